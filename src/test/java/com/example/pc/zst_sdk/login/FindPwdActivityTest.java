/*
 * Resets a forgotten password with a code read from the phone's SMS inbox. Inbox stands in as the
 * content provider registered under the sms authority and answers every query with one row whose
 * body is the static body field. The test asks for a code, puts the server's code into that body
 * and announces a change to the inbox, which makes the screen query the provider and fill in the
 * code. The new password is then confirmed, and logging in with the new and old passwords shows
 * which one the server accepts.
 */
package com.example.pc.zst_sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest extends ServerTest {
    /** The phone's SMS inbox, holding one message. */
    public static class Inbox extends ContentProvider {
        /**
         * Static so the test can set the message after the provider is created; the next query
         * reads the current value.
         */
        static String body = "";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Uri, projection, selection and sort are ignored; every query gets one row with a
            // body column.
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            cursor.addRow(new Object[]{body});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as created.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void codeFromTheSmsResetsThePasswordForTheNextLogin() {
        // The account starts with this password, and its phone is expected prefilled on the
        // screen.
        signIn("oldpass1");
        // READ_SMS is granted so the screen may read the inbox.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_SMS);
        Robolectric.buildContentProvider(Inbox.class).create("sms");
        FindPwdActivity screen = Robolectric.buildActivity(FindPwdActivity.class, new Intent(context, FindPwdActivity.class)).setup().get();
        assertEquals(PHONE, text(screen, R.id.userid_input));

        click(screen, R.id.tvVerify);
        // The server records the code only when the request arrives, so this waits for it.
        assertTrue(Wait.until(() -> server.lastSmsCode(PHONE) != null));
        String code = server.lastSmsCode(PHONE);
        Inbox.body = "【自驾游】您的验证码是" + code + "，10分钟内有效";
        // The change notice on the inbox URI is what makes the screen read the provider again and
        // find the code.
        context.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        assertTrue(Wait.until(() -> code.equals(text(screen, R.id.verrify_input))));
        // Once the code is filled in, the send button's label changes to show it is verified.
        assertEquals("已验证", text(screen, R.id.tvVerify));

        type(screen, R.id.etNewPwd, "newpass1");
        type(screen, R.id.etconfirmPass, "newpass1");
        click(screen, R.id.btnConfirm);
        assertTrue(Wait.until(screen::isFinishing));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login("newpass1").startsWith("ok:"));
        // The old password is now refused with the exact message the server returns.
        assertEquals("failed:密码错误", login("oldpass1"));
    }
}
