/*
 * Activates an account directly through UrlHandle.activityAccount, then opens VipInfoActivity and
 * checks the profile it shows: the greeting and ID number straight after setup, and the real name
 * once its answer arrives. The licence image URL points at an image on the stub server.
 */
package com.example.pc.zst_sdk.activityacount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Wait;
import com.example.pc.zst_sdk.utils.http.UrlHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipInfoActivityTest extends ServerTest {

    @Test
    public void showsTheActivatedProfile() {
        signIn("secret1");
        Answer activated = new Answer();
        UrlHandle.activityAccount("8800000001", "100001", "13900139000", "李四", "11010119900307451X",
                server.url() + "/img/licence.png?c=336699", activated);
        // The outcome is recorded in the Answer, and this one's await returns it as text that must
        // start with "ok:".
        assertTrue(activated.await().startsWith("ok:"));

        VipInfoActivity screen = Robolectric.buildActivity(VipInfoActivity.class, new Intent(context, VipInfoActivity.class)).setup().get();
        assertEquals("亲爱的用户8000，您已激活自驾车旅游达人", text(screen, R.id.activity_account_next_tip));
        // The name is polled while the greeting is read at once, so the name is filled in later by
        // a request.
        assertTrue(Wait.until(() -> "李四".equals(text(screen, R.id.real_name))));
        // The phone shown is the signed-in user's PHONE, not the number passed to the activation.
        assertEquals(PHONE, text(screen, R.id.phone_num));
        assertEquals("11010119900307451X", text(screen, R.id.idcard_num));
    }
}
