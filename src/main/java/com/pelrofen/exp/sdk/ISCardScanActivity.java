/*
 * Runs camera-frame recognition for a scan screen. onCreate reads the keep-preview, voice and
 * app-key extras from the launching intent, then initialises the scan engine on a background task;
 * a nonzero init code goes to the static listener's onError and the screen closes. decodeFrame
 * accepts a string only when two consecutive non-null recognitions match, and beeps if voice is
 * on. Without keep-preview, the accepted string is split into fields, sent through onResult, and
 * the activity finishes. With keep-preview, it is added to a running set and reported through
 * onKeepPreviewResult while scanning continues.
 */
package com.pelrofen.exp.sdk;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.pelrofen.exp.sdk.key.ISBaseScanActivity;
import com.pelrofen.exp.sdk.ScanEngine;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ISCardScanActivity extends com.pelrofen.exp.sdk.key.ISBaseScanActivity {

    /**
     * Created in onCreate, initialised there on a background task, and released in onDestroy.
     */
    private ScanEngine scanEngine = null;

    /**
     * Both flags default to true and are overwritten from the intent extras in onCreate.
     */
    private boolean keepPreview = true;
    private boolean openVoice = true;

    /**
     * Distinct results accepted in keep-preview mode; as a set it does not grow when the same code
     * is rescanned, and it is only ever added to.
     */
    private Set<String> recognizedResults = new HashSet<>();

    public interface ScanListener {
        void onCameraReady(Activity activity, RelativeLayout cameraPreviewLayout, Camera camera);

        void onResult(String result, String image);

        void onKeepPreviewResult(String result, String info, int codeType);

        void onError(int errCode);
    }

    /**
     * Static, so it is shared by every instance; it must be set before launch, because the init
     * error path, onPreviewReady and both result paths call it without a null check.
     */
    public static ScanListener listener;

    public static void setListener(ScanListener listener1) {
        listener = listener1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanEngine = new ScanEngine();
        Intent intent = getIntent();
        keepPreview = intent.getBooleanExtra("EXTRA_KEY_BOOL_KEEP_PREVIEW", true);
        openVoice = intent.getBooleanExtra("EXTRA_KEY_BOOL_OPEN_VOICE", true);
        final String appKey = intent.getStringExtra("EXTRA_KEY_APP_KEY");
        // initEngine runs off the main thread and onPostExecute runs on the UI thread; a zero code
        // leaves the activity running.
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                return scanEngine.initEngine(getApplication(), appKey);
            }

            @Override
            protected void onPostExecute(Integer aLong) {
                if (aLong != 0) {
                    listener.onError(aLong);
                    finish();
                }
            }
        };
        task.execute();

    }

    @Override
    protected void onDestroy() {
        if (scanEngine != null) {
            scanEngine.releaseEngine();
        }
        // Created lazily on the first beep, so it can still be null here; clearing it after
        // release stops reuse.
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        super.onDestroy();
    }

    @Override
    public int decodeFrame(byte[] data, int width, int height, int[] output, boolean synchronize) {
        // Returns -1 once a single-result scan has been delivered and 0 otherwise; dt is taken
        // before recognition, so the reported cost covers only this frame's recognize call.
        String printNum = null;
        long dt = System.currentTimeMillis();
        if (synchronize)
            printNum = scanEngine.recognizeSync(data, width, height, output);
        else
            printNum = scanEngine.recognize(data, width, height, output);
        if (printNum != null) {
            // A null result never clears lastResult, so frames A, null, A accept A on the third
            // frame, and frames A, B, B accept B.
            if (lastResult == null) {
                lastResult = printNum;
            } else {
                if (printNum.equals(lastResult)) {
                    long dt2 = System.currentTimeMillis();
                    {
                        if (openVoice) {
                            if (toneGenerator == null) {
                                // Built on the first accepted result at volume 100 on the music
                                // stream and reused for later beeps.
                                toneGenerator = new ToneGenerator(
                                        AudioManager.STREAM_MUSIC, 100);
                            }
                            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
                        }
                        int codeType = scanEngine.getCodeType();
                        if (!keepPreview) {
                            showResult(printNum, codeType);
                            return -1;
                        } else {
                            recognizedResults.add(printNum);
                            long costTime = dt2 - dt;
                            // The set already holds this result; the info text lists entries in
                            // HashSet iteration order, which is not scan order, followed by the
                            // cost such as 42ms.
                            updateResultSet(printNum, costTime + "ms", recognizedResults);
                            StringBuffer sb = new StringBuffer();
                            for (Iterator i = recognizedResults.iterator(); i.hasNext(); ) {
                                sb.append(i.next() + "  ");
                            }
                            showKeepPreviewResult(printNum, "当前识别结果集：" + sb.toString() + "\n" + "耗时：" + costTime + "ms", codeType);
                        }
                        // Stays the baseline, so a third identical frame in keep-preview mode is
                        // accepted and reported again.
                        lastResult = printNum;
                    }
                } else {
                    lastResult = printNum;
                }
            }
        }
        return 0;
    }

    @Override
    public void onPreviewReady(RelativeLayout cameraPreviewLayout, Camera camera) {
        listener.onCameraReady(this, cameraPreviewLayout, camera);
    }

    void showKeepPreviewResult(final String result, String info, final int codeType) {
        Log.e("showKeepPreviewResult result:", result);
        // The listener is called on the UI thread here, whereas showResult calls onResult on
        // whatever thread ran decodeFrame.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onKeepPreviewResult(result, info, codeType);
            }
        });
    }

    void showResult(String result, int codeType) {
        Log.e("showResult result:", result);
        String name = "";
        String printNum = "";
        // Exactly two lines pass the trimmed second line first, so "12\n34" gives onResult("34",
        // "12"). More lines pass the last line first and the others joined with trailing spaces,
        // so "a\nb\nc" gives onResult("c", "a b "). A single line goes second when codeType is 2
        // and first otherwise.
        if (result.split("\n").length == 2) {
            name = result.split("\n")[1].trim();
            printNum = result.split("\n")[0].trim();
            listener.onResult(name, printNum);
        } else if (result.split("\n").length > 2) {
            printNum = result.split("\n")[result.split("\n").length - 1].trim();
            for (int i = 0; i < result.split("\n").length - 1; i++) {
                name = name + result.split("\n")[i].trim() + " ";
            }
            listener.onResult(printNum, name);
        } else {
            if (codeType == 2) {
                name = result;
                printNum = "";
            } else {
                name = "";
                printNum = result;
            }
            listener.onResult(printNum, name);
        }

        // Reached after every branch, so a delivered result always closes the screen.
        finish();

    }

    /**
     * Previous non-null recognition, compared against each new one in decodeFrame.
     */
    String lastResult = null;

    ToneGenerator toneGenerator;
}
