package com.example.pc.zst_sdk.bean;

/**
 * One entry of a channel grid (HeaderChannelView): a title, a link, the tag that the click
 * handlers switch on (one of ModelUtil's ITEM_ constants) and an icon resource.
 */
public class ChannelEntity {

    private String title;
    private String url;
    private int tag;
    private int image;

    public ChannelEntity(String title, String url, int tag, int image) {
        this.title = title;
        this.url = url;
        this.tag = tag;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getTag() {
        return tag;
    }

    public int getImage() {
        return image;
    }
}
