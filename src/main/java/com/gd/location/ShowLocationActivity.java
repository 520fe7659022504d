/*
 * Reads a title and coordinates from the starting intent, shows them, and on the open button
 * builds a geo: URI for a map app. Missing coordinates default to 0, which shows as 0,0.
 */
package com.gd.location;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.ToastHelper;

/**
 * 显示一个地点：标题（extra "title"）和坐标（"latitude"、"longitude"），可交给地图应用打开
 */
public class ShowLocationActivity extends BaseActivity {
    private String title;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_location);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        initView();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.location_title)).setText(title);
        ((TextView) findViewById(R.id.location_coord)).setText(getString(R.string.location_coord, latitude, longitude));
        // onClick does not check which view was clicked, so it relies on this being the only view
        // registered with it.
        findViewById(R.id.location_open).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // geo:纬度,经度?q=纬度,经度(标题)，由地图应用标出这个点
        String point = latitude + "," + longitude;
        // The title is URI-encoded so that spaces or brackets cannot break the query, and a null
        // title becomes an empty label; 30.5, 104.0 with title A B gives
        // geo:30.5,104.0?q=30.5,104.0(A%20B).
        Uri uri = Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(title == null ? "" : title) + ")");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast("未找到地图应用");
        }
    }
}
