package com.example.pc.zst_sdk.utils.http;

import org.json.JSONException;

/**
 * Like StringMsgParser, but a failure also carries the code: the server's state, or a negative
 * local code from NavoteRequestUtil (-1 transport, -4 unparsable body).
 */
public interface StringMsgorIdParser {
    void onSuccess(String data) throws JSONException;

    void onFailed(int code, String msg);
}
