package com.example.pc.zst_sdk.bean;

/**
 * A contact, as SelectCityAdapter.OnItemClickListener hands it on.
 */
public class ContactBean {
}
