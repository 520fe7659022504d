/*
 * Drives account activation across its three screens. The intro screen finishes and starts the
 * form. The form takes a card number, card password, phone, SMS code, real name, ID number and a
 * camera photo, and on submit it opens the success screen with the card's amounts. Robolectric
 * only records started activities and their results, so each screen is built by hand from its
 * predecessor's intent and each result is handed back explicitly. The card values and SMS codes
 * come from the stub server that ServerTest provides.
 */
package com.example.pc.zst_sdk.activityacount;

import static org.junit.Assert.assertEquals;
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
import android.view.ViewGroup;

import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;
import com.example.pc.zst_sdk.utils.ActionSheetActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityAccountActivityTest extends ServerTest {

    @Test
    public void cardCodeAndPhotoActivateTheAccountWithTheCardsAmount() throws Exception {
        signIn("secret1");
        ActivityAccountActivity intro = Robolectric.buildActivity(ActivityAccountActivity.class,
                new Intent(context, ActivityAccountActivity.class)).setup().get();
        click(intro, R.id.activity_account_activity_btn);
        assertTrue(intro.isFinishing());
        ActivityAccountNextActivity form = Robolectric.buildActivity(ActivityAccountNextActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup().get();

        type(form, R.id.card_no, "8800000005");
        type(form, R.id.card_no_pwd, "500005");
        type(form, R.id.card_no_phone_num, PHONE);
        click(form, R.id.get_valicode_btn);
        // No code is typed here; the test only waits until the server has recorded a code for
        // PHONE, so the SMS request has been answered before the form goes on.
        assertTrue(Wait.until(() -> server.lastSmsCode(PHONE) != null));
        type(form, R.id.realname_editor, "张三");
        type(form, R.id.activity_account_next_idcard, "110101199003074518");

        // the photo: "拍 照" in the action sheet, then the camera app writes the picture
        click(form, R.id.acitity_account_upload_img);
        ShadowActivity.IntentForResult sheetIntent = shadowOf(form).getNextStartedActivityForResult();
        // CAMERA is granted before the sheet's answer is delivered, so the form can go straight to
        // the capture intent that the test reads next.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        ActionSheetActivity sheet = Robolectric.buildActivity(ActionSheetActivity.class, sheetIntent.intent).setup().get();
        ((ViewGroup) sheet.findViewById(R.id.action_sheet_items)).getChildAt(0).performClick();
        // The sheet's result is passed back by hand with the same request intent, because results
        // do not flow between activities that were built separately.
        shadowOf(form).receiveResult(sheetIntent.intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent names the output file; the test writes a 40x30 PNG there itself and
        // so stands in for the camera app.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The drawable is kept from before the result so the wait can tell the loaded photo apart
        // from the form's initial image.
        Drawable placeholder = form.uploadimg.getDrawable();
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(Wait.until(() -> form.uploadimg.getDrawable() != null && form.uploadimg.getDrawable() != placeholder));

        // submits once the upload has answered
        assertTrue(Wait.until(() -> {
            ShadowToast.reset();
            click(form, R.id.activity_activity_accout);
            return ShadowToast.getTextOfLatestToast() == null;
        }));
        assertTrue(Wait.until(form::isFinishing));
        ActivityAccountSuccessActivity done = Robolectric.buildActivity(ActivityAccountSuccessActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // Both amounts come from the card's data on the server and are shown as a double followed
        // by a unit word.
        assertEquals("50.0话币", text(done, R.id.account_huabi));
        assertEquals("50.0购物券", text(done, R.id.account_lvyou_bi));
        click(done, R.id.activity_activity_accout);
        // Confirming on the success screen stores activity-state 1, the same flag
        // FirstMainListFragmentTest sets to get past the activation prompt.
        assertEquals(1, CsipSharedPreferences.getInt("activity-state", 0));
        assertTrue(done.isFinishing());
    }
}
