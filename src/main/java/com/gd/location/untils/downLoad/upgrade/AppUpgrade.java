package com.gd.location.untils.downLoad.upgrade;

import android.app.Activity;
import android.content.Context;

/**
 * App升级接口类
 */

public interface AppUpgrade {

    /**
     * 初始化升级服务
     *
     * @param context
     */
    void init(Context context);

    /**
     * 反初始化
     */
    void unInit();

    /**
     * 检测是否有最新版本，无最新版本提示
     *
     * @param activity
     */
    void checkLatestVersion(Activity activity);


    /**
     * 后台检查最新版本
     */
    void checkLatestVersionBackground();
    /**
     * 发现最新版本，提示更新
     *
     * @param activity
     */
    void foundLatestVersion(Activity activity);


}
