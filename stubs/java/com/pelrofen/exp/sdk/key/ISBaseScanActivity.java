package com.pelrofen.exp.sdk.key;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Set;

/**
 * Stand-in for the card-scan SDK's camera screen: a preview layout with a line for the results,
 * the back camera when there is one, and each preview frame handed to decodeFrame until it returns
 * -1.
 */
public abstract class ISBaseScanActivity extends Activity {
    private RelativeLayout previewLayout;
    private TextView resultView;
    private Camera camera;

    public abstract int decodeFrame(byte[] data, int width, int height, int[] output, boolean synchronize);

    public abstract void onPreviewReady(RelativeLayout cameraPreviewLayout, Camera camera);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previewLayout = new RelativeLayout(this);
        resultView = new TextView(this);
        previewLayout.addView(resultView);
        setContentView(previewLayout);
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        onPreviewReady(previewLayout, camera);
        if (camera != null) {
            camera.setPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                if (decodeFrame(data, size.width, size.height, new int[4], false) == -1) {
                    cam.setPreviewCallback(null);
                }
            });
            camera.startPreview();
        }
    }

    /** Shows the results found so far and the latest one's note. */
    protected void updateResultSet(String result, String info, Set<String> results) {
        resultView.setText(results + "\n" + result + " " + info);
    }

    @Override
    protected void onDestroy() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
