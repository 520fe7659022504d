/*
 * Binds recommended spot rows with a thumbnail, a title, a level, an address and a distance. A tap
 * goes one of two ways depending on a stored activity-state value: to an account screen first, or
 * to the spot's detail page through ToolUtils.
 */
package com.example.pc.zst_sdk.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.activityacount.ActivityAccountActivity;
import com.example.pc.zst_sdk.bean.CommendSpotBean;
import com.example.pc.zst_sdk.ui.base.ViewHolder;
import com.example.pc.zst_sdk.utils.ToolUtils;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<CommendSpotBean.DataBean, ViewHolder> {

    private boolean istaotejia = false;

    public RecommendAdapter(int layoutResId, List<CommendSpotBean.DataBean> data) {
        super(layoutResId, data);
    }

    public void replaceDatas(List<CommendSpotBean.DataBean> newDatas) {

        int len = mData.size();
        mData.clear();
        notifyItemRangeRemoved(getHeaderLayoutCount(), len);
        mData.addAll(newDatas);
        notifyItemRangeInserted(getHeaderLayoutCount(), newDatas.size());
    }

    @Override
    protected void convert(ViewHolder helper, CommendSpotBean.DataBean item) {
        helper.setImageByUrl(mContext, R.id.item_recommend_spot_img, item.getThumbnail());

        // An advance of 0 gets the 【免预约】 prefix and any other value gets 【黄金版】, so 0 with a name
        // "X" shows "【免预约】X".
        helper.setText(R.id.item_recommend_spot_title, (item.getAdvance() == 0 ? "【免预约】" : "【黄金版】") + item.getName());
        helper.setText(R.id.spot_star, item.getLevel_name());
        helper.setText(R.id.address_text, item.getAddress());
        // The distance is shown as given, with no rounding here.
        helper.setText(R.id.item_recommend_discount, "距您" + item.getDistance() + "km");
        helper.setOnIntemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // activity-state 0, which is also the default when unset, opens
                // ActivityAccountActivity with platform 3. Any other value opens
                // getSenicDetailUrl.
                if (CsipSharedPreferences.getInt("activity-state",0)==0){
                    mContext.startActivity(new Intent(mContext, ActivityAccountActivity.class).putExtra("platform", 3));
                }else {
                    ToolUtils.toOpenForWebView(mContext, item.getSenicDetailUrl(), 0);
                }

            }
        });
    }


}
