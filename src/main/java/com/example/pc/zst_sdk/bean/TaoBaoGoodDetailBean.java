package com.example.pc.zst_sdk.bean;

import java.util.List;

/**
 * Answer of the goods detail ({@code sdt/get/union/platform/good/detail}) for a Taobao or Tmall
 * item: {@code {"data": {...}, "couponData": {...}, "collectionState": 0}}. Fields are named as
 * the JSON keys.
 */
public class TaoBaoGoodDetailBean {

    private DataBean data;
    private CouponDataBean couponData;
    /** 1 when the user has the item in the favourites. */
    private int collectionState;

    public DataBean getData() {
        return data;
    }

    public CouponDataBean getCouponData() {
        return couponData;
    }

    public int getCollectionState() {
        return collectionState;
    }

    /** The item. */
    public static class DataBean {
        private String title;
        /** Price before the coupon, e.g. "59.90". */
        private String coupon_price;
        private int volume;
        /** 1 Tmall, 0 Taobao. */
        private int user_type;
        private String pic_url;
        /** Pictures of the banner; pic_url stands in when absent. */
        private List<String> thumb;
        /** Link that opens the item with its coupon in the Taobao app. */
        private String coupon_click_url;

        public String getTitle() {
            return title;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public int getVolume() {
            return volume;
        }

        public int getUser_type() {
            return user_type;
        }

        public String getPic_url() {
            return pic_url;
        }

        public List<String> getThumb() {
            return thumb;
        }

        public String getCoupon_click_url() {
            return coupon_click_url;
        }
    }

    /** The item's coupon; an amount of "0" means none. */
    public static class CouponDataBean {
        private String coupon_amount;
        private String coupon_start_time;
        private String coupon_end_time;
        private int coupon_remain_count;
        private int coupon_total_count;

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getCoupon_start_time() {
            return coupon_start_time;
        }

        public String getCoupon_end_time() {
            return coupon_end_time;
        }

        public int getCoupon_remain_count() {
            return coupon_remain_count;
        }

        public int getCoupon_total_count() {
            return coupon_total_count;
        }
    }
}
