/*
 * Grid adapter for channel cells, each showing an icon, a title and a corner badge. Badge text is
 * stored by channel tag in tips, and getView reapplies it whenever a cell is drawn, so the text
 * survives view reuse. getView also records each tag's badge TextView in tipViews, which the three
 * getters expose for UpdateTips.
 */
package com.example.pc.zst_sdk.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.ChannelEntity;
import com.example.pc.zst_sdk.utils.ModelUtil;

import java.util.List;

/**
 * 频道格子（HeaderChannelView）：每格一个图标、名字和右上角的角标。角标文字按频道的 tag 记下，
 * 重新绘制时仍在。
 */
public class HeaderChannelAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<ChannelEntity> mList;
    /**
     * Badge text per channel tag. A tag with no entry shows an empty badge.
     */
    private final SparseArray<String> tips = new SparseArray<>();
    /** 各 tag 的频道格子上的角标。 */
    private final SparseArray<TextView> tipViews = new SparseArray<>();

    public HeaderChannelAdapter(Activity activity, List<ChannelEntity> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of a crash.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ChannelEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_channel, parent, false);
        }
        ChannelEntity entity = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_channel)).setImageResource(entity.getImage());
        ((TextView) convertView.findViewById(R.id.tv_channel)).setText(entity.getTitle());
        TextView tip = convertView.findViewById(R.id.tv_channel_tip);
        tip.setText(tips.get(entity.getTag(), ""));
        // Overwrites the earlier entry, so each tag maps to the badge view that was drawn most
        // recently.
        tipViews.put(entity.getTag(), tip);
        return convertView;
    }

    /** 角标 tip（可为 null）显示 text，并记作 tag 频道的角标。 */
    public void UpdateTips(TextView tip, String text, int tag) {
        // The text is stored even when tip is null. For example, UpdateTips(null, "3",
        // ModelUtil.ITEM_COUPONS) still makes the next getView for the coupons cell show "3".
        tips.put(tag, text);
        if (tip != null) {
            tip.setText(text);
        }
    }

    public TextView getBuinessTip() {
        // Returns null until getView has drawn the cell for this tag.
        return tipViews.get(ModelUtil.ITEM_BUINESS);
    }

    public TextView getHisToryBuinessTip() {
        return tipViews.get(ModelUtil.ITEM_SUPER);
    }

    public TextView getCouponsTips() {
        return tipViews.get(ModelUtil.ITEM_COUPONS);
    }
}
