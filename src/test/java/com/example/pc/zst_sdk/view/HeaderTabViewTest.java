/*
 * Shows HeaderTabView in a HeaderHost, first with its default 综合 tab and then with categories
 * fetched from the ZstServer through ModelUtil.getTabCategoryData. The fetch result arrives as an
 * EventBus event. Tapping a category by its name must report that category's index to the tag
 * listener.
 */
package com.example.pc.zst_sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.pc.zst_sdk.bean.TbkCategoryBean;
import com.example.pc.zst_sdk.testutil.HeaderHost;
import com.example.pc.zst_sdk.testutil.ServerTest;
import com.example.pc.zst_sdk.testutil.Views;
import com.example.pc.zst_sdk.testutil.Wait;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.ModelUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderTabViewTest extends ServerTest {
    private List<TbkCategoryBean> categories;

    @Subscribe
    public void onEvent(Event.getTabCategoryDataEvent event) {
        categories = event.getList();
    }

    @Test
    public void theServersCategoriesBecomeTabsAndATappedTabIsReported() {
        HeaderHost host = new HeaderHost();
        HeaderTabView header = new HeaderTabView(host.activity);
        header.fillView(null, host.list);
        View root = host.activity.getWindow().getDecorView();
        assertNotNull(Views.withText(root, "综合"));

        // The test is registered only around the fetch, so the event's list lands in categories.
        // The wait pumps the main looper until it does.
        EventBus.getDefault().register(this);
        ModelUtil.getTabCategoryData(context, 0);
        assertTrue(Wait.until(() -> categories != null));
        EventBus.getDefault().unregister(this);
        header.setData(ModelUtil.getTabCategoryItem(categories));
        List<Integer> tapped = new ArrayList<>();
        header.setOnItemTagListener(tapped::add);
        host.tap(categories.get(1).getName());
        // Tapping the second category's name reports its index, 1.
        assertEquals(List.of(1), tapped);
    }
}
