/*
 * Picks and applies Camera parameters for a scanning screen. initResolution must run first: it
 * reads the real display size and stores it, with the chosen preview and picture sizes, in the
 * three fields. configure then applies those sizes, NV21 format, zoom and display rotation.
 * setContinuousFocus and toggleTorch each read, change and write back parameters on their own.
 * CameraManager reads the stored sizes to map screen rectangles onto preview frames.
 */
package app.camera;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.sf.business.module.dispatch.detail.aio.AioSignActivity;
import com.sf.business.module.dispatch.fastSign.ScanSignActivity;

import app.shared.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CameraConfigurator {
    /**
     * Real display size in pixels from getRealSize, in the display's current orientation; null
     * until initResolution runs.
     */
    private Point screenSize;
    /**
     * Chosen preview size, with camera width in x and height in y; configure and
     * CameraManager.mapRectToPreview dereference it, so initResolution must have run.
     */
    private Point previewSize;
    /**
     * Output size for takePicture, chosen by findBestPictureSize; also required by configure.
     */
    private Camera.Size pictureSize;

    /**
     * 相机预览尺寸
     *
     * @return 预览相机的尺寸
     */
    public Point getPreviewSize() {
        return this.previewSize;
    }

    /**
     * 拍照输出图片的尺寸
     *
     * @return 拍照输出尺寸
     */
    public Camera.Size getPictureSize() {
        return this.pictureSize;
    }

    /**
     * 屏幕的实际尺寸
     *
     * @return 屏幕尺寸
     */
    public Point getScreenSize() {
        return this.screenSize;
    }

    /**
     * 选择最适合屏幕和相机的尺寸
     *
     * @param sizes  相机支持的尺寸
     * @param screen 屏幕尺寸
     * @return 相机的宽高
     */
    private Point findBestPreviewSize(List<Camera.Size> sizes, Point screen) {
        // The long side over the short side gives a ratio of at least 1, compared below with each
        // size's width over height; screen 1080x2340 gives 2340/1080 ≈ 2.167.
        int maxHeight = screen.x;
        int maxWidth = screen.y;

        // 根据屏幕比例，计算出和指定屏幕尺寸比例最接近的相机尺寸
        float screenRatio;

        if (maxHeight > 0 && maxWidth > 0) {
            screenRatio = maxHeight > maxWidth ? (float) maxHeight / (float) maxWidth : (float) maxWidth / (float) maxHeight;
        } else {
            // With a zero or negative side the ratio is 0, so only sizes narrower than 0.15 of
            // their height could match, and the fallback below normally applies.
            screenRatio = 0f;
        }
        // Reverses in place, changing the caller's list, so a list ascending by width becomes
        // descending; wider sizes are then tried first and win ties. An empty list throws
        // IndexOutOfBoundsException here.
        if (sizes.get(0).width < sizes.get(sizes.size() - 1).width) {
            Collections.reverse(sizes);
        }

        // The target is the screen's long side, and max starts there, so a size wins only if its
        // width is closer to that target than any earlier match. For 1080x2340, 1920x1080 (ratio
        // 1.778, off by 0.389) is rejected, while 2340x1080 matches with diff 0.
        int height = Math.max(maxHeight, maxWidth);
        int max = height;
        Camera.Size bestSize = null;

        for (Camera.Size s : sizes) {
            float itemRatio = s.width / (float) s.height;
            if (Math.abs(itemRatio - screenRatio) < 0.15f) {
                int diff = Math.abs(s.width - height);
                if (max > diff) {
                    max = diff;
                    bestSize = s;
                }
            }
        }

        // When no size is within 0.15 of the screen ratio, the first, widest size after the
        // reversal is used.
        if (bestSize == null) {
            bestSize = sizes.get(0);
        }

        return this.previewSize = new Point(bestSize.width, bestSize.height);
    }

    /**
     * 选取尺寸适合屏幕的照片尺寸
     *
     * @param sizeList 拍照支持的图片
     * @param screen   屏幕尺寸
     * @return 最佳匹配的图片尺寸
     */
    private Camera.Size findBestPictureSize(List<Camera.Size> sizeList, Point screen) {
        // 优先选比例相近的尺寸，否则取第一个宽高均为10的倍数的尺寸
        float targetRatio = screen.x * 1f / screen.y;
        // Same in-place reversal as for preview sizes, so the widest qualifying size is met first.
        if (sizeList.get(0).width < sizeList.get(sizeList.size() - 1).width) {
            Collections.reverse(sizeList);
        }

        Camera.Size bestSize = null;
        Camera.Size bestForThisSize = null;
        List<Camera.Size> sameRatioList = new ArrayList<Camera.Size>();
        for (Camera.Size l : sizeList) {
            // Sizes with a width or height not divisible by 10 are skipped for both choices.
            if (l.width % 10 != 0 || l.height % 10 != 0)
                continue;

            // Height over width matches targetRatio's x over y for a portrait screen: 1080x2340
            // gives 0.4615, and a 2340x1080 size gives the same, within the 0.05 tolerance.
            float itemRatio = l.height * 1f / l.width;
            // Only the first, and so widest, close match is kept.
            if (bestForThisSize == null && Math.abs(targetRatio - itemRatio) < 0.05f) {
                bestForThisSize = l;
            }
            // This test passes for every finite ratio, so the list collects every size with both
            // sides divisible by 10, widest first.
            if (itemRatio <= Double.MAX_VALUE) {
                sameRatioList.add(l);
            }
        }

        // Without a close-ratio match, the first entry of sameRatioList is used; if no size has
        // both sides divisible by 10, that list is empty and get(0) throws
        // IndexOutOfBoundsException.
        if (bestForThisSize != null) {
            bestSize = bestForThisSize;
        } else {
            // 如果找不到最佳比例
            bestSize = sameRatioList.get(0);
        }

        return bestSize;
    }

    /**
     * 相机聚焦
     *
     * @param camera   相机对象
     * @param activity 相机所属的Activity
     */
    void setContinuousFocus(Camera camera, Activity activity) {
        Camera.Parameters parameters = camera.getParameters();

        List<String> focusModes = parameters.getSupportedFocusModes();
        // Devices without continuous-picture focus keep whatever focus mode they already had.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // 对焦区域
        if (parameters.getMaxNumFocusAreas() > 0) {
        // Camera.Area coordinates span -1000 to 1000 on each axis, so this rectangle covers the
        // middle half of each axis; 500 is the weight in the 1 to 1000 range. The block is skipped
        // when no focus areas are supported.
        Rect rect = new Rect(-500, -500, 500, 500);
        List<Camera.Area> areaList = new ArrayList<Camera.Area>();
        areaList.add(new Camera.Area(rect, 500));
        parameters.setFocusAreas(areaList);
        }
        // setParameters throws a RuntimeException if the driver rejects a value;
        // CameraManager.open does not catch it.
        camera.setParameters(parameters);
    }

    /**
     * 初始化相机分辨率
     *
     * @param camera   相机对象
     * @param activity 相机所属是Activity对象
     */
    void initResolution(Camera camera, Activity activity) {
        Camera.Parameters parameters = camera.getParameters();
        // getRealSize includes the system bars, so screenSize is the full panel in the current
        // orientation.
        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        screenSize = new Point(size.x, size.y);
        Logger.error("Screen resolution: " + this.screenSize);
        // Both helpers choose from the lists the camera reports and reorder those lists in place.
        previewSize = findBestPreviewSize(parameters.getSupportedPreviewSizes(), this.screenSize);
        Logger.error("Camera resolution: " + this.previewSize);

        pictureSize = findBestPictureSize(parameters.getSupportedPictureSizes(), this.screenSize);
    }

    /**
     * 设置相机方向
     *
     * @param camera   相机对象
     * @param cameraId 摄像头ID
     * @param activity 相机所属的Activity
     */
    private void setCameraDisplayOrientation(Camera camera, int cameraId, Activity activity) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, cameraInfo);
        // 拿到被展示的时候是竖屏还是横屏
        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
        int rotation = windowManager.getDefaultDisplay().getRotation();
        // A rotation value outside the four constants leaves 0 degrees.
        int degress = 0;
        // 获取相机展示的角度
        switch (rotation) {
            case Surface.ROTATION_0:
                degress = 0;
                break;
            case Surface.ROTATION_90:
                degress = 90;
                break;
            case Surface.ROTATION_180:
                degress = 180;
                break;
            case Surface.ROTATION_270:
                degress = 270;
                break;
        }

        // Adding 360 keeps the value non-negative before the modulo: sensor orientation 90 gives
        // 90 at rotation 0 and (90 - 270 + 360) % 360 = 180 at rotation 270.
        camera.setDisplayOrientation((cameraInfo.orientation - degress + 360) % 360);

    }

    public void toggleTorch(Camera cam) {
        if (cam == null || cam.getParameters() == null) {
            return;
        }
        // The edited Parameters object only takes effect once it is written back with
        // setParameters below.
        Camera.Parameters p = cam.getParameters();
        toggleFlash(p);
        cam.setParameters(p);
    }

    private Camera.Parameters toggleFlash(Camera.Parameters p) {
        String flashMode;
        // A null flash mode means the camera reports no flash, so the parameters are returned
        // unchanged.
        if (p.getFlashMode() == null) {
            return p;
        }
        // Torch switches to off; any other mode, such as auto or on, switches to torch.
        if (p.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
            flashMode = p.FLASH_MODE_OFF;
        }
        else {
            flashMode = p.FLASH_MODE_TORCH;
        }

        p.setFlashMode(flashMode);
        return p;
    }

    /**
     * 配置相机以实际符合屏幕分辨率
     *
     * @param camera   相机对象
     * @param cameraId 摄像头ID
     * @param activity 相机所属的Activity
     */
    void configure(Camera camera, int cameraId, Activity activity) {
        // previewSize and pictureSize must already be set by initResolution, or these lines throw
        // NullPointerException.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(this.previewSize.x, this.previewSize.y);

        parameters.setPictureSize(this.pictureSize.width, this.pictureSize.height);
        // NV21 is the byte layout that preview callbacks registered through CameraManager receive.
        parameters.setPreviewFormat(ImageFormat.NV21);

        // Zoom is an index into the supported zoom ratios; ScanSignActivity is pinned to 1, and
        // others get at least 3, both capped at the maximum supported index.
        if (parameters.isZoomSupported()) {
        if (activity instanceof ScanSignActivity) {
            Math.max(parameters.getZoom(), 0);
            parameters.setZoom(Math.min(1, parameters.getMaxZoom()));
        }
        else if (activity instanceof AioSignActivity) {
            // For example, current zoom 0 with a maximum of 10 becomes 3, and with a maximum of 2
            // becomes 2.
            parameters.setZoom(Math.min(Math.max(parameters.getZoom(), 3), parameters.getMaxZoom()));
        }
        else {
            parameters.setZoom(Math.min(Math.max(parameters.getZoom(), 3), parameters.getMaxZoom()));
        }
        }

        camera.setParameters(parameters);
        // Orientation goes through its own Camera call after the parameters are written, not
        // through Parameters.
        setCameraDisplayOrientation(camera, cameraId, activity);
    }
}
