/*
 * Runs the reset-password screen, where the user enters a phone number, an SMS verification code
 * and a new password twice. On API 23 and up, onCreate asks for READ_SMS when it is not granted;
 * once it is granted, an SmsObserver watches the SMS provider and reports through the handler
 * field, which fills the code box when it gets a message with what 4001. The verify button and the
 * voice-notice link both send the phone number to UrlHandle.GetCode, and the confirm button checks
 * every field before calling UrlHandle.FindPass. onDestroy stops the countdown and unregisters the
 * observer when one was registered.
 */
package com.example.pc.zst_sdk.login;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.SmsObserver;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.StringMsgorIdParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.ClearEditText;
import com.example.pc.zst_sdk.view.DialogFactory;
import com.example.pc.zst_sdk.view.VerificationButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 忘记密码界面
 */

public class FindPwdActivity extends BaseActivity {
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.ivLeft) ImageView ivBack;
    @BindView(R.id.ivRight) ImageView ivRight;
    @BindView(R.id.fl_head) FrameLayout flHead;
    @BindView(R.id.userid_input) ClearEditText useridInput;
    @BindView(R.id.tvVerify) VerificationButton tvVerify;
    @BindView(R.id.verrify_input) ClearEditText verrifyInput;
    @BindView(R.id.voice_sms_notice) TextView voiceSmsNotice;
    @BindView(R.id.etNewPwd) EditText etNewPwd;
    @BindView(R.id.etconfirmPass) EditText etconfirmPass;
    @BindView(R.id.btnConfirm) Button btnConfirm;
    private Context mContext;
    /**
     * Non-null only after initSMSObserver has run, which does not happen when READ_SMS is denied;
     * onDestroy checks for null for that reason.
     */
    private SmsObserver observer;
    /**
     * Shared by both code-request paths. Their success callbacks read this field when the reply
     * arrives, so a later request that changes it also changes what an earlier callback sees.
     */
    private String phone;

    /**
     * Request code that onRequestPermissionsResult matches before it registers the observer.
     */
    private final int REQUEST_READ_SMS_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the views inflated from the layout pick
        // it up.
        setTheme(R.style.BlueTranslucentTheme);
        setContentView(R.layout.activity_find_pwd);
        // Binding has to happen before initView, because initView uses every bound field.
        ButterKnife.bind(this);
        initView();
        // Below API 23, permissions are granted at install time, so the observer is registered
        // without asking.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_SMS);
            // 读取短信的权限是敏感权限，需要申请
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                // 申请读取短信的权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_SMS}, REQUEST_READ_SMS_CODE);
            } else {
                initSMSObserver();
            }
        } else {
            initSMSObserver();
        }
    }

    private void initSMSObserver(){
        // The handler field is set by a field initializer, so it already exists here and the
        // observer can post codes back to it.
        observer = new SmsObserver(this,handler);
        Uri uri = Uri.parse("content://sms");
        // Passing true also reports changes under child URIs of the SMS provider, not just the
        // root URI.
        getContentResolver().registerContentObserver(uri, true,
                observer);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_READ_SMS_CODE){
            // The permission is checked again here instead of reading grantResults. If it was
            // refused, nothing is registered and the user has to type the code.
            int checkPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
            if(checkPermission != PackageManager.PERMISSION_GRANTED){
                return;
            }
            initSMSObserver();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        tvTitle.setText(R.string.findPwd);
        flHead.setBackgroundColor(getResources().getColor(R.color.title_blue_bg));
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        ivBack.setImageResource(R.mipmap.btn_back_white);
        ivRight.setVisibility(View.GONE);
        // Used as the Context for toasts and network calls in the listeners below.
        mContext = this;

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Starts the phone box with the number stored in the profile; the user can still edit it.
        useridInput.setText(ProfileDo.getInstance().getPhone());

        voiceSmsNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = useridInput.getText().toString();
                // The empty check runs first, then the length check. For example, "1380013800" (10
                // characters) is rejected. Only the length is checked, not whether the characters
                // are digits.
                if(TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(phone.length()!=11){
                    Toast.makeText(mContext,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
               // The first listener is for the cancel button and does nothing. Only the confirm
               // listener sends the request.
               DialogFactory.getConfirmDialog(FindPwdActivity.this, "短信验证", "获取语音短信通知？", "取消", "确定", new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {

                   }
               }, new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // This differs from the request in onVerification only in its fourth
                       // argument, 2 here instead of 1. The countdown button is not touched on
                       // this path.
                       UrlHandle.GetCode(mContext,phone,0,2, new StringMsgParser() {
                           @Override
                           public void onSuccess(String Msg) throws JSONException {
                               Toast.makeText(mContext,"语音验证码发送成功!",Toast.LENGTH_SHORT).show();
                           }

                           @Override
                           public void onFailed(String Msg) {
                               ToastHelper.showToast(Msg);
                           }
                       });
                   }
               }).show();
            }
        });
        // These two clicks go through onClick below; the back arrow and the voice link have their
        // own listeners.
        tvVerify.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onErrorEvent(Event.ErrorEvent event) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches by view id. Ids other than these two are left to the base class.
        switch (v.getId()) {
            case R.id.btnConfirm:
               this.onConfirm(v);
                break;
            case R.id.tvVerify:
                this.onVerification(v);
                break;
        }

    }

    public void onVerification(View view) {
        phone = useridInput.getText().toString();
        if(TextUtils.isEmpty(phone)) {
            Toast.makeText(mContext, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if(phone.length()!=11){
            Toast.makeText(mContext,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled before the request so it cannot be tapped twice. It is enabled
        // again only in onFailed.
        tvVerify.setEnabled(false);
        UrlHandle.GetCode(mContext, phone, 0,1, new StringMsgParser() {
            @Override
            public void onSuccess(String Msg) throws JSONException {
                tvVerify.updateSendStatus(phone);

            }

            @Override
            public void onFailed(String Msg) {
                ToastHelper.showToast(Msg);
                tvVerify.setEnabled(true);
                // On failure the button is enabled and its timer stopped, so the user can ask
                // again at once.
                tvVerify.stopTimer();

            }
        });
    }


    @Override
    protected void onDestroy() {
        // The countdown is cancelled first. The observer is unregistered only when it was
        // registered, so the content resolver stops holding this activity's handler.
        tvVerify.cancelCountSeconds();
        if(observer != null) getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }
    public void onConfirm(View view) {

        // Checks run in a fixed order: new password present, its length between 6 and 16 after
        // trimming, confirmation present, the two equal, then phone and code present. For example,
        // "abc12" (5) is refused, and 16 characters pass.
        String password = etNewPwd.getText().toString().trim();
        String confirmpsw = etconfirmPass.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(mContext, "请输入新密码！", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!(password.length()>=6 && password.length()<=16)) {
            Toast.makeText(mContext, "请输入6-16位长度的密码！" , Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(confirmpsw)) {
            Toast.makeText(mContext, "请再次输入新密码！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(confirmpsw)) {
            Toast.makeText(mContext, "两次密码不一致，请重新输入" , Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone is read again and trimmed here, but only emptiness is checked, not the
        // 11-character rule used when requesting a code.
        String userId = useridInput.getText().toString().trim();
        String verifyNum = verrifyInput.getText().toString().trim();
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(mContext, "请输入手机号码！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(verifyNum)) {
            Toast.makeText(mContext, "请输入短信验证码！", Toast.LENGTH_SHORT).show();
            return;
        }
        // On success the screen closes; on failure the server message is shown and all inputs are
        // kept for another try.
        UrlHandle.FindPass(mContext,userId,password,verifyNum, new StringMsgorIdParser() {
            @Override
            public void onSuccess(String Msg) {
                Toast.makeText(mContext,"修改密码成功",Toast.LENGTH_SHORT).show();
                FindPwdActivity.this.finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                Toast.makeText(FindPwdActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The Handler is built with no Looper argument while the activity is being constructed on the
     * main thread, so handleMessage runs there and may update views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what 4001 are handled. obj must be a String, or the cast throws.
            if(msg.what == 4001){
                String verifyCode = (String) msg.obj;
                verrifyInput.setText(verifyCode);
                // After the code is filled in, the timer stops and the button stays disabled with
                // a "verified" label, so no new code can be requested.
                tvVerify.stopTimer();
                tvVerify.setEnabled(false);
                tvVerify.setText("已验证");
            }
        }
    };
}
