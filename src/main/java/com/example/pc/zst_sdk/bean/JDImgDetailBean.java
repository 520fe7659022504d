package com.example.pc.zst_sdk.bean;

/**
 * The picture-and-text detail of a JD item; GoodDetailActivity keeps a field of it but reads the
 * page from JDGoodDetailBean.getJdImgTextUrl().
 */
public class JDImgDetailBean {
}
