/*
 * Owns a single back-facing Camera and the CameraConfigurator that sizes it. The constructor picks
 * the camera id. open attaches the SurfaceHolder, computes sizes once, then applies focus and
 * configuration. startPreview, requestOneShotPreview, stopPreview and takePicture act only when a
 * camera is held and the previewing flag is in the matching state; they report a boolean and log
 * failures instead of throwing. release tears everything down so open can run again.
 */
package app.camera;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import app.shared.Logger;

import java.io.IOException;

public final class CameraManager {
    /**
     * Index of the first back-facing camera; it stays 0 when none is found, so open then uses
     * camera 0.
     */
    private int cameraId;
    /**
     * True from a successful startPreview until stopPreview, takePicture or release; gates the
     * preview-dependent calls.
     */
    private boolean previewing;
    private CameraConfigurator configurator;
    /**
     * Set on the first open and never cleared, so later opens, even after release, reuse the sizes
     * computed the first time.
     */
    private boolean configured;
    private Camera camera;

    public CameraManager() throws Throwable {
        this.configurator = new CameraConfigurator();
        findBackCamera();
    }

    /**
     * 查找后置摄像头
     */
    private void findBackCamera() throws Throwable {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                return;
            }
        }
    }

    /**
     * 关闭相机，释放占用资源
     */
    public void release() {
        try {
            if (this.camera != null) {
                // Callbacks are cleared before stopping so no more frames reach them. If a step
                // throws, the failure is only logged, and camera and previewing keep their old
                // values.
                this.camera.setPreviewCallback(null);
                this.camera.setOneShotPreviewCallback(null);
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
                this.previewing = false;
            }
        }
        catch (Throwable ex) {
            Logger.error(ex);
        }
    }

    /**
     * 获取对焦配置工具
     *
     * @return 配置工具
     */
    public CameraConfigurator getConfigurator() {
        return this.configurator;
    }

    /**
     * 相机预览属于等比例放大过程，该功能是将Rect映射到实际屏幕尺寸为基础，再将Rect映射到Preview上
     *
     * @param orgRect 屏幕上的Rect
     * @return 相机预览上的Rect
     */
    public Rect mapRectToPreview(Rect orgRect) {
        if (orgRect == null) {
            return null;
        }

        // Works on a copy, so the caller's Rect is unchanged; open must have run so that both
        // sizes are set.
        Rect preview = new Rect(orgRect);
        // 预览的分辨率和屏幕的分辨率不一致
        // 截图的范围是屏幕范围的
        // 1、找到放大的比例。

        Point p1 = this.configurator.getPreviewSize();
        Point p2 = this.configurator.getScreenSize();
        float gRatio = 1, dRatio = 1;
        // Preview x is the camera's long side and screen y the display's long side. Scaling
        // happens only when the screen's long side is not a multiple of the preview's. Screen
        // 1080x2340 with preview 1920x1080 gives 2340 % 1920 = 420, so gRatio = 1080/1080 = 1 and
        // dRatio = 1920/2340 ≈ 0.82, moving top 500 to 410. Screen 1080x1920 leaves both ratios at
        // 1.
        if (p2.y % p1.x != 0) {
            gRatio = (p1.y * 1.0f) / (p2.x * 1.0f);
            dRatio = (p1.x * 1.0f) / (p2.y * 1.0f);
        }

        preview.left = (int) (preview.left * gRatio);
        preview.right = (int) (preview.right * gRatio);
        preview.top = (int) (preview.top * dRatio);
        preview.bottom = (int) Math.min((preview.bottom * dRatio), p1.x); // bottom超出了预览限制

        return preview;
    }

    /**
     * 获取输出图片的尺寸
     *
     * @return 图片尺寸
     */
    public Camera.Size getPictureSize() {
        return this.configurator.getPictureSize();
    }

    /**
     * 清空对焦配置工具
     */
    public void clearConfigurator() {
        // open and mapRectToPreview dereference the configurator, so call this only once the
        // camera will not be opened again; toggleTorch would just log the resulting exception.
        this.configurator = null;
    }

    /**
     * 注册Onshot预览回调
     *
     * @param previewCallback 预览回调
     * @return 预览结果
     */
    public boolean requestOneShotPreview(Camera.PreviewCallback previewCallback) {
        try {
            if (this.camera != null && this.previewing) {
                // The callback receives at most one frame and has to be registered again for the
                // next; true only means it was registered.
                this.camera.setOneShotPreviewCallback(previewCallback);

                return true;
            }
        }
        catch (Throwable ex) {
            Logger.error(ex);
        }
        return false;
    }

    /**
     * 预览
     *
     * @return 预览结果
     */
    public boolean startPreview() {
        try {
            if (this.camera != null && !this.previewing) {
                // cancelAutoFocus clears any pending autofocus so the continuous-picture mode set
                // during open keeps adjusting.
                this.camera.startPreview();
                this.camera.cancelAutoFocus();
                this.previewing = true;
                return true;
            }
        }
        catch (Throwable ex) {
            Logger.error(ex);
        }
        return false;
    }

    /**
     * 停止预览
     *
     * @return 停止结果
     */
    public boolean stopPreview() {
        try {
            if (this.camera != null && this.previewing) {
                this.camera.setOneShotPreviewCallback(null);
                this.camera.stopPreview();
                this.previewing = false;
                return true;
            }
        }
        catch (Throwable ex) {
            Logger.error(ex);
        }
        return false;
    }

    /**
     * 打开或关闭手电筒模式
     */
    public void toggleTorch() {
        try {
            if (this.camera != null) {
                this.configurator.toggleTorch(this.camera);
            }
        }
        catch (Throwable ex) {
            Logger.error(ex);
        }
    }

    /**
     * 打开摄像头
     *
     * @param sh       屏幕SurfaceHolder对象对象
     * @param activity 主Activity
     */
    public void open(SurfaceHolder sh, Activity activity) throws Throwable {
        if (this.camera == null) {
            // Does nothing while a camera is held. setPreviewDisplay and the configurator calls
            // can throw to the caller after camera is assigned, so release is still needed then.
            this.camera = Camera.open(this.cameraId);
            if (this.camera != null) {
                camera.setPreviewDisplay(sh);
                // Sizes are computed only on the very first open; focus and configuration are
                // applied on every open because a newly opened Camera starts with default
                // parameters.
                if (!this.configured) {
                    this.configured = true;
                    this.configurator.initResolution(this.camera, activity);
                }

                this.configurator.setContinuousFocus(this.camera, activity);
                this.configurator.configure(this.camera, this.cameraId, activity);
            }
            else {
                // Reached when Camera.open returns null.
                throw new IOException();
            }
        }
    }

    /**
     * 拍照
     *
     * @param callback 回调
     * @return 拍照结果
     */
    public boolean takePicture(Camera.PictureCallback callback) {
        try {
            if (this.camera != null && this.previewing) {
                // Shutter and raw callbacks are null, so only the JPEG callback fires. The camera
                // stops its preview after capture, so previewing is cleared and startPreview must
                // run again.
                this.camera.takePicture(null, null, callback);
                this.previewing = false;
                return true;
            }
        }
        catch (Throwable ex) {
            Logger.error(ex);
        }
        return false;
    }
}
