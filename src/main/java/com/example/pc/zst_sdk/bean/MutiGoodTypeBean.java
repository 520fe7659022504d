/*
 * Gson target for the alliance platform's category list, each entry pairing an id with a display
 * name.
 */
package com.example.pc.zst_sdk.bean;

import java.util.List;

/**
 * 联盟平台的商品分类（sdt/goods/allianceplat/type）：{@code {"data": [{"id": "1", "name": "女装"}, ...]}}。
 */
public class MutiGoodTypeBean {
    /**
     * Null when the reply has no "data" key, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
