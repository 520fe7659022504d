/*
 * Changes the password of the account from signIn: a wrong old password is refused with a toast
 * and the screen stays open, and the right one finishes the screen, after which the server accepts
 * only the new password.
 */
package com.example.pc.zst_sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdActivityTest extends ServerTest {

    @Test
    public void changesThePasswordOnlyWithTheRightOldOne() {
        signIn("oldpass1");
        UpdatePwdActivity screen = Robolectric.buildActivity(UpdatePwdActivity.class, new Intent(context, UpdatePwdActivity.class)).setup().get();
        type(screen, R.id.et_old_pwd, "wrong11");
        type(screen, R.id.etNewPwd, "newpass1");
        type(screen, R.id.etconfirmPass, "newpass1");
        click(screen, R.id.btnConfirm);
        assertTrue(Wait.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());

        // Only the old password is retyped; the new and confirmation fields keep what was typed
        // before.
        type(screen, R.id.et_old_pwd, "oldpass1");
        click(screen, R.id.btnConfirm);
        assertTrue(Wait.until(screen::isFinishing));
        assertEquals("failed:密码错误", login("oldpass1"));
        assertTrue(login("newpass1").startsWith("ok:"));
    }
}
