package com.example.pc.zst_sdk.bean;

import java.util.List;

/**
 * A page of recommended scenic spots ({@code sdt/tourism/senic/lists}):
 * {@code {"data": [spot, ...]}}.
 */
public class CommendSpotBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One spot: {@code {"name": "...", "address": "...", "level_name": "5A", "advance": 0,
     * "thumbnail": "http://...", "senicDetailUrl": "http://...", "distance": "3.2"}}.
     */
    public static class DataBean {
        private String name;
        private String address;
        /** Star rating text, e.g. "5A". */
        private String level_name;
        /** 0 needs no booking ("免预约"); any other value is the "黄金版". */
        private int advance;
        /** Picture URL. */
        private String thumbnail;
        /** Detail page URL opened in the web view. */
        private String senicDetailUrl;
        /** Distance from the user in km, shown as sent (a JSON number or string; may be empty). */
        private String distance;

        public DataBean() {
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLevel_name() {
            return level_name;
        }

        public int getAdvance() {
            return advance;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getSenicDetailUrl() {
            return senicDetailUrl;
        }

        public String getDistance() {
            return distance;
        }
    }
}
