package com.example.pc.zst_sdk.bean;

/**
 * 多平台商品页的分类与横幅数据（MutiGoodActivity 的字段类型）。
 */
public class IntegerTypeAndBanerBean {
}
