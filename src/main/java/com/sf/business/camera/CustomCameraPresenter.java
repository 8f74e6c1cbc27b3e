/*
 * Runs the device camera for the custom camera screen: it opens the camera on a surface, shows the
 * preview, captures one still and saves it as a JPEG off the main thread. Opening needs both a
 * created surface (surfaceReady, set by the SurfaceHolder callbacks) and the first timed open
 * after resume (previewStarted), and whichever comes second actually opens the camera.
 * onTakePicture blocks double taps with capturing. onPictureTaken closes the camera, decodes,
 * rotates and writes the frame, then reports the path to the view, or reopens the camera on
 * failure.
 */
package com.sf.business.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import app.camera.CameraManager;
import app.util2.BitmapUtils;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.RxTimer;
import app.shared.Logger;
import app.shared.RxHelper;
import com.sf.frame.base.TaskExecutor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class CustomCameraPresenter extends CameraPresenter implements SurfaceHolder.Callback, Camera.PictureCallback {
    private CameraManager cameraHelper;
    /**
     * True from onTakePicture until the save pipeline finishes, whether it succeeds or fails.
     */
    private boolean capturing;
    /**
     * Target path from the "imgPath" extra; when it is empty, a timestamped file in the custom
     * camera directory is used instead.
     */
    private String imagePath;
    private Disposable pictureDisposable;
    /**
     * Set once the first timed open has run; after that, resumes and surface creation open the
     * camera immediately.
     */
    private boolean previewStarted;
    private SurfaceHolder surfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private boolean surfaceReady;
    private Disposable timerDisposable;

    private void closeCamera() {
        try {
            // If stopPreview throws, release is skipped; both exceptions are caught and only
            // logged.
            this.cameraHelper.stopPreview();
            this.cameraHelper.release();
        } catch (Exception e) {
            Logger.error("CustomCameraPresenter", "closeCamera " + e.toString());
        }
    }

    private void openCamera() {
        try {
            if (!this.surfaceReady) {
                // With no surface yet, the presenter registers for callbacks so that
                // surfaceCreated can open the camera later.
                this.surfaceHolder.addCallback(this);
            } else {
                this.cameraHelper.open(this.surfaceHolder, (Activity) getView().getViewContext());
                startPreview();
            }
        } catch (Throwable e) {
            Logger.error("CustomCameraPresenter", "openCamera " + e.toString());
            // Any failure shows a toast asking the user to leave the page and enter it again.
            getView().showToastMessage("摄像头初始化失败，请退出页面重新进入");
        }
    }

    @Override
    protected TaskExecutor initModel() {
        // This presenter uses no model.
        return null;
    }

    @Override
    void initFromIntent(Intent intent) {
        try {
            this.cameraHelper = new CameraManager();
        } catch (Throwable e) {
            // If the manager cannot be built, the error is logged, a toast is shown and the view
            // is asked to finish, but execution still goes on to read the extras and the holder.
            Logger.error("CustomCameraPresenter", "初始化异常，请重新进入 " + e.toString());
            getView().showToastMessage("初始化异常，请重新进入");
            getView().onFinish();
        }
        if (intent.hasExtra("imgPath")) {
            this.imagePath = intent.getStringExtra("imgPath");
        }
        // The holder is cached for resumeCamera and openCamera, so this must run before onResume;
        // the activity calls it from onCreate.
        this.surfaceHolder = getView().getSurfaceHolder();
    }

    @Override
    void releaseCamera() {
        // Disposing the pending first-open timer keeps it from opening the camera after the pause.
        RxHelper.dispose(this.timerDisposable);
        closeCamera();
    }

    @Override
    void resumeCamera() {
        // The callback is added again on each resume because surfaceDestroyed removes it.
        this.surfaceHolder.addCallback(this);
        if (!this.previewStarted) {
            // first start is delayed slightly before the camera is opened
            this.timerDisposable = RxTimer.intervalFromZero(1L, 50L, aLong -> {
                CustomCameraPresenter.this.openCamera();
                CustomCameraPresenter.this.previewStarted = true;
            });
        } else {
            openCamera();
        }
    }

    @Override
    void switchFlash() {
        this.cameraHelper.toggleTorch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both pending streams are cut so their callbacks never reach a destroyed view.
        RxHelper.dispose(this.timerDisposable);
        RxHelper.dispose(this.pictureDisposable);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The camera is closed as soon as the frame arrives; it reopens only through the error
        // path or the next resume.
        closeCamera();
        this.pictureDisposable = io.reactivex.Observable.just(data).map(bytes -> {
            Camera.Size pictureSize = CustomCameraPresenter.this.cameraHelper.getPictureSize();
            // The JPEG bytes are decoded at the picture size currently configured in
            // CameraManager.
            Bitmap decodeByteArraySized = BitmapUtils.decodeByteArraySized(bytes, pictureSize.width, pictureSize.height);
            String path;
            if (TextUtils.isEmpty(CustomCameraPresenter.this.imagePath)) {
                path = FileUtils.getCustomCameraDir() + "/" + DateUtils.formatNow("yyyy_MM_dd_HH_mm_ss") + ".jpeg";
            } else {
                path = CustomCameraPresenter.this.imagePath;
            }
            Bitmap rotateBitmap = BitmapUtils.rotateBitmap(decodeByteArraySized, 90.0F, decodeByteArraySized.getWidth(), decodeByteArraySized.getHeight());
            FileUtils.saveJpeg(path, rotateBitmap);
            // Only the decoded bitmap is recycled here, after the rotated copy has been written.
            decodeByteArraySized.recycle();
            return path;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(path -> {
            CustomCameraPresenter.this.capturing = false;
            CustomCameraPresenter.this.getView().dismissLoading();
            CustomCameraPresenter.this.getView().onPicturePath(path);
            CustomCameraPresenter.this.getView().setCapturing(false);
        }, t -> {
            t.printStackTrace();
            CustomCameraPresenter.this.capturing = false;
            CustomCameraPresenter.this.getView().dismissLoading();
            CustomCameraPresenter.this.getView().showToastMessage("拍照失败，请重新点击拍照");
            CustomCameraPresenter.this.getView().setCapturing(false);
            // On failure the state is reset and the camera reopened so the user can tap again.
            CustomCameraPresenter.this.openCamera();
        });
    }

    @Override
    public void onTakePicture() {
        // Taps are ignored while a capture is still being saved.
        if (!this.capturing) {
            getView().setCapturing(true);
            this.capturing = true;
            getView().showLoading("拍摄中...");
            // This presenter is itself the PictureCallback, so the frame comes back through
            // onPictureTaken.
            this.cameraHelper.takePicture(this);
        }
    }

    // Called once the preview has started; nothing to do yet.
    private void onCameraReady() {
    }

    public void startPreview() {
        if (this.cameraHelper.startPreview()) {
            onCameraReady();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // When the first timed open has already happened, the camera was waiting on this surface,
        // so it opens now.
        this.surfaceReady = true;
        if (this.previewStarted) {
            openCamera();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (this.surfaceReady) {
            // The callback is removed only if a surface had been created; resumeCamera adds it
            // again.
            surfaceHolder.removeCallback(this);
        }
        this.surfaceReady = false;
    }
}
