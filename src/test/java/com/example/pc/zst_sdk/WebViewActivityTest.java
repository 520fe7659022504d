package com.example.pc.zst_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.utils.ToolUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(url + "?token=t1&appId=", inward.getStringExtra("url"));
    }
}
