package com.example.pc.zst_sdk.utils.http;

import org.json.JSONException;

/**
 * Result of a request. onSuccess gets the payload as a string (its shape is decided by the request
 * helper); onFailed gets the server's message or a local error text.
 */
public interface StringMsgParser {
    void onSuccess(String data) throws JSONException;

    void onFailed(String data);
}
