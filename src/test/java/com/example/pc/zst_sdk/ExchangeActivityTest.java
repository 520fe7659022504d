/*
 * Recharges a signed-in account through the test server, then drives ExchangeActivity. An amount
 * above the balance is refused with a toast and the screen stays open. A valid amount shows the
 * voucher preview, closes the screen and shows up in the server's user info.
 */
package com.example.pc.zst_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;
import com.example.pc.zst_sdk.utils.http.UrlHandle;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest extends ServerTest {

    @Test
    public void exchangesTalkCreditForVouchersAtTheRate() throws Exception {
        signIn("secret1");
        Answer charged = new Answer();
        UrlHandle.RechargeCard(context, "8800000003", "200003", charged);
        assertTrue(charged.await().startsWith("ok:"));

        ExchangeActivity screen = Robolectric.buildActivity(ExchangeActivity.class,
                new Intent(context, ExchangeActivity.class).putExtra("huabeileft", 20.0)).setup().get();
        assertEquals("可用话币：20", text(screen, R.id.exchange_left));
        type(screen, R.id.exchange_num, "30");
        click(screen, R.id.exchange_btn);
        assertEquals("可用话币不足！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        type(screen, R.id.exchange_num, "5");
        // 5 credits at 10 vouchers each shows 50.
        assertEquals("可得购物券：50", text(screen, R.id.exchange_vouchers));
        click(screen, R.id.exchange_btn);
        assertTrue(Wait.until(screen::isFinishing));
        Answer info = new Answer();
        UrlHandle.getUserInfo(info);
        // The answer string starts with a three-character prefix such as ok:, which is cut off
        // before the JSON is parsed.
        JSONObject data = new JSONObject(info.await().substring(3)).getJSONObject("data");
        // A balance of 20 minus the 5 exchanged leaves 15.
        assertEquals(15.0, data.getDouble("totalmoney"), 0);
        assertEquals(50.0, data.getDouble("shoppingVouchers"), 0);
    }
}
