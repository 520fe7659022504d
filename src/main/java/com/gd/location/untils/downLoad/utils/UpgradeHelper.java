package com.gd.location.untils.downLoad.utils;

/**
 * 升级下载用到的小工具
 */
public class UpgradeHelper {

    /**
     * 安装包的下载文件名，如 "zstv1.2" 得 "zstv1.2.apk"
     */
    public static String downloadTempName(String name) {
        return name + ".apk";
    }
}
