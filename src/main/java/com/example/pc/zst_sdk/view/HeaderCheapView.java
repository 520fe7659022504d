/*
 * Adds a fixed promotional header to a BaseQuickAdapter-backed RecyclerView and handles taps on
 * its two entries. Each tap rereads the stored "activity-state" int. At 0, which is also the
 * default when nothing is stored, it opens ActivityAccountActivity with platform 3. Otherwise it
 * opens a web view at a URL read from shared preferences under that entry's key.
 */
package com.example.pc.zst_sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.activityacount.ActivityAccountActivity;
import com.example.pc.zst_sdk.utils.ToolUtils;

public class HeaderCheapView extends AbsHeaderView<String, RecyclerView> {

    /**
     * Null until getView runs; setView replaces the reference but does not rebind the click
     * handlers.
     */
    private View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public HeaderCheapView(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected void getView(String model, RecyclerView parent) {
        // The model string is not used; the layout is fixed.
        this.view = mInflate.inflate(R.layout.item_cheap, parent, false);
        // Attaches both @OnClick handlers below to views inside the inflated layout.
        ButterKnife.bind(this, this.view);
        ((BaseQuickAdapter) parent.getAdapter()).addHeaderView(this.view);
    }

    @OnClick(R.id.jiukuaijiu)
    public void jiukuaijiu() {
        if (CsipSharedPreferences.getInt("activity-state", 0) == 0) {
            mActivity.startActivity(new Intent(mActivity, ActivityAccountActivity.class).putExtra("platform", 3));
        } else {
            ToolUtils.toOpenForWebView(mActivity, CsipSharedPreferences.getString("JIUKUAIJIU ", ""), 0);
        }
    }

    @OnClick(R.id.two_fengding)
    public void two_fengding() {
        if (CsipSharedPreferences.getInt("activity-state", 0) == 0) {
            mActivity.startActivity(new Intent(mActivity, ActivityAccountActivity.class).putExtra("platform", 3));
        } else {
            ToolUtils.toOpenForWebView(mActivity, CsipSharedPreferences.getString("TWOFENGDING ", ""), 0);
        }
    }
}
