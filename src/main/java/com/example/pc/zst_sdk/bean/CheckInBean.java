package com.example.pc.zst_sdk.bean;

/**
 * The answer to a daily sign-in: state 1 with the reward, or a refusal with its (URL-encoded)
 * message.
 */
public class CheckInBean {
    private int state;
    private String msg;
    private String reward;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getReward() {
        return reward;
    }
}
