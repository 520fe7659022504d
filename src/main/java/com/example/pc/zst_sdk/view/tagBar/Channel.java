package com.example.pc.zst_sdk.view.tagBar;

/**
 * One tab of a navigation bar: the category id sent with requests (empty for none) and the label
 * shown.
 */
public class Channel {

    private String id;
    private String channelName;

    public Channel(String id, String channelName) {
        this.id = id;
        this.channelName = channelName;
    }

    public String getId() {
        return id;
    }

    public String getChannelName() {
        return channelName;
    }
}
