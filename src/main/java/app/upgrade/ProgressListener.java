/*
 * Receives bytes read so far, the response length and completion.
 */
package app.upgrade;

public interface ProgressListener {

    void onProgress(long read, long contentLength, boolean done);

}
