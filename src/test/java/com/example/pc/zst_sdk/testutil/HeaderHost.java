package com.example.pc.zst_sdk.testutil;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.adapter.HeaderGoodViewAdapter;

import java.util.ArrayList;

import org.robolectric.Robolectric;

/** A plain Activity showing a goods list whose adapter takes the header views, as the list screens do. */
public final class HeaderHost {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final RecyclerView list = new RecyclerView(activity);

    public HeaderHost() {
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new HeaderGoodViewAdapter(R.layout.item_goods_info, new ArrayList<>()));
        activity.setContentView(list);
    }

    /** Taps the view showing text (see Views.tap). */
    public void tap(String text) {
        Views.tap(activity.getWindow().getDecorView(), text);
    }
}
