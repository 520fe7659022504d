package com.example.pc.zst_sdk.bean;

/**
 * One notice of the notice bar: its text and the link it opens (empty for none).
 */
public class DynamicBean {

    private String title;
    private String url;

    public DynamicBean(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
