/*
 * Serves as the base activity. It registers with EventBus in onCreate and unregisters in
 * onDestroy. It gives subclasses empty initView, initData and onClick hooks, and it has helpers to
 * request permissions not yet granted and to hide the soft keyboard.
 */
package com.example.pc.zst_sdk.ui.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's activities: registers the activity with EventBus while it lives (an
 * activity without @Subscribe methods is simply not registered), asks for permissions and hides
 * the keyboard.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    private static final int PERMISSION_REQUEST = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // EventBus throws when neither the class nor its superclasses declare a @Subscribe
            // method. Catching the exception lets such activities run unregistered.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe methods: nothing to deliver to this activity
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check means only activities that did register get unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * This is empty so that subclasses can call super.onClick and add their own handling.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 申请尚未授予的权限
     */
    public void verfypermision(String... permissions) {
        // Only permissions not yet granted are collected. When every one is already granted, no
        // dialog is shown at all.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // The user's answer arrives in onRequestPermissionsResult with request code 100.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // The focused view's window token names the window whose keyboard is hidden. With no
        // focused view, nothing is done.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
