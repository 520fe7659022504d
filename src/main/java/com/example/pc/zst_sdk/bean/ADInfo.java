package com.example.pc.zst_sdk.bean;

/**
 * One banner ad: the image to show and the link it opens. The fields are named as the keys of the
 * "indexBanner" items that UrlHandle.onSaveBuinessInfo reads with Gson, and onSaveAdInfos writes
 * them back as JSON under the same names.
 */
public class ADInfo {

    /** Image URL of the banner. */
    private String imghref;

    /** Link the banner opens. */
    private String targethref;

    public String getImghref() {
        return imghref;
    }

    public String getTargethref() {
        return targethref;
    }

    public void setImghref(String imghref) {
        this.imghref = imghref;
    }

    public void setTargethref(String targethref) {
        this.targethref = targethref;
    }
}
