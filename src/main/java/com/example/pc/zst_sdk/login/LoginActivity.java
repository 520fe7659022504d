/*
 * Runs the login screen: phone and password inputs, a password visibility toggle, an agreement
 * checkbox drawn as a compound drawable, and links to web pages, registration and password
 * recovery. onCreate binds views, builds the loading dialog, stores a fixed token string and shows
 * a privacy dialog until the first-launch flag is saved. A login attempt first needs the agreement
 * ticked, then non-empty fields and a phone that PhoneUtile accepts, and only then calls
 * UrlHandle.Login. On success the phone is saved for prefill, and either MainActivity is started
 * or a reload event is posted to the running one; the screen then closes.
 */
package com.example.pc.zst_sdk.login;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.good.MainActivity;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.LogUtils;
import com.example.pc.zst_sdk.utils.PhoneUtile;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.ToolUtils;
import com.example.pc.zst_sdk.utils.http.StringMsgorIdParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.ClearEditText;
import com.example.pc.zst_sdk.view.DialogFactory;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_back)
    ImageView loginBack;
    @BindView(R.id.userid_input)
    ClearEditText useridInput;
    @BindView(R.id.pwd_input)
    ClearEditText pwdInput;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.reginster_btn)
    TextView reginsterBtn;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.my_yinsizhengce)
    TextView myyinsizhengce;
    @BindView(R.id.service_list)
    TextView servicelist;
    @BindView(R.id.activity_login_new_agreement)
    TextView newagreement;

    @BindView(R.id.pwd_state)
    ImageView pwdState;


    private boolean isKeyBroad = false;
    //退出的标志
    private boolean isLogout = false;
    //当前登录的类型
    private int loginType = 0;
    //是否显示密码
    private boolean isPwdVisable = false;
    /**
     * Starts false on every new screen, so the box has to be ticked before each login. Only
     * newagreement changes it.
     */
    private boolean isagreement = false;

    /**
     * Created in initView and used for the loading, success and error states of a login.
     */
    private PromptDialog promptDialog;
    @OnClick({R.id.my_yinsizhengce, R.id.service_list})
    public void xieyi(View view) {
        switch (view.getId()) {
            case R.id.my_yinsizhengce:
                Intent privacyIntent = ToolUtils.getOpenWebview(LoginActivity.this, "https://portal.example/api/privacy.html", "隐私政策");
                startActivity(privacyIntent);
                break;
            case R.id.service_list:
                Intent serviceIntent = ToolUtils.getOpenWebview(LoginActivity.this, "https://portal.example/api/serviceItem.html", "用户服务协议");
                startActivity(serviceIntent);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.activity_login_new_agreement})
    public void newagreement() {
        final Drawable nomal = getResources().getDrawable(R.mipmap.relation_selected_not);
        final Drawable selected = getResources().getDrawable(R.mipmap.relation_selected);
        // setCompoundDrawables uses each drawable's own bounds, so the new images copy the bounds
        // of the current left drawable. The layout must define one, or index 0 is null. Each tap
        // flips the flag: false becomes true and shows the selected image.
        Rect bounds = newagreement.getCompoundDrawables()[0].getBounds();
        nomal.setBounds(bounds);
        selected.setBounds(bounds);
        if (isagreement) {
            isagreement = !isagreement;
            newagreement.setCompoundDrawables(nomal, null, null, null);
        } else {
            isagreement = !isagreement;
            newagreement.setCompoundDrawables(selected, null, null, null);
        }
    }

    @OnClick(R.id.activity_login_new_agreement_xieyi)
    public void loginxieyi() {
        // This call passes no title, unlike the two pages in xieyi.
        Intent webViewIntent = ToolUtils.getOpenWebview(this, "https://portal.example/api/zjyProtocol.html");
        startActivity(webViewIntent);
    }


    @OnClick(R.id.titile)
    public void titile() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(R.style.BlueTranslucentTheme);
        setContentView(R.layout.activity_login_activity);
        ButterKnife.bind(this);
        initView();
        // Writes the same fixed string under "token" on every creation, replacing any value stored
        // earlier.
        CsipSharedPreferences.putString("token", "YOUR_LOGIN_TOKEN");
        initData();
        // The privacy dialog appears while "FIREST_LOG_IN" is empty. The flag is saved as "1" only
        // when the dialog calls this callback.
        if (CsipSharedPreferences.getString("FIREST_LOG_IN", "").isEmpty()) {
            DialogFactory.getNewYinSi(this, new DialogFactory.OnClickListener() {
                @Override
                public boolean onClick() {
                    CsipSharedPreferences.putString("FIREST_LOG_IN", "1");
                    return false;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // promptDialog is never null here, because initView creates it during onCreate.
        promptDialog.dismiss();
    }

    @Override
    protected void initView() {
        super.initView();
        promptDialog = new PromptDialog(this);
        //视图树的布局监听
        View decorView = getWindow().getDecorView().findViewById(android.R.id.content);

        pwdInput.setHint("请输入登陆密码");
        useridInput.setHint("请输入手机号");
        // Shows the phone keypad for the account field.
        useridInput.setInputType(InputType.TYPE_CLASS_PHONE);


        //登录时候
        String phone = CsipSharedPreferences.getString("login_id", "");
        if (!TextUtils.isEmpty(phone)) {
            useridInput.setText(phone);
            pwdInput.requestFocus();
        }
        // These five views all go to onClick; the agreement and link views use the annotation
        // bindings.
        forgetPwd.setOnClickListener(this);
        reginsterBtn.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        loginBack.setOnClickListener(this);
        pwdState.setOnClickListener(this);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        //获取上个页面的数据
        isLogout = getIntent().getBooleanExtra("logout", false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reginster_btn:
                // Registration opens for a result. onActivityResult closes this screen when
                // registration returns RESULT_OK.
                startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), RESGISTER_CODE);
                break;
            case R.id.btnLogin:
                //判断是否勾选协议
                if (!isagreement) {
                    ToastHelper.showLongToast("请先同意服务协议和隐私政策");
                    return;
                }
                this.onLogin();
                break;
            case R.id.forget_pwd:
                startActivity(new Intent(LoginActivity.this, com.example.pc.zst_sdk.login.FindPwdActivity.class));
                break;
            case R.id.login_back:
                // finish runs after onBackPressed, so the screen closes even if the back handling
                // did not close it.
                onBackPressed();
                finish();
                break;
            case R.id.pwd_state: {
                // When the flag is true, the characters are shown plainly and the flag becomes
                // false; otherwise they are masked and it becomes true. Since it starts false, the
                // first tap masks the input.
                if (isPwdVisable) {
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdState.setImageResource(R.mipmap.pwd_visable);
                    isPwdVisable = false;
                } else {
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdState.setImageResource(R.mipmap.pwd_gone);
                    isPwdVisable = true;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("==============onResume=================");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d("==============onStart=================");

    }

    public static final int LOGIN_HX_IM = 1;
    public static final int LOGIN_SUCESS = 2;
    /**
     * Request code for the registration screen, checked in onActivityResult.
     */
    public static final int RESGISTER_CODE = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //注册成功
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESGISTER_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void onLogin() {
        // Inputs are not trimmed, so surrounding spaces reach PhoneUtile and the server unchanged.
        final String phone = useridInput.getText().toString();
        final String password = pwdInput.getText().toString();
        if (phone.equals("") || phone == null) {
            Toast.makeText(this, "用户名不能为空,请输入!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.equals("") || password == null) {
            Toast.makeText(this, "密码不能为空,请输入!", Toast.LENGTH_SHORT).show();
            return;
        }
        // PhoneUtile returns null for a number it rejects, and that ends the attempt before any
        // dialog or request.
        String isPhoneNum = PhoneUtile.PhoneNumberule(phone);
        if (isPhoneNum == null) {
            Toast.makeText(this, "只支持手机号码登入！", Toast.LENGTH_SHORT).show();
            return;
        }
        promptDialog.showLoading("正在登录...");
        // The fourth argument is an empty string. Loading shows until one of the callbacks
        // replaces it.
        UrlHandle.Login(this, phone, password, "", new StringMsgorIdParser() {
            @Override
            public void onSuccess(String Msg) {
                promptDialog.showSuccess("登录成功");
                JumpToMainPage(phone, password);
            }

            @Override
            public void onFailed(int msgid, String msg) {
                // The error state replaces the loading dialog, and the button label is set back.
                btnLogin.setText("登 录");
                promptDialog.showError(msg);
            }
        });
    }

    //登陆成功后，跳主页面，此时要把登陆帐户保存下来
    private void JumpToMainPage(String username, String password) {
        // The phone is stored so initView can prefill it next time; sso_login is reset to 0.
        CsipSharedPreferences.putString("login_id", username);
        CsipSharedPreferences.putInt("sso_login", 0);
        // With no running MainActivity one is started with "type" true; otherwise the running one
        // gets loginReloadEvent(false). This screen closes in both cases.
        if (MainActivity.instance == null) {
            startActivity(new Intent(LoginActivity.this, com.example.pc.zst_sdk.good.MainActivity.class).putExtra("type", true));
        } else {
            EventBus.getDefault().post(new Event.loginReloadEvent(false));
        }
        finish();
        return;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onErrorEvent(Event.ErrorEvent event) {

    }

}
