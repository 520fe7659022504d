/*
 * Holds one dropdown panel's options; the list starts empty, so getCategory returns null only
 * after a caller sets null.
 */
package com.example.pc.zst_sdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * FilterView 下拉面板里的选项。
 */
public class FilterData {
    private List<FilterEntity> category = new ArrayList<>();

    public List<FilterEntity> getCategory() {
        return category;
    }

    public void setCategory(List<FilterEntity> category) {
        this.category = category;
    }
}
