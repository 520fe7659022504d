/*
 * Exercises the goods detail screen against the stub server, covering loading, the
 * picture-and-text panel, recommendations, buying, and the closing cases. Each test starts the
 * screen through open(), which waits until a title shows or the screen finishes. Buying tests
 * first set up the user's session and vouchers through UrlHandle calls, then drive the confirm
 * dialog. The vouchers() helper reads the balance back from the server after a purchase.
 */
package com.example.pc.zst_sdk.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.TbkShopItemBean;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Views;
import com.example.pc.zst_sdk.testutil.Wait;
import com.example.pc.zst_sdk.utils.http.UrlHandle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodDetailActivityTest extends ServerTest {

    /**
     * Builds and sets up the screen, then waits until the title has text or the screen is
     * finishing. Callers therefore get either a loaded detail or a screen that closed, for example
     * on an unknown id. The result of Wait.until is ignored, so a timeout still returns the
     * activity.
     */
    private GoodDetailActivity open(Intent intent) {
        GoodDetailActivity activity = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.activity_good_detail_titile);
        Wait.until(() -> title.length() > 0 || activity.isFinishing());
        return activity;
    }

    /**
     * In these tests, type 1 is paired with Taobao ids, 2 with JD, 4 with Pinduoduo and 5 with
     * Tmall.
     */
    private GoodDetailActivity open(String id, int type) {
        return open(new Intent(context, GoodDetailActivity.class).putExtra("goodid", id).putExtra("type", type));
    }

    /** Taps the text in the dialog shown last. */
    private static void tapInDialog(String text) {
        // Tapping goes through the dialog's decor view, because the dialog's text sits in its own
        // window and not in the activity's view tree.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Views.tap(dialog.getWindow().getDecorView(), text);
    }

    private double vouchers() throws Exception {
        Answer a = new Answer();
        UrlHandle.getUserInfo(a);
        // The first three characters of the reply are dropped before the rest is parsed as JSON,
        // and the balance is read from data.shoppingVouchers.
        return new JSONObject(a.await().substring(3)).getJSONObject("data").getDouble("shoppingVouchers");
    }

    @Test
    public void taobaoJdAndPddDetailsShowTitleAndPricesFromTheServer() {
        GoodDetailActivity taobao = open("1001", 1);
        // The title is shown with four leading spaces, so every title check includes them.
        assertEquals("    夏季碎花雪纺连衣裙 女 中长款", text(taobao, R.id.activity_good_detail_titile));
        assertEquals("￥79.00", text(taobao, R.id.activity_good_detail_price));
        assertEquals("淘宝价89", text(taobao, R.id.taobao_price));
        assertEquals("10元优惠券", text(taobao, R.id.activity_good_detail_counpon));

        GoodDetailActivity jd = open("2001", 2);
        assertEquals("    京东 65W氮化镓充电器 多口快充", text(jd, R.id.activity_good_detail_titile));
        assertEquals("￥109.00", text(jd, R.id.activity_good_detail_price));
        assertEquals("京东价129", text(jd, R.id.taobao_price));

        GoodDetailActivity pdd = open("4001", 4);
        assertEquals("    拼多多 百亿补贴 坚果大礼包 1kg", text(pdd, R.id.activity_good_detail_titile));
        assertEquals("￥34.90", text(pdd, R.id.activity_good_detail_price));
        assertEquals("拼团价39.9", text(pdd, R.id.taobao_price));
    }

    @Test
    public void thePicturesAndTextOfATmallItemOpenAndAFailedLoadLeavesThePanelEmpty() {
        GoodDetailActivity tmall = open("5001", 5);
        WebView page = tmall.findViewById(R.id.detail_page);
        String url = server.url() + "/h5/detail/5001.html";
        // opens the panel, and closes it again while its page hasn't come yet
        assertTrue(Wait.until(() -> {
            click(tmall, R.id.activity_good_detail_clickto_see_detail);
            boolean shown = url.equals(shadowOf(page).getLastLoadedUrl());
            if (!shown) click(tmall, R.id.activity_good_detail_clickto_see_detail);
            return shown;
        }));

        // Pointing the server property at a missing path makes the detail request fail for screens
        // built after this line.
        System.setProperty(ProfileDo.SERVER_PROPERTY, server.url() + "/gone"); // the service fails
        GoodDetailActivity failed = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent(context, GoodDetailActivity.class).putExtra("goodid", "1001").putExtra("type", 1)).setup().get();
        // The failure shows as a toast naming the path that was asked for. The title stays empty,
        // so the screen is built directly rather than through open(), which waits for a title.
        assertTrue(Wait.until(() -> ShadowToast.showedToast("没有这个接口: gone/sdt/taobao/detail/1001")));
        click(failed, R.id.activity_good_detail_clickto_see_detail);
        assertEquals("收起图文详情", text(failed, R.id.activity_good_detail_clickto_see_detail));
        // The panel still toggles to its "close" label, but no page is loaded into the WebView.
        assertNull(shadowOf((WebView) failed.findViewById(R.id.detail_page)).getLastLoadedUrl());
    }

    @Test
    public void aRecommendedItemOpensItsOwnDetail() {
        GoodDetailActivity taobao = open("1001", 1);
        String other = "每日坚果 混合果仁 750g 礼盒装";
        // Recommended items arrive after the detail, so the test waits for the item's title to
        // appear before tapping it.
        assertTrue(Wait.until(() -> Views.withText(taobao.getWindow().getDecorView(), other) != null));
        Views.tap(taobao.getWindow().getDecorView(), other);
        Intent next = shadowOf(taobao).getNextStartedActivity();
        assertEquals(other, ((TbkShopItemBean) next.getSerializableExtra("item")).getTitle());
        // Opening a recommendation both starts a new detail carrying the tapped item and finishes
        // the current one.
        assertTrue("the shown detail closes", Wait.until(taobao::isFinishing));
        assertEquals("    " + other, text(open(next), R.id.activity_good_detail_titile));
    }

    @Test
    public void buyingWithVouchersSpendsThemAndOpensTaobao() throws Exception {
        signIn("secret1");
        Answer a = new Answer();
        // The card charge and the voucher request set up a balance from which the dialog's 10
        // vouchers are spent. Each answer is awaited so the purchase sees the updated account.
        UrlHandle.RechargeCard(context, "8800000001", "100001", a);
        a.await();
        a = new Answer();
        UrlHandle.postVocharge("10", "100", a);
        a.await();
        // With the Taobao package installed, the purchase opens Taobao's browser activity on the
        // coupon page instead of any other route.
        PackageInfo taobaoApp = new PackageInfo();
        taobaoApp.packageName = "com.taobao.taobao";
        shadowOf(context.getPackageManager()).installPackage(taobaoApp);

        GoodDetailActivity detail = open("1001", 1);
        click(detail, R.id.buy_now_2);
        assertTrue(Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认消耗10购物券领取优惠券？") != null);
        tapInDialog("确定");
        assertTrue(Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent taobao = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertEquals("com.taobao.browser.BrowserActivity", taobao.getComponent().getClassName());
        assertEquals(server.url() + "/h5/coupon/1001.html", taobao.getDataString());
        // The balance ends at 90 after the confirm dialog spends its 10 vouchers.
        assertEquals(90, vouchers(), 0.001);
    }

    @Test
    public void tooFewVouchersShowTheServersMessageAndOpenNothing() {
        // No recharge is done here, so the server refuses the spend, and its own message becomes
        // the toast.
        signIn("secret1");
        GoodDetailActivity detail = open("4001", 4);
        click(detail, R.id.to_buy_now);
        tapInDialog("确定");
        assertTrue(Wait.until(() -> "购物券不足".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void jdWithoutItsAppShowsTheInstallDialog() {
        // A non-empty token is enough for buying to proceed. Item 2002 has no coupon, so the
        // button reads as an immediate purchase and no vouchers are asked for.
        CsipSharedPreferences.putString("token", "t");
        // no coupon: bought at once, without spending vouchers
        GoodDetailActivity detail = open("2002", 2);
        assertEquals("立即购买", text(detail, R.id.coupon_price));
        click(detail, R.id.buy_now_2);
        // No JD package is installed in this test, so buying shows the install prompt.
        assertTrue(Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "亲，您还未安装京东客户端") != null);
    }

    @Test
    public void aGoneItemOrBuyingWithoutLoginClosesTheScreen() {
        // An id the server does not know closes the screen during loading.
        assertTrue(open("999", 1).isFinishing());
        // An empty token counts as not logged in, and the buy button then finishes the screen.
        CsipSharedPreferences.putString("token", "");
        GoodDetailActivity detail = open("1002", 1);
        click(detail, R.id.buy_now_2);
        assertTrue(detail.isFinishing());
    }
}
