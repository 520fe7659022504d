package com.example.pc.zst_sdk.bean;

/**
 * A top-up card that was charged: the reply of sdt/recharge/card with the card's number and
 * password.
 */
public class ActivityItemBean {
    private String cardnum;
    private String cardpwd;

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public void setCardpwd(String cardpwd) {
        this.cardpwd = cardpwd;
    }
}
