/*
 * Inflates a fixed title layout and adds it as a header to a RecyclerView whose adapter is a
 * BaseQuickAdapter, ignoring the model string. The inflated view is kept so callers can reach it
 * through getView once the header is built. It stays null before then.
 */
package com.example.pc.zst_sdk.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.pc.zst_sdk.R;

public class HeaderNewTitleView extends AbsHeaderView<String, RecyclerView> {

    private View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public HeaderNewTitleView(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected void getView(String model, RecyclerView parent) {
        // attachToRoot is false because the header is added through the adapter, not directly into
        // the RecyclerView.
        this.view = mInflate.inflate(R.layout.item_title_new, parent, false);
        ButterKnife.bind(this, this.view);
        ((BaseQuickAdapter) parent.getAdapter()).addHeaderView(this.view);
    }
}
