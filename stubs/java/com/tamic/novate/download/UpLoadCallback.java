/*
 * Stand-in for Novate's upload progress callback (see com.tamic.novate.Novate).
 */
package com.tamic.novate.download;

public interface UpLoadCallback {
    void onProgress(Object tag, int progress, long fileSizeDownloaded, boolean done);
}
