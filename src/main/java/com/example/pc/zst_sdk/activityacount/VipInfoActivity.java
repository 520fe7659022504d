/*
 * Shows an already activated user's details. The greeting uses the stored user_nick, or 某某 when
 * none is saved. Then UrlHandle.getUserInfo is called, and its JSON, parsed with Gson into
 * UserInfoBean, fills the real name, phone and ID fields. The profile's driverLicense value is
 * loaded into the image with Glide. On failure the fields keep whatever the layout gives them.
 */
package com.example.pc.zst_sdk.activityacount;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.UserInfoBean;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.google.gson.Gson;

import org.json.JSONException;

public class VipInfoActivity extends BaseActivity {

    @BindView(R.id.ivRight)
    ImageView rightimg;
    @BindView(R.id.tvTitle)
    TextView titletext;
    @BindView(R.id.activity_account_next_tip)
    TextView nexttips;
    @BindView(R.id.real_name)
    TextView realname;
    @BindView(R.id.phone_num)
    TextView phonenum;
    @BindView(R.id.idcard_num)
    TextView idcard;
    @BindView(R.id.acitity_account_upload_img)
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_info);
        ButterKnife.bind(this);

        String name = CsipSharedPreferences.getString("user_nick", "某某");
        nexttips.setText("亲爱的" + name + "，您已激活自驾车旅游达人");
        rightimg.setVisibility(View.GONE);
        titletext.setText("激活账号");

        // Called after ButterKnife.bind, so the callback finds the view fields already set.
        getUserInfo();

    }

    @OnClick(R.id.ivLeft)
    public void left() {
        finish();
    }

    private void getUserInfo() {
        UrlHandle.getUserInfo(new StringMsgParser() {
            @Override
            public void onSuccess(String response) throws JSONException {
                Log.d("sss", "onSuccess: " + response);
                // The phone is read from data, while name, ID and image come from data.profile.
                UserInfoBean userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                realname.setText(userInfoBean.getData().getProfile().getRealName());
                phonenum.setText(userInfoBean.getData().getPhone());
                idcard.setText(userInfoBean.getData().getProfile().getIdCard());

                // Glide loads whatever driverLicense holds, such as a URL, into the image view.
                Glide.with(VipInfoActivity.this).load(userInfoBean.getData().getProfile().getDriverLicense()).into(img);

            }

            @Override
            public void onFailed(String response) {

            }
        });

    }
}
