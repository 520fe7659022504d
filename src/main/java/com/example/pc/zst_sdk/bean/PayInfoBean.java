package com.example.pc.zst_sdk.bean;

/**
 * A payment's details; the top-up makes one and fills nothing in yet.
 */
public class PayInfoBean {
}
