package com.example.pc.zst_sdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests. Passwords are sent as Md5(Md5(password)) and request signs as Md5(KEY + date +
 * phone), see UrlHandle.
 */
public class MD5 {

    /**
     * The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits. A null text counts as "".
     */
    public static String Md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // every Java platform must provide MD5 and UTF-8
            throw new IllegalStateException(e);
        }
    }
}
