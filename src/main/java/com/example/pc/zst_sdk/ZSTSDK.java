/*
 * Single entry point to the SDK: a lazily created shared instance stores the app id and key in
 * ProfileDo, saves the token, opens the dial or goods screens, and hands EventBus error events to
 * a callback. registerApp subscribes the instance, so error events reach it only after that call,
 * and setErrorCallBack must be set before one arrives because onErrorEvent invokes the callback
 * directly.
 */
package com.example.pc.zst_sdk;

import android.content.Context;
import android.content.Intent;

import com.example.pc.zst_sdk.dial.activity.DialActivity;
import com.example.pc.zst_sdk.good.MainActivity;
import com.example.pc.zst_sdk.utils.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZSTSDK {
    private static ZSTSDK instance;

    public static ZSTSDK getInstance() {
        if (instance == null)
            instance = new ZSTSDK();
        return instance;
    }

    private ErrorCallBack errorCallBack;

    /**
     * BACKGROUND mode never runs this on the main thread, so the callback cannot touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onErrorEvent(Event.ErrorEvent error) {
        errorCallBack.onError(error);
    }

    public ZSTSDK() {
    }

    public void setErrorCallBack(ErrorCallBack callback) {
        this.errorCallBack = callback;
    }

    public interface ErrorCallBack {
        void onError(Event.ErrorEvent eventType);
    }

    /**
     * Returns the shared instance so calls can chain, as in registerApp(id,
     * key).openPhonePage(context).
     */
    public ZSTSDK registerApp(String appId, String appKey) {
        // registerApp may be called more than once; EventBus rejects a second registration
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ProfileDo.getInstance().KEY = appKey;
        ProfileDo.getInstance().AppId = appId;
        return instance;
    }

    public ZSTSDK setToken(String token) {
        CsipSharedPreferences.putString("token", token);
        return instance;
    }


    /**
     * Starts DialActivity with a plain intent carrying no extras and returns the instance for
     * further chaining.
     */
    public ZSTSDK openPhonePage(Context mContext){
        mContext.startActivity(new Intent(mContext, DialActivity.class));
        return instance;
    }

    public ZSTSDK openGoodsPage(Context mContext){
        mContext.startActivity(new Intent(mContext, MainActivity.class));
        return instance;
    }
}
