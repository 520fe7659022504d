/*
 * Holds one operation module's name, image URL and link URL; with no setters and no constructor
 * arguments, its values come only from reflective parsing.
 */
package com.example.pc.zst_sdk.bean;

/**
 * 运营模块的一块（UrlHandle.getMainModules 返回的列表项）。
 */
public class OperationEntity {
    private String name;
    private String imgUrl;
    private String linkUrl;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
