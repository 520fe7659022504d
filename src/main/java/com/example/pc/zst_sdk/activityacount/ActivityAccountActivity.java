/*
 * Shows the activate-account screen with the right icon hidden and a fixed title. Its main button
 * opens ActivityAccountNextActivity and closes this screen, while the left icon only closes it.
 */
package com.example.pc.zst_sdk.activityacount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityAccountActivity extends BaseActivity {
    @BindView(R.id.ivRight)
    ImageView rightimg;
    @BindView(R.id.tvTitle)
    TextView titletext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // initView uses rightimg and titletext, so it has to run after bind has set them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        rightimg.setVisibility(View.GONE);
        titletext.setText("激活账号");
    }

    @OnClick(R.id.ivLeft)
    public void left() {
        finish();
    }

    @OnClick(R.id.activity_account_activity_btn)
    public void activitybtn() {
        startActivity(new Intent(ActivityAccountActivity.this,ActivityAccountNextActivity.class));
        // Finishing right after startActivity removes this screen from the back stack, so going
        // back from the next screen does not return here.
        finish();
    }

    /**
     * Subscribes on the main thread to deleteIconEvent but does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.deleteIconEvent event) {

    }


}
