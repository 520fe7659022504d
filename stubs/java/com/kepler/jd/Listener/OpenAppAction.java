/*
 * Stand-in for the JD Kepler SDK (com.kepler.jd), which can't be had here: the callback of
 * KeplerApiManager's openAppWebViewPage.
 */
package com.kepler.jd.Listener;

public interface OpenAppAction {
    /** 0 opening, 2 opened, 3 the JD app is not installed; data is the link. */
    void onStatus(int status, String data);
}
