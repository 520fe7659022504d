/*
 * Checks the SDK's chained entry point end to end under Robolectric. registerApp stores the app id
 * and key in ProfileDo's static fields. The two open calls start the goods page and the phone page
 * from a host activity. A call placed on the phone page with a made-up token then reaches the
 * error callback. The @After method clears ProfileDo so that later tests start with no app
 * registered.
 */
package com.example.pc.zst_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.pc.zst_sdk.dial.activity.DialActivity;
import com.example.pc.zst_sdk.good.MainActivity;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;
import com.example.pc.zst_sdk.utils.Event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZSTSDKTest extends ServerTest {
    @After
    public void forgetTheApp() { // ProfileDo outlives the test: the next tests run with no app registered
        ProfileDo.getInstance().AppId = "";
        ProfileDo.KEY = "";
    }

    @Test
    public void theHostAppOpensThePagesAndHearsOfARefusedCall() {
        TestActivity host = Robolectric.buildActivity(TestActivity.class, new Intent(context, TestActivity.class)).setup().get();
        List<Event.ErrorEvent> errors = new CopyOnWriteArrayList<>();
        // All calls are chained in one expression, so each returns an object that takes the next
        // call. The error callback is set last but still hears the refusal, because the refused
        // call only happens later on the dial page.
        ZSTSDK.getInstance().registerApp("app-9", "key-9").setToken("no-such-token").openGoodsPage(host).openPhonePage(host)
                .setErrorCallBack(errors::add);
        assertEquals("app-9", ProfileDo.getInstance().AppId);
        assertEquals("key-9", ProfileDo.KEY);
        Intent phone = shadowOf(host).getNextStartedActivity(); // the latest first
        assertEquals(DialActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The dial page is built from the recorded intent, so it gets whatever extras
        // openPhonePage put in it.
        DialActivity dial = Robolectric.buildActivity(DialActivity.class, phone).setup().get();
        ViewGroup pad = dial.findViewById(R.id.dial_pad);
        // Each digit is entered by clicking the pad child whose label equals that character; a
        // character with no matching key is skipped without error.
        for (char key : "13900000000".toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                if (((TextView) pad.getChildAt(i)).getText().toString().equals(String.valueOf(key))) {
                    pad.getChildAt(i).performClick();
                }
            }
        }
        dial.findViewById(R.id.dial_call).performClick();
        // The refusal arrives asynchronously, so the test polls until the list fills.
        // CopyOnWriteArrayList lets the callback add entries while the test thread reads them.
        assertTrue(Wait.until(() -> !errors.isEmpty()));
        assertEquals(10000, errors.get(0).code);
    }
}
