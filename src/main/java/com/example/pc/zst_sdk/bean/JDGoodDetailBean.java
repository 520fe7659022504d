package com.example.pc.zst_sdk.bean;

import java.util.List;

/**
 * Answer of the goods detail ({@code sdt/get/union/platform/good/detail}) for a JD item:
 * {@code {"data": {...}, "couponData": [{...}], "jdImgTextUrl": "...", "collectionState": 0}}.
 */
public class JDGoodDetailBean {

    private DataBean data;
    private List<CouponDataBean> couponData;
    /** Page with the item's pictures and text. */
    private String jdImgTextUrl;
    private int collectionState;

    public DataBean getData() {
        return data;
    }

    public List<CouponDataBean> getCouponData() {
        return couponData;
    }

    public String getJdImgTextUrl() {
        return jdImgTextUrl;
    }

    public int getCollectionState() {
        return collectionState;
    }

    /** The item; times are Unix seconds. */
    public static class DataBean {
        private String skuName;
        private String picUrl;
        /** JD price and the price after the coupon, e.g. "99.00" and "89.00". */
        private String wlPrice;
        private String wlPrice_after;
        /** Coupon amount, "0" when none. */
        private String discount;
        private long beginTime;
        private long endTime;
        /** Link of the coupon, opened in the JD app; empty when none. */
        private String couponList;
        /** Category name, asked for the recommended goods. */
        private String cname;

        public String getSkuName() {
            return skuName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getWlPrice() {
            return wlPrice;
        }

        public String getWlPrice_after() {
            return wlPrice_after;
        }

        public String getDiscount() {
            return discount;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getCouponList() {
            return couponList;
        }

        public String getCname() {
            return cname;
        }
    }

    /** One coupon: how many are left of how many. */
    public static class CouponDataBean {
        private int remainNum;
        private int num;

        public int getRemainNum() {
            return remainNum;
        }

        public int getNum() {
            return num;
        }
    }
}
