/*
 * Lets a user redeem a recharge card by number and password, showing their nickname, phone and
 * avatar beside the form. onCreate binds views with ButterKnife, then initView routes the charge
 * button and scan icon to onClick. A charge click sends the cleaned card number and password
 * through UrlHandle.RechargeCard. On success it adds the returned money to the cached
 * "remain_money" balance, posts a refreshMy event and closes the screen. The card number can also
 * be filled from the QR scan screen's result or from a ScannerSuccess event handled on the main
 * thread.
 */
package com.example.pc.zst_sdk.chanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.ActivityItemBean;
import com.example.pc.zst_sdk.bean.PayInfoBean;
import com.example.pc.zst_sdk.bean.UserInfoBean;
import com.example.pc.zst_sdk.qr.QrScanActivity;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.ContentWithSpaceEditText;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeCardActivity extends BaseActivity {

    @BindView(R.id.charge_phone_mark)
    TextView chargePhoneMark;

    @BindView(R.id.etCardNum)
    ContentWithSpaceEditText etCardNum;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.etCardPwd)
    EditText etCardPwd;
    @BindView(R.id.btnCharge)
    Button btnCharge;
    @BindView(R.id.account_view_nick)
    TextView accountViewNick;
    @BindView(R.id.account_view_phone)
    TextView accountViewPhone;
    @BindView(R.id.profile_photo)
    ImageView profilePhoto;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    ImageView imgScan;
    @BindView(R.id.charge_phone)
    TextView chargePhone;
    @BindView(R.id.accountid_scan)
    ImageView accountidScan;
    /**
     * Request code given to startActivityForResult for the scan screen; onActivityResult ignores
     * results that carry any other code.
     */
    final int REQUEST_BARCODE_CODE = 145;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_card);
        // Binding has to come before initView, because initView dereferences the bound views; bind
        // also attaches the ivLeft click to left().
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 获取并更新个人信息.
     */
    private void getUserInfo(final Intent intent) {
        // On success it parses the reply into UserInfoBean, stores USER_ROLE as 1, posts
        // refreshMy, shows a success toast and starts the given intent; failures are silently
        // dropped.
        UrlHandle.getUserInfo(new StringMsgParser() {
            @Override
            public void onSuccess(String result) throws JSONException {
                Log.d("sss", "onSuccess: " + result);
                Gson gson = new Gson();
                UserInfoBean userInfoBean = gson.fromJson(result, UserInfoBean.class);
                CsipSharedPreferences.putInt("USER_ROLE", 1);
                // Read from this activity's own launching intent, not from the intent parameter
                // that is about to be started.
                String type = getIntent().getStringExtra("type");
                EventBus.getDefault().post(new Event.refreshMy());
                ToastHelper.showToast("充值成功！");
                // With type "Goodshow" the extra is forwarded and this screen finishes; otherwise
                // it stays beneath the started activity.
                if (type != null && type.equals("Goodshow")) {
                    intent.putExtra("type", "Goodshow");
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(intent);
                }
            }

            @Override
            public void onFailed(String result) {
            }
        });
    }

    @OnClick(R.id.ivLeft)
    public void left() {
        finish();
    }

    @Override
    protected void initView() {
        // Both btnCharge and accountidScan use this activity as their listener, so their clicks
        // arrive in onClick below.
        btnCharge.setOnClickListener(this);
        tvTitle.setText(R.string.chargeCard);
        ivRight.setVisibility(View.GONE);
        accountViewNick.setText(ProfileDo.getInstance().getNickname());
        accountViewPhone.setText(ProfileDo.getInstance().getPhone());
        // The avatar loads only when a URL was cached; with an empty string Glide is skipped and
        // profilePhoto is left unchanged.
        String url = CsipSharedPreferences.getString("avatar_url", "");
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(profilePhoto);
        }
        chargePhoneMark.setVisibility(View.VISIBLE);
        chargePhone.setText(ProfileDo.getInstance().getPhone());
        accountidScan.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnCharge:
                // Every space is removed, not only the outer ones, so an entry of "1234 5678" is
                // sent as "12345678".
                String cardnum = etCardNum.getText().toString().trim().replace(" ", "");
                String cardpwd = etCardPwd.getText().toString().trim();
                // Whitespace-only input trims to empty and is rejected here without any network
                // call.
                if (TextUtils.isEmpty(cardnum) || TextUtils.isEmpty(cardpwd)) {
                    ToastHelper.showToast("卡号或密码不能为空");
                    return;
                }
                UrlHandle.RechargeCard(this, cardnum, cardpwd, new StringMsgParser() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The response's "money" is added to the cached balance; for example a
                        // cached "50.0" and a money of 20 store "70.0".
                        double money = json.optDouble("money");
                        String moneyParam = CsipSharedPreferences.getString("remain_money", "");
                        if (!TextUtils.isEmpty(moneyParam)) {
                            money += Double.valueOf(moneyParam);
                        }
                        // The preference and ProfileDo's in-memory copy both get the new total, so
                        // the two balances stay equal.
                        CsipSharedPreferences.putString("remain_money", String.valueOf(money));
                        ProfileDo.getInstance().remain_money = String.valueOf(money);
                        ToastHelper.showToast("充值成功!");
                        EventBus.getDefault().post(new Event.refreshMy());
                        // The fields are cleared before finish so the card number and password are
                        // not left in the inputs.
                        etCardNum.setText("");
                        etCardPwd.setText("");
                        PayInfoBean byJson = new PayInfoBean();
                        ActivityItemBean instanceByJson = DataFactory.getInstanceByJson(ActivityItemBean.class, result);
                        instanceByJson.setCardnum(cardnum);
                        instanceByJson.setCardpwd(cardpwd);
                        finish();
                    }

                    @Override
                    public void onFailed(String result) {
                        // The failure string handed over by StringMsgParser is shown directly as
                        // the toast.
                        ToastHelper.showToast(result);
                    }
                });
                break;
            case R.id.accountid_scan:
                // The scan screen's result comes back to onActivityResult under
                // REQUEST_BARCODE_CODE.
                startActivityForResult(new Intent(this, QrScanActivity.class).putExtra("sacrType", 1).putExtra("scantag",1), REQUEST_BARCODE_CODE);
                break;

        }

    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.ScannerSuccess event) {
        // Overwrites whatever the user had typed with the scanned code.
        etCardNum.setText(event.getCode());
    }


    /**
         * 二维码扫描信息返回
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with non-null data fills the field from the "cardid" extra; a
        // cancelled scan leaves it unchanged.
        if (requestCode == REQUEST_BARCODE_CODE) {
            if (resultCode == RESULT_OK) {   //手机扫描
                if (data != null) {
                    String cardidString = data.getStringExtra("cardid");
                    etCardNum.setText(cardidString);
                }

            }
        }

    }
}
