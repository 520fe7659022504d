/*
 * Stand-in for Novate's helpers (see com.tamic.novate.Novate): a request body that reports how
 * much of it has been written.
 */
package com.tamic.novate.util;

import com.tamic.novate.download.UpLoadCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class Utils {

    public static RequestBody createNovateRequestBody(RequestBody body, UpLoadCallback callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        int progress = total > 0 ? (int) (written * 100 / total) : 0;
                        callback.onProgress(null, progress, written, written == total);
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }
}
