/*
 * Has setters but no getters, so its two fields are read only through reflective serialization.
 */
package com.example.pc.zst_sdk.bean;

/**
 * 传给网页的登录参数
 */
public class TokenForJSBean {
    private String token;
    private String bindAgentId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setBindAgentId(String bindAgentId) {
        this.bindAgentId = bindAgentId;
    }
}
