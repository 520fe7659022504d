/*
 * Checks the login screen: the privacy dialog on first open, a login that opens the main screen
 * and is remembered next time, and the order in which bad input is refused. Each test starts with
 * no main screen and with the account from signIn, whose password the tests type. A login passes
 * only with the agreement ticked, both fields filled, a phone number and the right password; each
 * failure is told by a toast, or by a dialog for a wrong password.
 */
package com.example.pc.zst_sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.good.MainActivity;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Views;
import com.example.pc.zst_sdk.testutil.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {
    @Before
    public void noMainScreenYet() {
        // Cleared so no main screen from an earlier test is taken as already open.
        MainActivity.instance = null;
        signIn("secret1");
    }

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
    }

    @Test
    public void loginOpensTheMainScreenAndIsRememberedNextTime() {
        LoginActivity screen = open();
        // The privacy dialog shows on the first open; accepting it closes it and stores
        // FIREST_LOG_IN as 1.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(privacy.isShowing());
        assertEquals("1", CsipSharedPreferences.getString("FIREST_LOG_IN", ""));

        type(screen, R.id.userid_input, PHONE);
        type(screen, R.id.pwd_input, "secret1");
        // The agreement must be ticked, or login stops at the first refusal below.
        click(screen, R.id.activity_login_new_agreement);
        click(screen, R.id.btnLogin);
        assertTrue(Wait.until(screen::isFinishing));
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is started with type true, the same extra MainScreenTest passes.
        assertTrue(main.getBooleanExtra("type", false));
        assertFalse(context.getSharedPreferences("zst_sdk", 0).getAll().containsValue("secret1")); // no password kept

        LoginActivity again = open();
        // A second login screen shows the phone of the last login.
        assertEquals(PHONE, text(again, R.id.userid_input));
    }

    @Test
    public void agreementEmptyFieldsOtherNumbersAndAWrongPasswordAreRefused() {
        // The checks run in a fixed order: agreement, empty user, empty password, a number that is
        // not a phone number, then the password on the server.
        LoginActivity screen = open();
        click(screen, R.id.btnLogin);
        assertEquals("请先同意服务协议和隐私政策", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.activity_login_new_agreement);
        click(screen, R.id.btnLogin);
        assertEquals("用户名不能为空,请输入!", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.userid_input, "12345");
        click(screen, R.id.btnLogin);
        assertEquals("密码不能为空,请输入!", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.pwd_input, "secret1");
        click(screen, R.id.btnLogin);
        assertEquals("只支持手机号码登入！", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.userid_input, PHONE);
        type(screen, R.id.pwd_input, "wrong11");
        click(screen, R.id.btnLogin);
        // A wrong password is shown in a dialog, so its text is looked up in the dialog's window.
        assertTrue(Wait.until(() -> Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "密码错误") != null));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
