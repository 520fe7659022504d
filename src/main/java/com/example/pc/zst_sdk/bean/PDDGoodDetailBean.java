/*
 * Gson target for a PDD item's detail reply: the item under data plus the user's favourite flag.
 * Fields keep the JSON's snake_case keys, so Gson needs no name mapping. Numbers absent from the
 * reply read as 0 and objects as null.
 */
package com.example.pc.zst_sdk.bean;

import java.util.List;

/**
 * Answer of the goods detail ({@code sdt/get/union/platform/good/detail}) for a PDD item:
 * {@code {"data": {...}, "collectionState": 0}}. Amounts are in cents, times in Unix seconds.
 */
public class PDDGoodDetailBean {

    private DataBean data;
    private int collectionState;

    public DataBean getData() {
        return data;
    }

    public int getCollectionState() {
        return collectionState;
    }

    /** The item. */
    public static class DataBean {
        private long goods_id;
        private String goods_name;
        private String goods_thumbnail_url;
        /**
         * Gallery picture URLs; null when the key is absent, so check before building a banner
         * from it.
         */
        private List<String> goods_gallery_urls;
        private long category_id;
        /**
         * Lowest group-buy price in cents, e.g. 1990 is 19.90; divide by 100 before showing it.
         */
        private int min_group_price;
        /**
         * Coupon amount, also in cents, e.g. 500 is 5.00.
         */
        private int coupon_discount;
        private int sold_quantity;
        /**
         * The coupon window's bounds are Unix seconds; multiply by 1000 before passing them to
         * Java's millisecond-based Date, e.g. 1600000000 becomes 1600000000000.
         */
        private long coupon_start_time;
        private long coupon_end_time;
        /**
         * Coupons left out of the total, e.g. 300 of 1000 means 700 are taken.
         */
        private int coupon_remain_quantity;
        private int coupon_total_quantity;

        public long getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumbnail_url() {
            return goods_thumbnail_url;
        }

        public List<String> getGoods_gallery_urls() {
            return goods_gallery_urls;
        }

        public long getCategory_id() {
            return category_id;
        }

        public int getMin_group_price() {
            return min_group_price;
        }

        public int getCoupon_discount() {
            return coupon_discount;
        }

        public int getSold_quantity() {
            return sold_quantity;
        }

        public long getCoupon_start_time() {
            return coupon_start_time;
        }

        public long getCoupon_end_time() {
            return coupon_end_time;
        }

        public int getCoupon_remain_quantity() {
            return coupon_remain_quantity;
        }

        public int getCoupon_total_quantity() {
            return coupon_total_quantity;
        }
    }
}
