package com.example.pc.zst_sdk.bean;

/**
 * 积分商城的商品列表。列表项与其它商品列表同形，所以 DataBean 就是一个 TbkShopItemBean。
 */
public class IntegerGoodBean {

    public static class DataBean extends TbkShopItemBean {
    }
}
