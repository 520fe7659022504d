/*
 * Registration screen: the user enters a phone number, a password and a verification code, asks
 * for the code as an SMS or a voice call, and submits. After registration succeeds, LoginMain logs
 * in with the same phone and password and then hands over to MainActivity. A main-thread Handler
 * receives messages from several sources: the SmsObserver is built with it, and the phone-number
 * permission path posts to it to fill the phone field. The SMS content observer is registered only
 * once READ_SMS is available, and onDestroy unregisters it. strTel and strPass are shared state:
 * onRegister sets them and LoginMain reads them, so LoginMain depends on onRegister having run
 * first.
 */
package com.example.pc.zst_sdk.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.good.MainActivity;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.SmsObserver;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.ToolUtils;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.StringMsgorIdParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.ClearEditText;
import com.example.pc.zst_sdk.view.DialogFactory;
import com.example.pc.zst_sdk.view.VerificationButton;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class RegisterActivity extends BaseActivity  {
    @BindView(R.id.userid_input)
    ClearEditText useridInput;
    @BindView(R.id.pwd_input)
    ClearEditText pwdInput;
    @BindView(R.id.verrify_input)
    ClearEditText verrifyInput;
    @BindView(R.id.tvVerify)
    VerificationButton tvVerify;
    @BindView(R.id.voice_sms)
    TextView voiceSms;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.rs_agree)
    TextView rsAgree;

    @BindView(R.id.fl_head)
    FrameLayout fl_head;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeft)
    ImageView ivBack;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.pwd_state)
    ImageView pwdState;

    /**
     * Set in onRegister (strTel also by the voice-code button) and read by LoginMain after the
     * registration call succeeds.
     */
    private String strTel;
    private String strPass;
    private PromptDialog promptDialog;
    private Context mContext;
    /**
     * The request codes tell permission callbacks apart in onRequestPermissionsResult;
     * UPDATE_PHONE_NUMBER is a Handler message code, not a request code.
     */
    private final int REQUEST_CODE_ASK_READ_PHONE_STATE = 124; //获取手机序列号授权号
    private final int REQUEST_READ_SMS_CODE = 65;//用于读取短信权限授权
    private final int UPDATE_PHONE_NUMBER = 4;
    /**
     * Read from the launching intent's "type" extra; it defaults to false when the extra is
     * missing.
     */
    private boolean isTypeState = false;//true为跳转页面
    /**
     * Toggled by the pwd_state icon and read before each toggle. It starts false, so the first tap
     * masks the password and sets it true; the next tap shows plain text and sets it false.
     */
    private boolean isPwdVisable = false;
    private SmsObserver observer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.BlueTranslucentTheme);
        setContentView(R.layout.activity_register);
        // bind must follow setContentView so the lookups find the inflated views. initView runs
        // after it because it reads the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        promptDialog = new PromptDialog(this);
        isTypeState = getIntent().getBooleanExtra("type",false);
        initView();
        initData();
        // From API 23, READ_SMS is granted at run time. If it is already held, the observer is
        // registered now; otherwise registration waits for the grant in
        // onRequestPermissionsResult. Older releases grant it at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
                    != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, REQUEST_READ_SMS_CODE);
            }else {
                initSMSObserver();
            }
        }else {
            initSMSObserver();
        }
    }

    /**
     * 注册短信观察者
     */
    private void initSMSObserver() {
        //生成ContentObserver监听短信数据源的变化
        observer = new SmsObserver(this, handler);
        //内容观察者
        Uri uri = Uri.parse("content://sms");
        //注册内容观察者
        getContentResolver().registerContentObserver(uri, true, observer);
    }
    @Override
    protected void initView() {
        super.initView();
        // Recolors the shared header view to blue with white text for this screen.
        fl_head.setBackgroundColor(getResources().getColor(R.color.title_blue_bg));
        tvTitle.setText(R.string.register);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        ivBack.setImageResource(R.mipmap.btn_back_white);
        // The back arrow gets its own listener, which finishes the activity directly.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivRight.setVisibility(View.GONE);
        // These views use the activity itself as their listener, so their taps are routed through
        // the onClick switch by view id.
        pwdState.setOnClickListener(this);
        tvVerify.setOnClickListener(this);
        voiceSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number must be non-empty and exactly 11 characters long; for example,
                // a 10-character entry gets the second toast and no request is made.
                strTel = useridInput.getText().toString();
                if (TextUtils.isEmpty(strTel)) {
                    Toast.makeText(mContext,"请输入手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (strTel.length() != 11){
                    Toast.makeText(mContext,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the confirm button sends the request; the cancel listener is empty.
                DialogFactory.getConfirmDialog(RegisterActivity.this,
                        "短信验证", "获取语音短信通知？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same GetCode call as onVerification but with 2 as the last
                        // argument. On success it only shows a toast and leaves the countdown
                        // button untouched.
                        UrlHandle.GetCode(mContext, strTel, 1, 2, new StringMsgParser() {
                            @Override
                            public void onSuccess(String msg) throws JSONException {
                                Toast.makeText(mContext,"语音验证码发送成功!",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailed(String msg) {
                                ToastHelper.showToast(msg);
                            }
                        });
                    }
                }).show();
            }
        });
        // The overload with a flags argument exists from API 24 (N); older releases use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rsAgree.setText(Html.fromHtml("<html>点击上面“注册”按钮，即表示你同意" +
                    "<a href='https://agreement.example/api/zjyProtocol.html'>《自驾游许可协议》</a></html>",Html.FROM_HTML_MODE_LEGACY));
        }else {
            rsAgree.setText(Html.fromHtml("<html>点击上面“注册”按钮，即表示你同意" +
                    "<a href='https://agreement.example/api/zjyProtocol.html'>《自驾游许可协议》</a></html>"));
        }
        ToolUtils.textHtmlClick(this,rsAgree);
        btnRegister.setOnClickListener(this);
    }
    /**
     * Created without an explicit Looper during activity construction, so it runs on the main
     * thread and handleMessage may update views directly.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Message code 2 opens MainActivity with "type" set to true and closes this
                // screen.
                case 2:
                    startActivity(new Intent(RegisterActivity.this, MainActivity.class).putExtra("type",true));
                    finish();
                    break;
                case UPDATE_PHONE_NUMBER:
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // Returns early only when all three permissions are missing; holding any one
                    // of them lets the number be read.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                        return;
                    }
                    // getLine1Number can return null when the SIM does not expose the number, and
                    // in that case the field is left as it was.
                    String phoneNumber = telephonyManager.getLine1Number();
                    if(phoneNumber!=null) {
                        // Keeps only the last 11 characters; for example, "+8613812345678" (14
                        // characters) becomes substring(3, 14), which is "13812345678".
                        if(phoneNumber.length()>11){
                            phoneNumber=phoneNumber.substring(phoneNumber.length()-11,phoneNumber.length());
                        }
                        useridInput.setText(phoneNumber);
                        useridInput.setSelection(phoneNumber.length());
                    }
                    break;

                case 4001:
                    // For code 4001, msg.obj must be the code as a String. The countdown is
                    // stopped, the button is locked with the verified label, and the code is
                    // filled in.
                    String strMsg = (String) msg.obj;
                    tvVerify.stopTimer();
                    tvVerify.setEnabled(false);
                    tvVerify.setText("已验证");
                    verrifyInput.setText(strMsg);
                    break;
            }
        }
    };

    /**
     * 获取用户手机号码
     */
    public void getPhoneDeviceNumber() {
        // On API 23 and later, READ_PHONE_STATE may need a run-time request. When it is already
        // held, the fill happens at once through the Handler; otherwise it waits for the
        // REQUEST_CODE_ASK_READ_PHONE_STATE result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED){

                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE},REQUEST_CODE_ASK_READ_PHONE_STATE);
            }else {
                handler.sendEmptyMessage(UPDATE_PHONE_NUMBER);
            }
        }else {
            handler.sendEmptyMessage(UPDATE_PHONE_NUMBER);
        }
    }
    public void onVerification() {
        // Declared final so the callback can pass the number that was actually requested to
        // updateSendStatus, even if the field is edited meanwhile.
        final String phone = useridInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(mContext,"请输入手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.length() != 11){
            Toast.makeText(mContext,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before the request so repeated taps cannot send again while it is in flight. On
        // success, updateSendStatus takes over the button state.
        tvVerify.setEnabled(false);
        UrlHandle.GetCode(mContext, phone, 1, 1, new StringMsgParser() {
            @Override
            public void onSuccess(String msg) throws JSONException {
                tvVerify.updateSendStatus(phone);
                Toast.makeText(mContext,"短信验证码发送成功!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String msg) {
                tvVerify.setEnabled(true);
                // On failure, the button is re-enabled and its countdown stopped so the user can
                // retry straight away.
                tvVerify.stopTimer();
                ToastHelper.showToast(msg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case REQUEST_CODE_ASK_READ_PHONE_STATE:
                // Only one permission was requested, so the first result decides.
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){

                    handler.sendEmptyMessage(UPDATE_PHONE_NUMBER);
                }else {
                    Toast.makeText(this,"未开启读取SIM卡权限，请设置",Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_READ_SMS_CODE:
                // If READ_SMS is denied, no observer is registered, so codes are never filled in
                // automatically and onDestroy skips the unregister.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initSMSObserver();
                }
                break;
            // Request code 121 only shows a toast when the permission is denied and takes no other
            // action.
            case 121:
                if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this,"未开启读取通讯录权限，请设置",Toast.LENGTH_SHORT).show();
                }
                break;

            // Any other request code is passed to BaseActivity.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the verification button's countdown before the screen is torn down.
        tvVerify.cancelCountSeconds();
        //注销短信观察者
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first; the switch below then acts on the ids this screen
        // owns.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnRegister:
                // Hides the keyboard before validation so error toasts are not covered.
                hideSoftKeyboard();
                onRegister();
                break;
            case R.id.tvVerify:
                onVerification();
                break;
            case R.id.pwd_state:
                if (isPwdVisable){//显示
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdState.setImageResource(R.mipmap.pwd_visable);
                    isPwdVisable = false;
                }else{//隐藏
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdState.setImageResource(R.mipmap.pwd_gone);
                    isPwdVisable = true;
                }
                break;
            case R.id.ivLeft://返回
                // Opens LoginActivity only when the screen was launched with "type" set to true;
                // otherwise the click does nothing here.
                if (isTypeState){
                    startActivity(new Intent(this,LoginActivity.class));
                    finish();
                }
                break;
        }
    }

    public void onRegister() {
        strTel = useridInput.getText().toString();
        strPass = pwdInput.getText().toString();
        String verifyCode = verrifyInput.getText().toString();
        // The length check comes first, so an empty password also gets this toast. Lengths 6 to 18
        // inclusive pass; 5 and 19 are rejected.
        if (strPass.length()<6 || strPass.length()>18){
            Toast.makeText(this, "密码不能大于18位或者小于6位", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike the code request, registration checks only that the phone number is non-empty,
        // not that it has 11 characters.
        if (strTel.equals("")) {
            Toast.makeText(this, "请输入注册手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (strPass.equals("")) {
            Toast.makeText(this, "密码不能为空，请输入", Toast.LENGTH_SHORT).show();
            return;
        }
        if (verifyCode.equals("")) {
            Toast.makeText(this, "验证码不能为空，请输入", Toast.LENGTH_SHORT).show();
            return;
        }

        // A successful registration leads straight into LoginMain, which logs in with the strTel
        // and strPass just set.
        UrlHandle.Register(mContext,strTel,strPass,verifyCode, new StringMsgParser() {
            @Override
            public void onSuccess(String msg) {
                LoginMain();
            }
            @Override
            public void onFailed(String msg) {
                ToastHelper.showToast(msg);
            }
        });
    }
    public void LoginMain() {
        // The loading prompt is replaced by either the success or the error prompt in the
        // callback.
        promptDialog.showLoading("正在登录");
        UrlHandle.Login(this, strTel, strPass, null, new StringMsgorIdParser() {
            @Override
            public void onSuccess(String msg) {
                promptDialog.showSuccess("登录成功");
                // Stores the phone number under "login_id" before leaving the screen.
                CsipSharedPreferences.putString("login_id",strTel);
                // If a MainActivity instance already exists, it is told to reload via an EventBus
                // loginReloadEvent(false) instead of starting a second copy. Otherwise
                // MainActivity is started with "type" set to true and "noLoginType" set to 0.
                if (MainActivity.instance != null) {
                    EventBus.getDefault().post(new Event.loginReloadEvent(false));
                } else {
                    startActivity(new Intent(RegisterActivity.this, MainActivity.class).putExtra("type",true).putExtra("noLoginType",0));
                }
                // RESULT_OK reaches a caller that started this screen for a result; the activity
                // then closes either way.
                setResult(RESULT_OK);
                finish();
            }
            @Override
            public void onFailed(int code, String msg) {
                promptDialog.showError("登录失败");
                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                // If the automatic login fails after a successful registration, the user is sent
                // to LoginActivity and this screen closes.
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * Runs on an EventBus background thread and does nothing, so error events are ignored on this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onErrorEvent(Event.ErrorEvent errorEvent) {

    }
}
