/*
 * Forwards the type and length of another request body while counting the bytes written through
 * it. writeTo puts a counting sink between the wrapped body and OkHttp's sink, so the listener
 * gets onUpdate after each chunk and onSuccess once the body has been flushed.
 */
package com.pelbetix.base.http.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports to the listener how many bytes of it have been written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per write. OkHttp uses -1 for an unknown length, and that value reaches
        // onUpdate unchanged.
        final long max = contentLength();
        // A new wrapper is built for each writeTo, so the count starts again at zero if the body
        // is written a second time.
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            long written = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (progressListener != null) {
                    progressListener.onUpdate(max, written);
                }
            }
        });
        requestBody.writeTo(bufferedSink);
        // Without this flush, the last buffered bytes would not pass through the counting sink
        // before onSuccess.
        bufferedSink.flush();
        if (progressListener != null) {
            progressListener.onSuccess();
        }
    }
}
