/*
 * A button that, after a code has been sent, shows a toast, disables itself and counts down 60
 * seconds in its own label. When the countdown ends or stopTimer is called, it puts back the label
 * captured at construction and enables itself again. Each new countdown cancels the previous timer
 * first, so at most one timer runs.
 */
package com.example.pc.zst_sdk.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.example.pc.zst_sdk.utils.ToastHelper;

/**
 * 获取验证码按钮：验证码发出后倒数 60 秒，期间不可点，倒数完恢复
 */
public class VerificationButton extends Button {
    private static final int SECONDS = 60;
    private final CharSequence mText;
    private CountDownTimer mTimer;

    public VerificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captured once so that stopTimer can restore the layout's label after the countdown text
        // has overwritten it.
        mText = getText();
    }

    /** 验证码已发到 phone：开始倒数 */
    public void updateSendStatus(String phone) {
        ToastHelper.showToast("验证码已发送至" + phone);
        cancelCountSeconds();
        setEnabled(false);
        mTimer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                // Rounds the remaining milliseconds up, so 59500 ms left gives (59500+999)/1000 =
                // 60 rather than 59.
                setText((left + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                stopTimer();
            }
        }.start();
    }

    /** 停止倒数，恢复可点 */
    public void stopTimer() {
        cancelCountSeconds();
        setText(mText);
        setEnabled(true);
    }

    /** 只停止倒数（界面关闭时） */
    public void cancelCountSeconds() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
