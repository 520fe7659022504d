/*
 * Tests the activation form on its own. Validation stops at the first empty field before anything
 * is sent. A photo taken while the form is recreated is still shown and uploaded. Both tests watch
 * the stub server through the request log it writes to System.out. They swap System.out for a
 * buffer and restore it in finally, even when an assertion fails.
 */
package com.example.pc.zst_sdk.activityacount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityAccountNextActivityTest extends ServerTest {

    @Test
    public void anEmptyFieldShowsItsMessageAndSendsNothing() {
        signIn("secret1");
        ActivityAccountNextActivity form = Robolectric.buildActivity(ActivityAccountNextActivity.class,
                new Intent(context, ActivityAccountNextActivity.class)).setup().get();
        PrintStream out = System.out;
        ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
        // The buffer replaces System.out instead of copying it, so everything printed in the try
        // block goes only there. Autoflush makes each line visible to the polling check as soon as
        // it is printed.
        System.setOut(new PrintStream(serverLog, true));
        try {
            type(form, R.id.card_no, "8800000005");
            // With only the card number filled in, submit stops at the password check and shows
            // that check's toast.
            click(form, R.id.activity_activity_accout);
            assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
            // The code button checks the phone field on its own, even though the password is still
            // empty.
            click(form, R.id.get_valicode_btn);
            assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
            // a request that is sent, after which the server's log is read
            type(form, R.id.card_no_phone_num, PHONE);
            click(form, R.id.get_valicode_btn);
            // Once the phone is filled in, the SMS path in the log proves a request really went
            // out.
            assertTrue(Wait.until(() -> serverLog.toString().contains("/sdt/v2/smsSecurityCode")));
        } finally {
            System.setOut(out);
        }
        // The buffer holds every line printed during the test, so the missing activation path
        // shows that the earlier submit sent nothing.
        assertFalse(serverLog.toString().contains("/sdt/active/user"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void aPhotoTakenWhileTheFormIsRecreatedIsShownAndUploaded() throws Exception {
        signIn("secret1");
        ActivityController<ActivityAccountNextActivity> screen = Robolectric.buildActivity(ActivityAccountNextActivity.class,
                new Intent(context, ActivityAccountNextActivity.class)).setup();
        // CAMERA is granted first so the sheet's answer leads to the capture intent rather than to
        // a permission request.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        click(screen.get(), R.id.acitity_account_upload_img); // "拍 照" in the action sheet
        Intent sheet = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // The sheet request is answered directly with the extra selected=1000 instead of building
        // ActionSheetActivity; the next started intent is then the capture request.
        shadowOf(screen.get()).receiveResult(sheet, Activity.RESULT_OK, new Intent().putExtra("selected", 1000));
        Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the form is made anew (the camera app turned the phone) before the photo comes back
        ActivityAccountNextActivity form = screen.recreate().get();
        // recreate() returns a new activity with new views, so the placeholder must be read from
        // the new instance, not the old one.
        Drawable placeholder = form.uploadimg.getDrawable();
        PrintStream out = System.out;
        ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
        System.setOut(new PrintStream(serverLog, true));
        try {
            // The result comes to the new instance with request code 1 and no data, so the photo
            // can only be found through the output file chosen before recreation.
            form.onActivityResult(1, Activity.RESULT_OK, null);
            assertTrue(Wait.until(() -> form.uploadimg.getDrawable() != null && form.uploadimg.getDrawable() != placeholder));
            // The upload's log line shows that the recovered photo was also sent to the server,
            // not only displayed.
            assertTrue(Wait.until(() -> serverLog.toString().contains("/upload/file -> 1")));
        } finally {
            System.setOut(out);
        }
    }
}
