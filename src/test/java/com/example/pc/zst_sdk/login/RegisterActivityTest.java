/*
 * Registers a new account from the login screen using the SMS code the test server sent. The
 * register screen is built from the login screen's for-result request, refuses a wrong code, and
 * with the right one finishes with RESULT_OK, starts the main screen and stores the phone. Handing
 * that result back to the login screen closes it.
 */
package com.example.pc.zst_sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.good.MainActivity;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends ServerTest {
    @Test
    public void registeringWithTheSmsCodeLogsInAndClosesTheLoginScreen() {
        // Cleared so no main screen from an earlier test is taken as already open.
        MainActivity.instance = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
        click(login, R.id.reginster_btn);
        // The register screen is built from the exact request the login screen made, so its result
        // can be returned to that request.
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, forResult.intent).setup().get();

        type(screen, R.id.userid_input, PHONE);
        click(screen, R.id.tvVerify);
        assertTrue(Wait.until(() -> "短信验证码发送成功!".equals(ShadowToast.getTextOfLatestToast())));
        type(screen, R.id.pwd_input, "secret1");
        // The wrong code is chosen to differ from the real one: 111111 when the server sent
        // 000000, else 000000.
        type(screen, R.id.verrify_input, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        click(screen, R.id.btnRegister);
        assertTrue(Wait.until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());

        // Only the code field changes; phone and password stay as typed.
        type(screen, R.id.verrify_input, server.lastSmsCode(PHONE));
        click(screen, R.id.btnRegister);
        assertTrue(Wait.until(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, CsipSharedPreferences.getString("login_id", ""));
        assertFalse(context.getSharedPreferences("zst_sdk", 0).getAll().containsValue("secret1")); // no password kept
        // The server now accepts the new account's password.
        assertTrue(login("secret1").startsWith("ok:"));

        shadowOf(login).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        // Receiving RESULT_OK from registration makes the login screen finish.
        assertTrue(login.isFinishing());
    }
}
