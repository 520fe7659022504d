/*
 * Pairs an option's label with its request value; having no setters, both stay as constructed, so
 * a changed option needs a new entity.
 */
package com.example.pc.zst_sdk.bean;

/**
 * 筛选栏的一项：显示的名字 key 和发给服务器的值 value（如排序 "1_asc"）。
 */
public class FilterEntity {
    private String key;
    private String value;

    public FilterEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
