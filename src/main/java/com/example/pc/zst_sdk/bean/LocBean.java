/*
 * Gson target for one location sent by a web page, with both coordinates kept as unparsed strings.
 */
package com.example.pc.zst_sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 网页传来的一个地点：{"lat":"纬度","long":"经度"}
 */
public class LocBean {
    private String lat;
    /**
     * Maps the JSON key "long", a Java keyword that cannot name a field.
     */
    @SerializedName("long")
    private String longX;

    public String getLat() {
        return lat;
    }

    public String getLongX() {
        return longX;
    }
}
