/*
 * Charges a recharge card that was found by scanning a QR code, and checks that a card is accepted
 * only once. The charge screen starts QrScanActivity, which starts a camera request. The test
 * answers that request with a picture from qrPicture and hands the scanner's result back to the
 * charge screen. A good charge finishes the screen and stores the new balance; a second use shows
 * a refusal toast and the screen stays open.
 */
package com.example.pc.zst_sdk.chanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.qr.QrScanActivity;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeCardActivityTest extends ServerTest {

    private ChargeCardActivity open() {
        return Robolectric.buildActivity(ChargeCardActivity.class, new Intent(context, ChargeCardActivity.class)).setup().get();
    }

    @Test
    public void scannedCardAddsItsMoneyOnceAndIsRefusedAfter() throws Exception {
        signIn("secret1");
        ChargeCardActivity screen = open();
        // The phone field is filled from the signed-in user when the screen opens.
        assertEquals(PHONE, text(screen, R.id.charge_phone));

        click(screen, R.id.accountid_scan);
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        QrScanActivity scanner = Robolectric.buildActivity(QrScanActivity.class, scan.intent).setup().get();
        Intent camera = shadowOf(scanner).getNextStartedActivityForResult().intent;
        // The picture goes in the "data" extra like a camera thumbnail; the scanner reads the code
        // from it and finishes at once.
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", qrPicture("8800000008")));
        assertTrue(scanner.isFinishing());
        shadowOf(screen).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The card number is shown in groups of four, so "8800000008" appears as "8800 0000 08".
        assertEquals("8800 0000 08", text(screen, R.id.etCardNum));

        type(screen, R.id.etCardPwd, "900008");
        click(screen, R.id.btnCharge);
        assertTrue(Wait.until(screen::isFinishing));
        assertEquals("充值成功!", ShadowToast.getTextOfLatestToast());
        // remain_money is stored as a string; a delta of 0 requires exactly 100.0 after the
        // charge.
        assertEquals(100.0, Double.parseDouble(CsipSharedPreferences.getString("remain_money", "")), 0);

        ChargeCardActivity again = open();
        // The second attempt is typed by hand, so plain ungrouped digits are accepted too.
        type(again, R.id.etCardNum, "8800000008");
        type(again, R.id.etCardPwd, "900008");
        click(again, R.id.btnCharge);
        // The refusal is polled for because the toast only appears once the server has answered.
        assertTrue(Wait.until(() -> "该充值卡已被使用".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());
    }
}
