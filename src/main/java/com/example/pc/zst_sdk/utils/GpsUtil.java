/*
 * Derives a city's administrative code from a district code by keeping the district code's first
 * four digits.
 */
package com.example.pc.zst_sdk.utils;

/**
 * 行政区划代码
 */
public class GpsUtil {

    /**
     * 区县的六位代码所属城市的代码：前四位加 "00"，如 "110105" 得 "110100"；不足四位的代码得 "0"（最上一级）
     */
    public static String getAreaCityCode(String areaCode) {
        return areaCode == null || areaCode.length() < 4 ? "0" : areaCode.substring(0, 4) + "00";
    }
}
