/*
 * Checks that the operation header fills itself from the server's main modules. A header is
 * attached to a host list, the modules are fetched and parsed into OperationEntity objects, and
 * then shown. Tapping a block opens WebViewActivity on that block's page URL.
 */
package com.example.pc.zst_sdk.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.example.pc.zst_sdk.WebViewActivity;
import com.example.pc.zst_sdk.bean.OperationEntity;
import com.example.pc.zst_sdk.testutil.HeaderHost;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Views;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.http.UrlHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderOperationViewTest extends ServerTest {

    @Test
    public void theServersOperationBlocksShowAndOpenTheirPages() {
        HeaderHost host = new HeaderHost();
        HeaderOperationView header = new HeaderOperationView(host.activity);
        // fillView attaches the header to the host's list before any data arrives, so the blocks
        // have a place to show.
        header.fillView(host.list);
        Answer modules = new Answer();
        UrlHandle.getMainModules(context, 0, "", modules);
        // The reply's first three characters are dropped before the rest is parsed as a JSON array
        // of OperationEntity.
        header.dealWiththeView(DataFactory.jsonToArrayList(modules.await().substring(3), OperationEntity.class));

        View root = host.activity.getWindow().getDecorView();
        assertNotNull(Views.withText(root, "免预约景点"));
        assertNotNull(Views.withText(root, "9块9包邮"));
        host.tap("导游讲解");
        Intent page = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is passed as the url extra and resolves against the stub server's address.
        assertEquals(server.url() + "/h5/tourguide.html", page.getStringExtra("url"));
    }
}
