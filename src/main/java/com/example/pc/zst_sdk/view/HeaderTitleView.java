package com.example.pc.zst_sdk.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.adapter.HeaderGoodViewAdapter;
import com.example.pc.zst_sdk.utils.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * List header with three tabs. A tap posts the tab index, and updatatip restyles the tabs for a
 * given index.
 */
public class HeaderTitleView extends AbsHeaderView<String,RecyclerView> {


    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.brand_taobao_tab)
    TextView taobaotab;
    @BindView(R.id.brand_jingdong_tab)
    TextView jingdongtab;
    @BindView(R.id.brand_pinduoduo_tab)
    TextView pinduoduotab;

    public HeaderTitleView(Activity context){
        super(context);
    }

    @Override
    protected void getView(String dates, RecyclerView recyclerView) {
        View view = mInflate.inflate(R.layout.item_title, recyclerView, false);
        // The adapter must be a HeaderGoodViewAdapter. Any other type throws ClassCastException.
        ButterKnife.bind(this, view);
        ((HeaderGoodViewAdapter) recyclerView.getAdapter()).addHeaderView(view);
    }

    public void setTitleView(int visible){
        titleLayout.setVisibility(visible);
    }

    public TextView getTaobaotab() {
        return taobaotab;
    }

    public TextView getJingdongtab() {
        return jingdongtab;
    }

    public TextView getPinduoduotab() {
        return pinduoduotab;
    }



    /**
     * Highlights the tab at position with white text and a "pre" background. Only 0, 1 and 2 are
     * handled. Any other value leaves the tabs unchanged. context is not read.
     */
    public void updatatip(int position, Context context){

    // This is a separate if rather than an else-if. Because the values are exclusive, at most one
    // branch runs.
    if(position==2){
        jingdongtab.setTextColor(0xFFF7094D);
        taobaotab.setTextColor(0xFFF7094D);
        pinduoduotab.setTextColor(0xFFFFFFFF);

        taobaotab.setBackgroundResource(R.drawable.corner_juan_pre);
        jingdongtab.setBackgroundResource(R.drawable.corner_mid_nor);
        pinduoduotab.setBackgroundResource(R.drawable.corner_juan_nor_pre);
    }
        if(position==1){
            jingdongtab.setTextColor(0xFFFFFFFF);
            taobaotab.setTextColor(0xFFF7094D);
            pinduoduotab.setTextColor(0xFFF7094D);

            taobaotab.setBackgroundResource(R.drawable.corner_juan_pre);
            jingdongtab.setBackgroundResource(R.drawable.corner_mid_pre);
            pinduoduotab.setBackgroundResource(R.drawable.corner_juan_nor);
        }else if(position==0){
            taobaotab.setTextColor(0xFFFFFFFF);
            jingdongtab.setTextColor(0xFFF7094D);
            pinduoduotab.setTextColor(0xFFF7094D);

            taobaotab.setBackgroundResource(R.drawable.corner_juan);
            jingdongtab.setBackgroundResource(R.drawable.corner_mid_nor);
            pinduoduotab.setBackgroundResource(R.drawable.corner_juan_nor);
        }
    }

    /**
     * The posted indices 0, 1 and 2 match the positions that updatatip handles, in the order
     * taobao, jingdong, pinduoduo.
     */
    @OnClick({R.id.brand_taobao_tab, R.id.brand_jingdong_tab, R.id.brand_pinduoduo_tab})
    public void viewclick(View v){
        int id = v.getId();
        if (id == R.id.brand_taobao_tab) {
            EventBus.getDefault().post(new Event.refreshUIForHeadtitle(0));
        } else if (id == R.id.brand_jingdong_tab) {
            EventBus.getDefault().post(new Event.refreshUIForHeadtitle(1));
        } else if (id == R.id.brand_pinduoduo_tab) {
            EventBus.getDefault().post(new Event.refreshUIForHeadtitle(2));
        }
    }


}
