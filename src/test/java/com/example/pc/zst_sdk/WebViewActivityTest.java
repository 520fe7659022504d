/*
 * Runs against the stub server from ServerTest. The first test opens WebViewActivity through
 * ToolUtils, checks the loaded URL and the title, and checks that back finishes the screen. It
 * also checks that the inward variant appends the stored token and an empty appId. The second test
 * hosts BillFragment and checks that its WebViewClient loads ordinary pages in place, even with
 * tel or mailto in the path, but intercepts a tel: link and offers the number.
 */
package com.example.pc.zst_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.ui.base.BillFragment;
import com.example.pc.zst_sdk.utils.ToolUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends ServerTest {

    @Test
    public void loadsTheUrlUnderItsTitleAndBackCloses() {
        String url = server.url() + "/privacy.html";
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, ToolUtils.getOpenWebview(context, url, "隐私政策")).setup().get();
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("隐私政策", text(screen, R.id.web_title));
        click(screen, R.id.back_btn_btn);
        assertTrue(screen.isFinishing());

        CsipSharedPreferences.putString("token", "t1");
        ToolUtils.toOpenForWebViewInward(screen, url, null, 0);
        Intent inward = shadowOf(screen).getNextStartedActivity();
        // The token comes from the preference set just above; appId has no value in this test.
        assertEquals(url + "?token=t1&appId=", inward.getStringExtra("url"));
    }

    @Test
    public void aPageLinkWithTelInItsAddressOpensAndATelLinkOffersTheCall() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BillFragment()).commitNow();
        WebView web = host.findViewById(R.id.webviewfragmet);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the page itself, so neither a dialog nor an activity start
        // may follow.
        assertFalse(client.shouldOverrideUrlLoading(web, server.url() + "/hotel/list.html"));
        assertFalse(client.shouldOverrideUrlLoading(web, server.url() + "/help/mailto.html"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(host).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(web, "tel:028-8888-6666"));
        // The dialog shows the number without dashes: 028-8888-6666 becomes 02888886666.
        assertEquals("02888886666", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
