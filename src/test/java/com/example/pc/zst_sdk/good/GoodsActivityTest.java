/*
 * Drives the goods search screen against the stub server. Tests type words and fire the keyboard's
 * search action, then read result titles from the result list's adapter. Searches are checked for
 * paging, the coupon filter, sorting, platform switching, empty input, and the saved history chips
 * backed by the GoodsKeyBean DAO. Each test must call open() before anything else, since the
 * @After hook destroys the controller it creates.
 */
package com.example.pc.zst_sdk.good;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.adapter.HeaderGoodViewAdapter;
import com.example.pc.zst_sdk.bean.TbkShopItemBean;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zstserver.ZstServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsActivityTest extends ServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept so close() can destroy the screen after each test. It stays null if a test never calls
     * open().
     */
    private ActivityController<GoodsActivity> controller;
    private GoodsActivity screen;

    private void open() {
        controller = Robolectric.buildActivity(GoodsActivity.class, new Intent(context, GoodsActivity.class)).setup();
        screen = controller.get();
    }

    @After
    public void close() {
        controller.destroy();
    }

    /** Types the words and presses the keyboard's search key, as a user does. */
    private void search(String words) {
        // Setting the text and then firing IME_ACTION_SEARCH goes through the same editor-action
        // path as a keyboard search.
        screen.imgMendianTxt.setText(words);
        screen.imgMendianTxt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private List<String> shown() {
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's data rather than from visible rows, so items scrolled off
        // screen are counted too.
        for (TbkShopItemBean item : ((HeaderGoodViewAdapter) screen.resultView.getAdapter()).getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private boolean shows(String... titles) {
        // Passes only on an exact match of both order and count, so leftover or duplicated items
        // fail it.
        return Wait.until(() -> shown().equals(Arrays.asList(titles)));
    }

    /** The history chip with this text. */
    private View chip(String text) {
        // The main looper is idled first so that pending history updates are laid out before the
        // chips are scanned. Null means no chip carries that text.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < screen.historyView.getChildCount(); i++) {
            View chip = screen.historyView.getChildAt(i);
            if (text.equals(((TextView) chip.findViewById(R.id.flow_text)).getText().toString())) return chip;
        }
        return null;
    }

    /** Restarts the server with ten more Taobao dresses without coupons, so that a search has two pages. */
    private void tenMoreDresses() throws Exception {
        File dir = tmp.newFolder();
        // Every stub data file is copied, so the restarted server keeps all its other data and
        // only goods.json changes.
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), dir.toPath().resolve(file.getName()));
        }
        File goodsFile = new File(dir, "goods.json");
        JSONObject goods = new JSONObject(new String(Files.readAllBytes(goodsFile.toPath()), UTF_8));
        JSONArray items = goods.getJSONArray("items");
        for (int i = 1; i <= 10; i++) {
            // Each clone copies item 0 through its JSON text, so the original is not shared, then
            // takes ids 1101 to 1110 and a coupon of 0. With the two existing dresses this gives
            // 12 matches: a page of 10, then 2 more.
            items.put(new JSONObject(items.getJSONObject(0).toString()).put("id", 1100 + i).put("coupon", 0));
        }
        Files.write(goodsFile.toPath(), goods.toString().getBytes(UTF_8));
        server.stop();
        // The restarted server may listen on a different address, so the server property is reset
        // to its new URL.
        server = ZstServer.start(0, dir);
        System.setProperty(ProfileDo.SERVER_PROPERTY, server.url());
    }

    @Test
    public void searchPagesFiltersSortsAndSwitchesPlatform() throws Exception {
        tenMoreDresses();
        open();
        search("连衣裙");
        assertTrue(Wait.until(() -> shown().size() == 10));
        screen.resultView.scrollBy(0, 100000);
        // Scrolling to the end and pulling up by 300 triggers load-more, which appends the second
        // page of 2 to reach 12.
        pull(screen.refreshlayout, -300);
        assertTrue(Wait.until(() -> shown().size() == 12));

        // The coupon switch drops the ten coupon-less clones and leaves the two original dresses.
        screen.quanswtich.performClick();
        String dress = "夏季碎花雪纺连衣裙 女 中长款", tmallDress = "天猫 法式方领连衣裙 收腰显瘦";
        assertTrue(shows(dress, tmallDress));

        click(screen, R.id.ll_category);
        ListView sorts = screen.findViewById(R.id.lv_left);
        // Position 2 of the sort list is 价格最高 (highest price first), which puts the Tmall dress
        // ahead of the other one.
        sorts.performItemClick(null, 2, 2); // 价格最高
        assertTrue(shows(tmallDress, dress));
        assertEquals("价格最高", text(screen, R.id.tv_category_title));
        search("连衣裙"); // a new search keeps the chosen sort from its first page
        assertTrue(shows(tmallDress, dress));

        ((ViewGroup) screen.typeselectbar.getChildAt(0)).getChildAt(3).performClick(); // 拼多多
        // Item 3 of the platform bar's first row is Pinduoduo, which searches again on that
        // platform and changes the hint.
        assertTrue(shows("拼多多 韩版宽松连衣裙 显瘦"));
        assertEquals("搜拼多多", screen.searchhint.getText().toString());
    }

    @Test
    public void anEmptySearchOnlyAsksForText() {
        open();
        search("");
        click(screen, R.id.search_canel);
        screen.imgMendianTxt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("", screen.imgMendianTxt.getHint().toString()); // the touch cleared the hint
        search("");
        // Three toasts are counted in all across the two empty searches and the cancel, and the
        // last one asks for input.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        // Empty searches are not saved to history, and the platform bar stays hidden.
        assertTrue(CsipApp.getDaoSession().getGoodsKeyBeanDao().loadAll().isEmpty());
        assertFalse(visible(screen.typeselectbar));
    }

    @Test
    public void historyIsSavedReplayedDeletedAndCleared() {
        open();
        search("连衣裙");
        assertTrue(Wait.until(() -> shown().size() == 2));
        search("数码");
        assertTrue(Wait.until(() -> shown().size() == 2 && shown().get(0).contains("充电宝")));
        // Each distinct search word is stored once in the history DAO, giving 2 rows here.
        assertEquals(2, CsipApp.getDaoSession().getGoodsKeyBeanDao().loadAll().size());

        screen.imgMendianTxt.setText("");
        // Clearing the field brings back the history view in place of the results.
        assertTrue(visible(screen.keyView));
        assertEquals(chip("数码"), screen.historyView.getChildAt(0)); // the newest first
        // Tapping a chip runs its search again.
        chip("连衣裙").performClick();
        assertTrue(shows("夏季碎花雪纺连衣裙 女 中长款", "天猫 法式方领连衣裙 收腰显瘦"));

        screen.imgMendianTxt.setText("");
        // After clear_item, a tapped chip is deleted rather than searched, which removes both the
        // chip and its DAO row and leaves 1.
        click(screen, R.id.clear_item);
        chip("数码").performClick();
        assertEquals(null, chip("数码"));
        assertEquals(1, CsipApp.getDaoSession().getGoodsKeyBeanDao().loadAll().size());

        click(screen, R.id.clear_all_history);
        assertEquals(0, screen.historyView.getAdapter().getItemCount());
        assertTrue(CsipApp.getDaoSession().getGoodsKeyBeanDao().loadAll().isEmpty());
        // Clearing everything empties both the chip adapter and the DAO, and hides the clear-all
        // button.
        assertFalse(visible(screen.clearAllHistory));
    }
}
