/*
 * Searches scenic spots from a fixed position and checks the results, paging, search history and
 * refusal of empty input. search sets the position, builds the screen through a kept controller
 * and fires the keyboard's search action; close destroys that controller after each test. chip
 * finds a history entry by its text after letting posted layout work run. Results are asserted
 * ordered by distance, with 10 on the first page and one more after pulling up at the bottom, and
 * each searched text is stored in the history table.
 */
package com.example.pc.zst_sdk.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.adapter.RecommendAdapter;
import com.example.pc.zst_sdk.bean.CommendSpotBean;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpotActivityTest extends ServerTest {
    /**
     * Set by search; every test calls search, so close can destroy it without a null check.
     */
    private ActivityController<SpotActivity> controller;

    /** Opens the screen for a user standing at the Palace Museum and searches with the keyboard's search key. */
    private SpotActivity search(String text) {
        // The position is written before the screen is built, so its first search uses these
        // coordinates.
        CsipApp.latitude = 39.918;
        CsipApp.longitude = 116.397;
        controller = Robolectric.buildActivity(SpotActivity.class, new Intent(context, SpotActivity.class)).setup();
        SpotActivity screen = controller.get();
        screen.imgMendianTxt.setText(text);
        // IME_ACTION_SEARCH is the keyboard's search key, which starts the search just as a user
        // would.
        screen.imgMendianTxt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    /** The history chip with this text. */
    private static View chip(SpotActivity screen, String text) {
        // Idling the main looper first lets posted work add the history chips before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < screen.historyView.getChildCount(); i++) {
            View chip = screen.historyView.getChildAt(i);
            if (text.equals(((TextView) chip.findViewById(R.id.flow_text)).getText().toString())) return chip;
        }
        // Null means no chip has the text; a caller that clicks it then fails with an exception.
        return null;
    }

    @After
    public void close() {
        controller.destroy();
    }

    @Test
    public void searchListsNearestSpotsFirstAndLoadsMore() {
        SpotActivity screen = search("号");
        RecommendAdapter adapter = (RecommendAdapter) screen.resultView.getAdapter();
        assertTrue(Wait.until(() -> adapter.getData().size() == 10));
        List<CommendSpotBean.DataBean> spots = adapter.getData();
        assertEquals("故宫博物院", spots.get(0).getName());
        for (int i = 1; i < spots.size(); i++) {
            // Distances arrive as strings and are parsed to compare numerically; each spot must be
            // no farther than the next.
            assertTrue(Double.parseDouble(spots.get(i - 1).getDistance()) <= Double.parseDouble(spots.get(i).getDistance()));
        }
        screen.resultView.scrollBy(0, 100000);
        // Scrolling to the end and then pulling up by 300 pixels asks for the next page, which
        // adds one spot to make 11.
        pull(screen.refreshlayout, -300);
        assertTrue(Wait.until(() -> adapter.getData().size() == 11));
        // The history key is the search text followed by _spot.
        assertEquals("号_spot", CsipApp.getDaoSession().getGoodsKeyBeanDao().loadAll().get(0).getKey());
    }

    @Test
    public void aSearchAfterNothingWasFoundLoadsMoreAndAHistoryTapReplacesTheResults() {
        SpotActivity screen = search("火星");
        // A search with no results shows the no-data view.
        assertTrue(Wait.until(() -> visible(screen.noDataView)));
        screen.imgMendianTxt.setText("号");
        screen.imgMendianTxt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecommendAdapter adapter = (RecommendAdapter) screen.resultView.getAdapter();
        assertTrue(Wait.until(() -> adapter.getData().size() == 10));
        screen.resultView.scrollBy(0, 100000);
        pull(screen.refreshlayout, -300);
        assertTrue(Wait.until(() -> adapter.getData().size() == 11));

        // The field is emptied, so the chip tap alone supplies the query.
        screen.imgMendianTxt.setText("");
        chip(screen, "火星").performClick();
        assertTrue(Wait.until(() -> visible(screen.noDataView)));
        // The tapped search replaces the earlier 11 results rather than adding to them, leaving an
        // empty list.
        assertTrue(adapter.getData().isEmpty());
    }

    @Test
    public void emptySearchAsksForTextInsteadOfSearchingTheHint() {
        // An empty search is refused with a toast and leaves the field empty.
        SpotActivity screen = search("");
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.imgMendianTxt.getText().toString());
        click(screen, R.id.search_canel);
        // A touch down at (1, 1) reaches the field's touch handling, which empties the hint.
        screen.imgMendianTxt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("", screen.imgMendianTxt.getHint().toString()); // the touch cleared the hint
        screen.imgMendianTxt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Three toasts in all since the test began; with nothing stored and the result list
        // hidden, no search ran.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(CsipApp.getDaoSession().getGoodsKeyBeanDao().loadAll().isEmpty());
        assertFalse(visible(screen.refreshlayout));
    }
}
