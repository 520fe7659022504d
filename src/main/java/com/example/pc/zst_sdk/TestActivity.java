/*
 * Lets a tester enter the app id, key and token the SDK uses, pick the test or production server,
 * and open the SDK's dial page. Each set button copies its EditText into the shared ProfileDo
 * instance or, for the token, into CsipSharedPreferences. The call button then passes AppId and
 * KEY to ZSTSDK.registerApp before starting the dial screen, so values typed here count only once
 * their set buttons have been pressed.
 */
package com.example.pc.zst_sdk;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * 测试页面，用于设置accid appkey token
 */

public class TestActivity extends BaseActivity {
    @BindView(R.id.activity_test)
    EditText tokentext;
    @BindView(R.id.activity_id)
    EditText activityid;
    @BindView(R.id.activity_key)
    EditText activitykey;

    @OnClick(R.id.set_id)
    public void setid() {
        // The text is stored exactly as typed, including an empty string, and replaces whatever
        // AppId held before.
        ProfileDo.getInstance().AppId = activityid.getText().toString();
        ToastUtil.show(this, "设置id成功！");
    }

    @OnClick({R.id.service_test, R.id.service_mormal})
    public void selectservice(View view) {
        // Both server buttons share this handler, so the clicked view's id decides whether the
        // static ProfileDo.istest flag becomes true or false.
        switch (view.getId()) {
            case R.id.service_test:
                //测试服选中
                ProfileDo.istest = true;
                ToastUtil.show(this, "测试服！");
                break;
            case R.id.service_mormal:
                //正式服选中
                ProfileDo.istest = false;
                ToastUtil.show(this, "正式服！");
                break;
        }
    }

    @OnClick(R.id.set_key)
    public void setkey() {
        ProfileDo.getInstance().KEY = activitykey.getText().toString();
        ToastUtil.show(this, "设置key成功！");
    }

    @OnClick(R.id.set_token)
    public void settoken() {
        // Unlike id and key, the token goes to persistent preferences under the key "token", the
        // same key ZSTSDK.setToken writes.
        CsipSharedPreferences.putString("token", tokentext.getText().toString());
        ToastUtil.show(this, "设置token成功！");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Binding must follow setContentView, because the fields and click handlers are looked up
        // in the layout that was just inflated.
        ButterKnife.bind(this);
        // Runtime permissions exist only from Android M (API 23), so on older versions no request
        // is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            verfypermision(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS);
        }
        findViewById(R.id.calll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // registerApp overwrites AppId and KEY with the values passed here, so it is given
                // the ones set through the buttons above before the dial page opens.
                ZSTSDK.getInstance().registerApp(ProfileDo.getInstance().AppId, ProfileDo.getInstance().KEY).openPhonePage(TestActivity.this)
                        .setErrorCallBack(new ZSTSDK.ErrorCallBack() {
                    @Override
                    public void onError(Event.ErrorEvent eventType) {
                        Log.d("sss", "onError: ");
                    }
                });
            }
        });
    }

    /**
     * Receives any Event posted through EventBus and ignores it.
     */
    @Subscribe
    public void userevent(Event event) {
    }
}
