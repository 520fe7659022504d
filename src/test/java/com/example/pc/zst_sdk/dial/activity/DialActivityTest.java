/*
 * Tests the dial page against a stub server that each test starts, without ServerTest. setUp
 * points ProfileDo at the server through a system property, registers and signs in a user, and
 * subscribes to EventBus to collect ErrorEvents. One test charges the account and places a call
 * that can be hung up. The other calls with no balance and expects the refusal both as a toast and
 * as one error event. tearDown removes the subscription, the property and the server.
 */
package com.example.pc.zst_sdk.dial.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.testutil.Wait;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.StringMsgorIdParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zstserver.ZstServer;

@RunWith(RobolectricTestRunner.class)
public class DialActivityTest {
    private static final String PHONE = "13800138000";
    private ZstServer server;
    private Context context;
    private DialActivity activity;
    private final List<Event.ErrorEvent> errors = new ArrayList<>();

    /** Counts down one answer of a request. */
    static class Answer implements StringMsgParser, StringMsgorIdParser {
        /**
         * volatile because the callbacks may run on another thread than the test that polls the
         * field. Both failure forms record the message, so await's assertion shows it.
         */
        volatile String value;

        public void onSuccess(String data) {
            value = "ok";
        }

        public void onFailed(String msg) {
            value = "failed:" + msg;
        }

        public void onFailed(int code, String msg) {
            value = "failed:" + msg;
        }

        /**
         * Waits for any answer and then requires success, so a failed request ends the test with
         * the server's message in the assertion error.
         */
        void await() {
            assertTrue(Wait.until(() -> value != null));
            assertEquals("ok", value);
        }
    }

    @Subscribe
    public void onError(Event.ErrorEvent event) {
        errors.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; its answers come from the stubs/server/data
        // directory.
        server = ZstServer.start(0, new File("stubs/server/data"));
        // Set before any request, so UrlHandle and the activity both send to this server.
        System.setProperty(ProfileDo.SERVER_PROPERTY, server.url());
        context = RuntimeEnvironment.getApplication();
        // Subscribed before the activity is built, so events the page posts from its start are
        // collected too.
        EventBus.getDefault().register(this);
        Answer code = new Answer();
        // The order matters: Register needs the code the server issued for PHONE, which
        // lastSmsCode reads only after GetCode has been answered, and Login needs the account that
        // Register created.
        UrlHandle.GetCode(context, PHONE, 1, 1, code);
        code.await();
        Answer register = new Answer();
        UrlHandle.Register(context, PHONE, "secret1", server.lastSmsCode(PHONE), register);
        register.await();
        Answer login = new Answer();
        UrlHandle.Login(context, PHONE, "secret1", "", login);
        login.await();
        // The page is built only after sign-in, so it starts with the user's session.
        activity = Robolectric.buildActivity(DialActivity.class, new Intent(context, DialActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty(ProfileDo.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Each digit is entered by clicking the pad child with that label; characters with no key are
     * skipped.
     */
    private void type(String keys) {
        ViewGroup pad = activity.findViewById(R.id.dial_pad);
        for (char key : keys.toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                if (((TextView) pad.getChildAt(i)).getText().toString().equals(String.valueOf(key))) {
                    pad.getChildAt(i).performClick();
                }
            }
        }
    }

    private String state() {
        return ((TextView) activity.findViewById(R.id.dial_state)).getText().toString();
    }

    @Test
    public void aDialBackIsStartedAndEndedWithTheStateShown() {
        Answer recharge = new Answer();
        // Charging a card first gives the account a balance; without it the call is refused, as in
        // the second test.
        UrlHandle.RechargeCard(context, "8800000001", "100001", recharge);
        recharge.await();
        // Twelve digits are typed and delete removes the last one, which leaves the 11-digit
        // number.
        type("139000000009");
        activity.findViewById(R.id.dial_delete).performClick();
        assertEquals("13900000000", ((TextView) activity.findViewById(R.id.dial_number)).getText().toString());

        activity.findViewById(R.id.dial_call).performClick();
        // The state line shows the number and then the call status, and it changes when the server
        // answers.
        assertTrue(Wait.until(() -> state().equals("13900000000 通话中")));
        activity.findViewById(R.id.dial_hangup).performClick();
        assertTrue(Wait.until(() -> state().equals("13900000000 空闲")));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aRefusedCallReachesTheUserAndTheErrorEvent() {
        type("13900000000");
        activity.findViewById(R.id.dial_call).performClick();
        assertTrue(Wait.until(() -> state().equals("呼叫失败：话费余额不足，请先充值")));
        assertEquals("话费余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        // Exactly one event is posted for the refusal, and it carries code 2.
        assertEquals(1, errors.size());
        assertEquals(2, errors.get(0).code);
    }
}
