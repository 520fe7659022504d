/*
 * Checks scanning a card QR code for the activation form. scan builds the scanner from the form's
 * intent, answers its camera request with a picture in the data extra, runs posted work and
 * expects the scanner to finish. A blank picture gives a toast and RESULT_CANCELED, and a picture
 * of a code makes the code appear in the form's card number field.
 */
package com.example.pc.zst_sdk.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.activityacount.ActivityAccountNextActivity;
import com.example.pc.zst_sdk.testutil.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a ServerTest subclass; only its static helpers are used.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanActivityTest {

    private static QrScanActivity scan(Intent intent, Bitmap picture) {
        QrScanActivity scanner = Robolectric.buildActivity(QrScanActivity.class, intent).setup().get();
        // The scanner starts the camera for a result on creation; that request is answered here.
        Intent camera = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // Idling the main looper runs the decoding and the follow-up posted from the result before
        // finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        return scanner;
    }

    @Test
    public void theActivationFormGetsTheCodeByEventAndABlankPictureIsRefused() throws Exception {
        ActivityAccountNextActivity form = Robolectric.buildActivity(ActivityAccountNextActivity.class).setup().get();
        ServerTest.click(form, R.id.activity_scaner_img);
        // The scanner intent started by the form is kept and used for both scans.
        Intent intent = shadowOf(form).getNextStartedActivity();

        // A blank 100 by 100 picture holds no code, so it is refused.
        QrScanActivity blank = scan(intent, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertEquals("未识别到卡号二维码，请重拍", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blank).getResultCode());

        scan(intent, ServerTest.qrPicture("8800000002"));
        // The form receives the scanned code while the scanner closes and shows it in the card
        // number field.
        assertEquals("8800000002", ServerTest.text(form, R.id.card_no));
    }
}
