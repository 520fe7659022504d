/*
 * Signs in on the ZstServer, puts HeaderFastView and HeaderCheapView into a HeaderHost, and taps
 * shortcuts by their text, reading the Intent each tap started. Before the account is activated,
 * every shortcut tried opens ActivityAccountActivity. After activation and a fresh login, each
 * shortcut opens WebViewActivity on the server's h5 page for that shortcut.
 */
package com.example.pc.zst_sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.pc.zst_sdk.WebViewActivity;
import com.example.pc.zst_sdk.activityacount.ActivityAccountActivity;
import com.example.pc.zst_sdk.testutil.HeaderHost;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.utils.http.UrlHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderFastViewTest extends ServerTest {

    private Intent tap(HeaderHost host, String text) {
        host.tap(text);
        return shadowOf(host.activity).getNextStartedActivity();
    }

    @Test
    public void shortcutsOpenActivationUntilTheAccountIsActivatedThenTheServersPages() {
        signIn("secret1");
        HeaderHost host = new HeaderHost();
        new HeaderFastView(host.activity).fillView(host.list);
        new HeaderCheapView(host.activity).fillView(host.list);

        Intent activation = tap(host, "酒店");
        assertEquals(ActivityAccountActivity.class.getName(), activation.getComponent().getClassName());
        // The hotel shortcut passes platform 3 to the activation screen.
        assertEquals(3, activation.getIntExtra("platform", 0));
        assertEquals(ActivityAccountActivity.class.getName(), tap(host, "20元封顶").getComponent().getClassName());

        Answer activated = new Answer();
        UrlHandle.activityAccount("8800000005", "500005", PHONE, "张三", "110101199003074518", "D1", activated);
        assertTrue(activated.await().startsWith("ok:"));
        // Activation is followed by a fresh login before the shortcuts are tapped again. The
        // login's answer is not checked.
        login("secret1");
        String[][] pages = {{"美食", "food"}, {"酒店", "hotel"}, {"特价游", "preferential"}, {"自由行", "freesenic"},
                {"9块9包邮", "nine"}, {"20元封顶", "twenty"}};
        for (String[] page : pages) {
            Intent web = tap(host, page[0]);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            // Each url is the server url plus /h5/<name>.html; for the first shortcut, name is
            // food.
            assertEquals(server.url() + "/h5/" + page[1] + ".html", web.getStringExtra("url"));
        }
    }
}
