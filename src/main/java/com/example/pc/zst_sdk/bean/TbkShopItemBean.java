package com.example.pc.zst_sdk.bean;

import java.io.Serializable;

/**
 * One goods item of a TBK, JD or PDD goods list, built by Gson from the server's JSON; the fields
 * are named as its keys. MultiGoodAdapter passes an item to GoodDetailActivity as the "item"
 * extra, so it is Serializable. noData and height mark the placeholder row of
 * ModelUtil.getNoDataGoods.
 */
public class TbkShopItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Goods id. */
    private String num_iid;
    private String title;
    /** Picture of a TBK/JD/PDD item. */
    private String pict_url;
    /** Picture of a zhushangtong item. */
    private String cover;
    /** Final price; PDD gives it in cents. */
    private float zk_final_price_wap;
    /** "1" for Taobao, other values for Tmall; null for JD, where sellerType tells. */
    private String platform;
    /** -1 JD, 0 Taobao, other values Tmall. */
    private int sellerType;
    private boolean ispinduoduo;
    private boolean iszhushangtong;
    /** Coupon: a plain amount, PDD's in cents, or text like "满100元减20元". */
    private String coupon_info;
    private String coupon_url;
    private String coupon_id;
    private String commission;
    /** Text like "预估赚￥1.5" that MultiGoodAdapter sets before opening the detail. */
    private String commissionfinal;
    /** Price range of a zhushangtong item, e.g. "12.5-20". */
    private String originalPriceRange;
    /** Points range of a zhushangtong item, e.g. "1-5". */
    private String integralRange;
    private String salePriceMin;
    private boolean noData;
    private int height;

    public String getNum_iid() {
        return num_iid;
    }

    public String getTitle() {
        return title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public String getCover() {
        return cover;
    }

    public float getZk_final_price_wap() {
        return zk_final_price_wap;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getSellerType() {
        return sellerType;
    }

    public boolean isIspinduoduo() {
        return ispinduoduo;
    }

    public boolean iszhushangtong() {
        return iszhushangtong;
    }

    public String getCoupon_info() {
        return coupon_info;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCommission() {
        return commission;
    }

    public String getCommissionfinal() {
        return commissionfinal;
    }

    public void setCommissionfinal(String commissionfinal) {
        this.commissionfinal = commissionfinal;
    }

    public String getOriginalPriceRange() {
        return originalPriceRange;
    }

    public String getIntegralRange() {
        return integralRange;
    }

    public String getSalePriceMin() {
        return salePriceMin;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
