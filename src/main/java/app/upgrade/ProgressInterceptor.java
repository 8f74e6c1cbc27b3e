/*
 * Wraps each response body so that reading it reports progress. intercept swaps in a ProgressBody,
 * whose source counts bytes as the consumer pulls them and calls the listener after every read.
 * Progress is reported only as the body is read, so a response nobody consumes reports nothing.
 */
package app.upgrade;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载进度拦截：响应体每读一段，把已读字节数和总长度告诉 ProgressListener。
 */
public class ProgressInterceptor implements Interceptor {

    private final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // A response without a body passes through unwrapped.
        if (body == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(body)).build();
    }

    private class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private BufferedSource source;

        ProgressBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so the running total lives in a single wrapper and later
            // source() calls return the same counting source.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long count = super.read(sink, byteCount);
                        // End of stream returns -1, which is not added; for example, reads of
                        // 8192, 4000 and then -1 report (8192, false), (12192, false) and (12192,
                        // true).
                        read += count != -1 ? count : 0;
                        listener.onProgress(read, body.contentLength(), count == -1);
                        return count;
                    }
                });
            }
            return source;
        }
    }
}
