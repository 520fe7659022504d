package com.gd.location.untils.downLoad.upgrade.internal;

import android.app.Activity;

/**
 * 升级页面三个按钮的操作
 */
public interface VersionInfoDialogListener {
    /** 立即更新 */
    void doUpdate(Activity activity);

    /** 忽略此版本 */
    void doIgnore();

    /** 稍后提醒 */
    void doRemindMeLater();
}
