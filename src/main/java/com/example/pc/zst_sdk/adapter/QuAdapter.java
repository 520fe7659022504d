/*
 * Binds district rows that show only a name. A tap posts an UpDataQu event carrying that row's
 * bean on the default EventBus, so whichever subscriber is registered handles the choice instead
 * of a listener passed to the adapter.
 */
package com.example.pc.zst_sdk.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.CityListBean;
import com.example.pc.zst_sdk.ui.base.ViewHolder;
import com.example.pc.zst_sdk.utils.Event;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuAdapter extends BaseQuickAdapter<CityListBean.DataBean,ViewHolder> {
    public QuAdapter(int layoutResId, List<CityListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, CityListBean.DataBean item) {
        helper.setText(R.id.qu_name,item.getName());
        helper.setOnIntemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventBus.getDefault().post(new Event.UpDataQu(item));
            }
        });
    }
}
