/*
 * Forwards the type and length of another response body and counts the bytes read from it. Reading
 * goes through source(): it wraps the real source once in a counting source, reports the running
 * total after each read, and reports onSuccess when the read returns -1 at the end of the stream.
 */
package com.pelbetix.base.http.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a response body and reports to the listener how many bytes of it have been read;
 * onSuccess comes when the body has been read to its end.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    /**
     * Created on the first source() call and then reused, so every reader shares one running
     * count.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long read = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    if (progressListener != null) {
                        // -1 is Okio's end-of-stream result, so this is where the body counts as
                        // fully read.
                        if (count == -1) {
                            progressListener.onSuccess();
                        } else {
                            read += count;
                            // contentLength() may be -1 when the server sent no length; it is
                            // passed on as it is.
                            progressListener.onUpdate(contentLength(), read);
                        }
                    }
                    return count;
                }
            });
        }
        return bufferedSource;
    }
}
