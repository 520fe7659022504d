/*
 * Gson target for the weather reply; both strings sit under data, which is null when that key is
 * missing, so check it before reading either value.
 */
package com.example.pc.zst_sdk.bean;

/**
 * 当前城市的天气：data 里的温度（date）和白天天气图标
 */
public class TianQiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String date;
        private String dayPictureUrl;

        public String getDate() {
            return date;
        }

        public String getDayPictureUrl() {
            return dayPictureUrl;
        }
    }
}
