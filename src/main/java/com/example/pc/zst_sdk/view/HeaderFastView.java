/*
 * Adds a header with four travel and food entries to a BaseQuickAdapter-backed RecyclerView and
 * handles their taps. Every handler applies the same gate. When the stored "activity-state" is 0,
 * or unset, it opens ActivityAccountActivity with platform 3. Otherwise it opens a web view at a
 * URL read from shared preferences under a key that differs per entry.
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

public class HeaderFastView extends AbsHeaderView<String, RecyclerView> {

    /**
     * Null until getView runs; replacing it with setView does not move the bound click handlers.
     */
    private View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public HeaderFastView(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected void getView(String model, RecyclerView parent) {
        // The model string is ignored, and attachToRoot is false because the adapter adds the
        // header itself.
        this.view = mInflate.inflate(R.layout.item_fast_tip, parent, false);
        // Hooks up all four @OnClick handlers on the inflated layout.
        ButterKnife.bind(this, this.view);
        ((BaseQuickAdapter) parent.getAdapter()).addHeaderView(this.view);

    }

    @OnClick(R.id.food_to_eat)
    public void foodtoeat() {
        // The preference is reread on every tap, so a change to "activity-state" takes effect on
        // the next tap without rebuilding the header.
        if (CsipSharedPreferences.getInt("activity-state", 0) == 0) {
            mActivity.startActivity(new Intent(mActivity, ActivityAccountActivity.class).putExtra("platform", 3));
        } else {
            // If the key is missing, the default "" is passed as the URL.
            ToolUtils.toOpenForWebView(mActivity, CsipSharedPreferences.getString("FOOD", ""), 0);
        }
    }

    @OnClick(R.id.hotial)
    public void hotial() {
        if (CsipSharedPreferences.getInt("activity-state", 0) == 0) {
            mActivity.startActivity(new Intent(mActivity, ActivityAccountActivity.class).putExtra("platform", 3));
        } else {
            ToolUtils.toOpenForWebView(mActivity, CsipSharedPreferences.getString("hotelUrl ", ""), 0);
        }
    }

    @OnClick(R.id.discount_travel)
    public void discounttanvel() {
        if (CsipSharedPreferences.getInt("activity-state", 0) == 0) {
            mActivity.startActivity(new Intent(mActivity, ActivityAccountActivity.class).putExtra("platform", 3));
        } else {
            ToolUtils.toOpenForWebView(mActivity, CsipSharedPreferences.getString("DISCOUNT_TRAVEL", ""), 0);
        }
    }

    @OnClick(R.id.free_tranvel)
    public void freetanvel() {
        if (CsipSharedPreferences.getInt("activity-state", 0) == 0) {
            mActivity.startActivity(new Intent(mActivity, ActivityAccountActivity.class).putExtra("platform", 3));
        } else {
            ToolUtils.toOpenForWebView(mActivity, CsipSharedPreferences.getString("FREE_TRAVEL", ""), 0);
        }
    }
}
