/*
 * Checks HeaderTitleView's three platform tabs. A tapped tab posts refreshUIForHeadtitle with its
 * platform number, and updatatip colours the chosen tab white and the other two red.
 */
package com.example.pc.zst_sdk.view;

import static org.junit.Assert.assertEquals;

import com.example.pc.zst_sdk.testutil.HeaderHost;
import com.example.pc.zst_sdk.utils.Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderTitleViewTest {
    private final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(Event.refreshUIForHeadtitle event) {
        posted.add(event.getPlatform());
    }

    @Test
    public void tappedPlatformTabIsPostedAndUpdatatipHighlightsOnlyItsTab() {
        HeaderHost host = new HeaderHost();
        HeaderTitleView header = new HeaderTitleView(host.activity);
        header.fillView("附近商家", host.list);
        EventBus.getDefault().register(this);
        host.tap("拼多多");
        host.tap("京东");
        EventBus.getDefault().unregister(this);
        // Tapping 拼多多 and then 京东 posts platforms 2 and then 1.
        assertEquals(List.of(2, 1), posted);

        // The colours are full-alpha ARGB values. colors lists the tabs in getter order Taobaotab,
        // Jingdongtab, Pinduoduotab, so updatatip(2) whitening the third entry ties platform 2 to
        // Pinduoduotab.
        int white = 0xFFFFFFFF, red = 0xFFF7094D;
        header.updatatip(2, host.activity);
        assertEquals(List.of(red, red, white), colors(header));
        header.updatatip(1, host.activity);
        assertEquals(List.of(red, white, red), colors(header));
        header.updatatip(0, host.activity);
        assertEquals(List.of(white, red, red), colors(header));
    }

    private static List<Integer> colors(HeaderTitleView header) {
        return List.of(header.getTaobaotab().getCurrentTextColor(), header.getJingdongtab().getCurrentTextColor(),
                header.getPinduoduotab().getCurrentTextColor());
    }
}
