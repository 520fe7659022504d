/*
 * A holder with no setters or constructor arguments; Gson fills the fields version, href and
 * content from JSON by reflection.
 */
package com.gd.location.untils.downLoad.upgrade.internal;

/**
 * 服务器返回的最新版本：版本号、安装包地址和更新说明
 */
public class VersionInfo {
    private String version;
    private String href;
    private String content;

    public String getVersion() {
        return version;
    }

    public String getHref() {
        return href;
    }

    public String getContent() {
        return content;
    }
}
