/*
 * Shows the version and notes of AppUpgradeManager's latest VersionInfo and hands the update,
 * ignore and later buttons to that manager. The screen closes itself only on ignore. For the other
 * two buttons it closes when the manager posts UpgradeActivityFinishEvent or
 * UpgradeActivityCancelEvent, which the subscribers below handle.
 */
package com.gd.location.untils.downLoad.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.gd.location.untils.downLoad.upgrade.event.UpgradeActivityCancelEvent;
import com.gd.location.untils.downLoad.upgrade.event.UpgradeActivityFinishEvent;
import com.gd.location.untils.downLoad.upgrade.internal.VersionInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现新版本的提示页：显示 AppUpgradeManager 找到的版本和更新说明，三个按钮交给 AppUpgradeManager 处理
 */
public class UpgradeActivity extends BaseActivity {

    /**
     * 从 application context 启动，所以带 FLAG_ACTIVITY_NEW_TASK
     */
    public static void startInstance(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an activity.
        context.startActivity(new Intent(context, UpgradeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        initView();
    }

    @Override
    protected void initView() {
        VersionInfo versionInfo = AppUpgradeManager.getInstance().getLatestVersion();
        // With no stored version the labels keep their layout text, but the buttons still work.
        if (versionInfo != null) {
            ((TextView) findViewById(R.id.upgrade_version)).setText("最新版本：" + versionInfo.getVersion());
            ((TextView) findViewById(R.id.upgrade_content)).setText(versionInfo.getContent());
        }
        findViewById(R.id.upgrade_update).setOnClickListener(this);
        findViewById(R.id.upgrade_ignore).setOnClickListener(this);
        findViewById(R.id.upgrade_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upgrade_update:
                AppUpgradeManager.getInstance().doUpdate(this);
                break;
            case R.id.upgrade_ignore:
                // 忽略不发关闭事件，这里自己关闭
                AppUpgradeManager.getInstance().doIgnore();
                finish();
                break;
            case R.id.upgrade_later:
                // Does not finish here; the screen closes when UpgradeActivityCancelEvent arrives.
                AppUpgradeManager.getInstance().doRemindMeLater();
                break;
        }
    }

    /**
     * Delivered on the main thread whatever thread posted it, because finish must run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(UpgradeActivityFinishEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelEvent(UpgradeActivityCancelEvent event) {
        finish();
    }
}
