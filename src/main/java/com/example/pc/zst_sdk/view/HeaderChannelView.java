/*
 * Builds a header for a RecyclerView whose adapter is a BaseQuickAdapter. It inflates a grid of
 * channel entries, binds it, fills it from the given list and attaches it as a header. Afterwards
 * the tip and visibility methods change the badge views that HeaderChannelAdapter exposes and
 * refresh the grid. Item taps are forwarded to an optional OnChannelOnItemListen. Every tip method
 * returns silently until getView has created the adapter.
 */
package com.example.pc.zst_sdk.view;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.adapter.HeaderChannelAdapter;
import com.example.pc.zst_sdk.bean.ChannelEntity;
import com.example.pc.zst_sdk.utils.ModelUtil;

import java.util.List;

public class HeaderChannelView extends AbsHeaderView<List<ChannelEntity>, RecyclerView> {

    TextView buinessTips;
    TextView couponsTips;
    @BindView(R.id.gv_channel)
    FixedGridView gvChannel;
    HeaderChannelAdapter adapter;
    private boolean hasmsg = false;
    /**
     * May be null, in which case taps are dropped; it is read at tap time, so it can be set before
     * or after getView.
     */
    OnChannelOnItemListen listen;

    public void setOnChannelOnItemListen(OnChannelOnItemListen listener) {
        this.listen = listener;
    }

    public interface OnChannelOnItemListen {
        void onItemClick(ChannelEntity entity);
    }

    public HeaderChannelView(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(List<ChannelEntity> model, RecyclerView parent) {
        // attachToRoot is false because the header is added through the BaseQuickAdapter below,
        // not directly into the RecyclerView.
        View view = mInflate.inflate(R.layout.header_channel_layout, parent, false);
        // Must run before dealWithTheView, because gvChannel is only assigned by this bind.
        ButterKnife.bind(this, view);
        dealWithTheView(model);
        ((BaseQuickAdapter) parent.getAdapter()).addHeaderView(view);
    }

    private void dealWithTheView(final List<ChannelEntity> list) {
        // Fixed at four columns, so a list of 9 entries fills two full rows and one entry in the
        // third.
        gvChannel.setNumColumns(4);
        adapter = new HeaderChannelAdapter(mActivity, list);
        gvChannel.setAdapter(adapter);
        gvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that was handed to the adapter, so taps map
                // straight to entries.
                ChannelEntity entity = list.get(position);
                if (listen != null) listen.onItemClick(entity);
            }
        });
    }

    public void setBuinessTips(String tips) {
        if (null == adapter) return;
        // Passes the adapter's business tip view, the new text and the ModelUtil item key to
        // UpdateTips, then notifyDataSetChanged redraws the grid with the change.
        adapter.UpdateTips(adapter.getBuinessTip(), tips, ModelUtil.ITEM_BUINESS);
        adapter.notifyDataSetChanged();
    }

    public void setHistoryBuinessTips(String tips) {
        if (null == adapter) return;
        adapter.UpdateTips(adapter.getHisToryBuinessTip(), tips, ModelUtil.ITEM_SUPER);
        adapter.notifyDataSetChanged();
    }

    public void setCouponsTips(String tips) {
        if (null == adapter) return;
        adapter.UpdateTips(adapter.getCouponsTips(), tips, ModelUtil.ITEM_COUPONS);
        adapter.notifyDataSetChanged();
    }

    /**
     * false hides the badge and resets its text to "0"; true only shows it and keeps whatever text
     * it had.
     */
    public void setBuinessTipsViable(boolean isview) {
        if (null == adapter) return;
        if (isview) {
            if (adapter.getBuinessTip() != null)
                adapter.getBuinessTip().setVisibility(View.VISIBLE);
        } else {
            if (adapter.getBuinessTip() != null)
                adapter.getBuinessTip().setVisibility(View.GONE);
            // Called even when getBuinessTip returned null, so the reset to "0" does not depend on
            // the badge view existing.
            adapter.UpdateTips(adapter.getBuinessTip(), "0", ModelUtil.ITEM_BUINESS);
        }
        adapter.notifyDataSetChanged();
    }

    public void setHistoryBuinessTipsViable(boolean isview) {
        if (null == adapter) return;
        if (isview) {
            if (adapter.getHisToryBuinessTip() != null)
                adapter.getHisToryBuinessTip().setVisibility(View.VISIBLE);
        } else {
            if (adapter.getHisToryBuinessTip() != null)
                adapter.getHisToryBuinessTip().setVisibility(View.GONE);
            // Same hide-and-reset path as the business badge, but keyed by ModelUtil.ITEM_SUPER.
            adapter.UpdateTips(adapter.getHisToryBuinessTip(), "0", ModelUtil.ITEM_SUPER);
        }
        adapter.notifyDataSetChanged();
    }

    public HeaderChannelAdapter getAdapter() {
        return adapter;
    }


    /**
     * Unlike the other two toggles, this one only changes visibility: it neither resets the text
     * nor calls notifyDataSetChanged.
     */
    public void setCouponsTipsViable(boolean isview) {
        if (null == adapter) return;
        if (isview) {
            if (adapter.getCouponsTips() != null)
                adapter.getCouponsTips().setVisibility(View.VISIBLE);
        } else if (adapter.getCouponsTips() != null)
            adapter.getCouponsTips().setVisibility(View.GONE);
    }
}
