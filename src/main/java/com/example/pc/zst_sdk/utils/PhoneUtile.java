package com.example.pc.zst_sdk.utils;

import java.util.regex.Pattern;

/**
 * 电话号码工具
 */
public class PhoneUtile {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * 手机号码规则：去掉空格、横线和 +86/86 前缀后是 11 位手机号时返回该号码，否则返回 null
     */
    public static String PhoneNumberule(String phone) {
        if (phone == null) {
            return null;
        }
        String number = phone.replaceAll("[\\s-]", "").replaceFirst("^\\+?86(?=\\d{11}$)", "");
        return MOBILE.matcher(number).matches() ? number : null;
    }
}
