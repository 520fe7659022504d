package com.example.pc.zst_sdk.bean;

/**
 * The reply of sdt/active/user: the amount the activation card granted.
 */
public class ActivityAcountBean {
    private float money;

    public float getMoney() {
        return money;
    }
}
