/*
 * Reply of the platform-category banners request. The only part shown is the nested brand entry,
 * whose fields have getters only and are filled by name from the JSON.
 */
package com.example.pc.zst_sdk.bean;

/**
 * 平台分类的横幅与品牌（sdt/goods/allianceplat/type/banners）。
 */
public class BannerAndBrandBean {

    /** 一个品牌（店铺）：{@code {"shopId": 301, "shopName": "...", "logo": "http://..."}}。 */
    public static class BrandListBean {
        /**
         * Kept as a String even though the reply sends a number, and passed on unchanged as the
         * shopId extra.
         */
        private String shopId;
        private String shopName;
        private String logo;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getLogo() {
            return logo;
        }
    }
}
