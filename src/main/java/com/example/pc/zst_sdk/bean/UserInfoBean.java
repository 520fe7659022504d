/*
 * Gson target for the user info reply: contact fields, the two balances and the activation
 * profile, all nested under data. Missing strings and objects are null and missing numbers 0.
 */
package com.example.pc.zst_sdk.bean;

/**
 * The reply of sdt/user/info, built by Gson: the user under "data", with the activation profile.
 */
public class UserInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ico;
        private String nick;
        private String phone;
        private String username;
        /**
         * Both balances are parsed as numbers here, unlike the string amounts of the login reply;
         * Double.toString gives "12.5" for 12.5, so format them for display yourself.
         */
        private double totalmoney;
        private double shoppingVouchers;
        /**
         * Null when the reply has no profile key; check it before reading its fields.
         */
        private ProfileBean profile;

        public String getIco() {
            return ico;
        }

        public String getNick() {
            return nick;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsername() {
            return username;
        }

        public double getTotalmoney() {
            return totalmoney;
        }

        public double getShoppingVouchers() {
            return shoppingVouchers;
        }

        public ProfileBean getProfile() {
            return profile;
        }
    }

    /** What the user gave when activating the account. */
    public static class ProfileBean {
        private String realName;
        private String idCard;
        private String driverLicense;

        public String getRealName() {
            return realName;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getDriverLicense() {
            return driverLicense;
        }
    }
}
