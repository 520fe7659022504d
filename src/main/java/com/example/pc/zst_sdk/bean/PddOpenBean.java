package com.example.pc.zst_sdk.bean;

/**
 * What opens a PDD item in the Pinduoduo app: the goods id, the promotion id and a link.
 */
public class PddOpenBean {

    private String goodsId;
    private String pid;
    private String url;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
