/*
 * Fills HeaderChannelView with the app's channel lists inside a HeaderHost and checks it by the
 * text a user sees. The channels must show, a grid tap must hand the tapped channel's tag to the
 * listener, and the business tip text must appear on the shop channels.
 */
package com.example.pc.zst_sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.ChannelEntity;
import com.example.pc.zst_sdk.testutil.HeaderHost;
import com.example.pc.zst_sdk.testutil.Views;
import com.example.pc.zst_sdk.utils.ModelUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderChannelViewTest {

    @Test
    public void channelsShowAndATapHandsTheTappedChannelOn() {
        HeaderHost host = new HeaderHost();
        HeaderChannelView header = new HeaderChannelView(host.activity);
        header.fillView(ModelUtil.getFirstChannelData(), host.list);
        List<Integer> tapped = new ArrayList<>();
        header.setOnChannelOnItemListen(entity -> tapped.add(entity.getTag()));
        View root = host.activity.getWindow().getDecorView();
        for (String name : new String[] {"自驾攻略", "随便游", "向导", "会员注册"}) {
            assertNotNull(name, Views.withText(root, name));
        }
        FixedGridView grid = host.activity.findViewById(R.id.gv_channel);
        // Tapping grid position 3 must report ModelUtil.ITEM_REGEDIT as the tag.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(List.of(ModelUtil.ITEM_REGEDIT), tapped);
    }

    @Test
    public void theBusinessTipStaysOnItsChannelWhenTheGridRedraws() {
        HeaderHost host = new HeaderHost();
        HeaderChannelView header = new HeaderChannelView(host.activity);
        header.fillView(ModelUtil.getShopChannelData(), host.list);
        View root = host.activity.getWindow().getDecorView();
        // This first layout draws the grid. The tip is set afterwards, and the next withText lays
        // the tree out again, so the tip must survive the redraw.
        Views.withText(root, "线上商城");
        header.setBuinessTipsViable(true);
        header.setBuinessTips("5");
        assertNotNull(Views.withText(root, "5"));
    }
}
