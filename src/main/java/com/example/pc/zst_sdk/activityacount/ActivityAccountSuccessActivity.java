/*
 * Shows the reward after a successful activation. The float "value" extra, 0 when absent, is
 * printed as both a 购物券 and a 话币 amount. An Event.refreshMy is posted as soon as the screen is
 * created. Both the back icon and the enter button write activity-state 1 to CsipSharedPreferences
 * and close the screen.
 */
package com.example.pc.zst_sdk.activityacount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityAccountSuccessActivity extends BaseActivity {

    @BindView(R.id.ivRight)
    ImageView rightimg;
    @BindView(R.id.tvTitle)
    TextView titletext;
    @BindView(R.id.account_huabi)
    TextView huabi;
    @BindView(R.id.account_lvyou_bi)
    TextView lvyoubi;

    private float value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_success);
        ButterKnife.bind(this);
        // Posted on creation, not on exit, so subscribers refresh while this screen is still
        // showing.
        EventBus.getDefault().post(new Event.refreshMy());
        rightimg.setVisibility(View.GONE);

        // An extra of 12.5 shows "12.5购物券" and "12.5话币"; a missing extra shows 0.0.
        value = getIntent().getFloatExtra("value",0);

        lvyoubi.setText(value + "购物券");
        huabi.setText(value + "话币");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.deleteIconEvent event){


    }


    @OnClick(R.id.ivLeft)
    public void left(){
        //完成了激活，修改本地缓存为激活状态
        CsipSharedPreferences.putInt("activity-state",1);

        finish();
    }

    /**
     * Hides the title view, so the title text set after that is not visible.
     */
    @Override
    protected void initView() {
        rightimg.setVisibility(View.GONE);
        titletext.setVisibility(View.GONE);
        titletext.setText("激活账号");
    }


    @OnClick(R.id.activity_activity_accout)
    public void activityenternow(){
        //立即进入，直接finish
        CsipSharedPreferences.putInt("activity-state",1);
        finish();
    }
}
