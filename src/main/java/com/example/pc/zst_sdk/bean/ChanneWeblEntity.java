/*
 * Picture list whose items pair an image URL with the link it opens. Both are filled by name from
 * the reply's "data" array.
 */
package com.example.pc.zst_sdk.bean;

import java.util.List;

/**
 * 图片列表（UrlHandle.getMainIcon2 的回答）：每项一张图和点开后的链接，用作轮播广告。
 */
public class ChanneWeblEntity {
    /**
     * Null when the reply has no "data" key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String urlPath;
        private String targetHref;

        public String getUrlPath() {
            return urlPath;
        }

        public String getTargetHref() {
            return targetHref;
        }
    }
}
