/*
 * Runs the change-password screen. A tap on confirm checks the old password, the new password's
 * length and the repeated new password, in that order. The first check that fails shows a toast
 * and stops. When all pass, the passwords go to UrlHandle.MotifyPass. On success it shows a
 * message and closes the screen; on failure it shows the server's message and stays open.
 */
package com.example.pc.zst_sdk.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;

/**
 * 修改密码界面：原密码与两次输入的新密码
 */
public class UpdatePwdActivity extends BaseActivity {
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        initView();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.updatePwd);
        // The shared title bar's right icon is not used on this screen.
        findViewById(R.id.ivRight).setVisibility(View.GONE);
        etOldPwd = findViewById(R.id.et_old_pwd);
        etNewPwd = findViewById(R.id.etNewPwd);
        etConfirmPwd = findViewById(R.id.etconfirmPass);
        // The activity is the click listener for both buttons, and onClick tells them apart by
        // view id.
        findViewById(R.id.ivLeft).setOnClickListener(this);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back and confirm views get this listener, so any click that is not back is
        // handled as confirm.
        if (v.getId() == R.id.ivLeft) {
            finish();
            return;
        }
        // Both values are trimmed, so surrounding spaces neither count toward the length nor reach
        // the server.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastHelper.showToast("请输入原密码！");
        } else if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastHelper.showToast("请输入6-16位长度的新密码！");
        } else if (!newPwd.equals(etConfirmPwd.getText().toString().trim())) {
            ToastHelper.showToast("两次密码不一致，请重新输入");
        } else {
            UrlHandle.MotifyPass(this, oldPwd, newPwd, new StringMsgParser() {
                @Override
                public void onSuccess(String msg) {
                    ToastHelper.showToast("修改密码成功");
                    // The screen closes only on success, so after a failure the user can correct
                    // the input and retry.
                    finish();
                }

                @Override
                public void onFailed(String msg) {
                    ToastHelper.showToast(msg);
                }
            });
        }
    }
}
