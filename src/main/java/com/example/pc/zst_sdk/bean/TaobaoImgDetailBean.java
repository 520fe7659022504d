package com.example.pc.zst_sdk.bean;

/**
 * Answer of {@code sdt/taobao/detail/{id}}: {@code {"data": "<URL of the picture-and-text page>"}}.
 */
public class TaobaoImgDetailBean {

    private String data;

    public String getData() {
        return data;
    }
}
