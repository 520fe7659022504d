package com.example.pc.zst_sdk.activityacount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        System.setOut(new PrintStream(serverLog, true));
        try {
            type(form, R.id.card_no, "8800000005");
            click(form, R.id.activity_activity_accout);
            assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
            click(form, R.id.get_valicode_btn);
            assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
            // a request that is sent, after which the server's log is read
            type(form, R.id.card_no_phone_num, PHONE);
            click(form, R.id.get_valicode_btn);
            assertTrue(Wait.until(() -> serverLog.toString().contains("/sdt/v2/smsSecurityCode")));
        } finally {
            System.setOut(out);
        }
        assertFalse(serverLog.toString().contains("/sdt/active/user"));
        assertFalse(form.isFinishing());
    }
}
