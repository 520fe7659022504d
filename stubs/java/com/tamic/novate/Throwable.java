/*
 * Stand-in for Novate's error type (see Novate.java): a failure with a code.
 */
package com.tamic.novate;

public class Throwable extends Exception {
    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 连接被拒绝或网络不可用 */
    public static final int NETWORD_ERROR = 1002;
    /** 证书出错 */
    public static final int SSL_ERROR = 1005;

    private final int code;

    public Throwable(java.lang.Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
