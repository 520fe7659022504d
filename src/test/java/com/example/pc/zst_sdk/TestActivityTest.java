/*
 * Checks that the manifest's launcher is TestActivity and that its fields and buttons write the
 * app id, key and token into ProfileDo. The server buttons switch istest between the test and the
 * normal server with a toast, and the call button opens DialActivity without changing the id and
 * key.
 */
package com.example.pc.zst_sdk;

import static com.example.pc.zst_sdk.testutil.ServerTest.click;
import static com.example.pc.zst_sdk.testutil.ServerTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.example.pc.zst_sdk.dial.activity.DialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Test
    public void launcherSetsIdKeyTokenAndServerThenOpensThePhonePage() {
        Context context = RuntimeEnvironment.getApplication();
        // Looked up from the manifest, so changing the launcher activity fails here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(TestActivity.class.getName(), launch.getComponent().getClassName());
        TestActivity screen = Robolectric.buildActivity(TestActivity.class, launch).setup().get();

        type(screen, R.id.activity_id, "app-7");
        click(screen, R.id.set_id);
        assertEquals("设置id成功！", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.activity_key, "key-7");
        click(screen, R.id.set_key);
        type(screen, R.id.activity_test, "token-7");
        click(screen, R.id.set_token);
        assertEquals("app-7", ProfileDo.getInstance().AppId);
        assertEquals("key-7", ProfileDo.KEY);
        assertEquals("token-7", ProfileDo.getInstance().getToken());

        click(screen, R.id.service_test);
        assertTrue(ProfileDo.istest);
        assertEquals("测试服！", ShadowToast.getTextOfLatestToast());
        // Switching back resets the static istest, which would otherwise carry over to later
        // tests.
        click(screen, R.id.service_mormal);
        assertFalse(ProfileDo.istest);

        // 打电话 registers the app with the id and key set above, then opens the phone page
        click(screen, R.id.calll);
        // Robolectric records started intents instead of launching them; the next one must be the
        // phone page.
        assertEquals(DialActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Checked again because registration from the call button reads these same static values
        // and must leave them unchanged.
        assertEquals("app-7", ProfileDo.getInstance().AppId);
        assertEquals("key-7", ProfileDo.KEY);
    }
}
