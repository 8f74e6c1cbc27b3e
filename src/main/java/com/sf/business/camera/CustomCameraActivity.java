/*
 * Full-screen camera activity that forwards lifecycle events and clicks to CustomCameraPresenter
 * and returns the saved image path to its caller. onCreate inflates the binding, wires the back,
 * flashlight and shutter clicks, then hands the launch intent to the presenter. onResume and
 * onPause reopen and release the camera. The presenter later calls onPicturePath, which sets the
 * result and finishes.
 */
package com.sf.business.camera;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCustomCameraBinding;
import com.sf.tracer.ClickTracer;

public class CustomCameraActivity extends BaseMvpActivity<CameraPresenter> implements CameraView {
    private ActivityCustomCameraBinding binding;

    @ClickTracer
    private void onFlashlightClick() {
        ImageView view = this.binding.flashlightImageView;
        // The icon's selected state is flipped here beside the torch toggle; it is not read back
        // from the camera.
        view.setSelected(!view.isSelected());
        this.mPresenter.switchFlash();
    }

    @ClickTracer
    private void onTakePictureClick() {
        this.mPresenter.onTakePicture();
    }

    private void initView() {
        this.binding.backImageView.setOnClickListener(view -> CustomCameraActivity.this.finish());
        this.binding.flashlightImageView.setOnClickListener(view -> CustomCameraActivity.this.onFlashlightClick());
        this.binding.takePictureImageView.setOnClickListener(view -> CustomCameraActivity.this.onTakePictureClick());
        // This must run after the binding exists, because the presenter reads getSurfaceHolder
        // from the bound surface view during initFromIntent.
        this.mPresenter.initFromIntent(getIntent());
    }

    @Override
    @NonNull
    protected CameraPresenter createPresenter() {
        return new CustomCameraPresenter();
    }

    @Override
    public void onPicturePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent();
            intent.putExtra("imgPath", path);
            // RESULT_OK is set only for a non-empty path, so an empty path finishes without this
            // result.
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return this.binding.surfaceView.getHolder();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_camera);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is freed whenever the screen leaves the foreground; onResume reopens it
        // through the presenter.
        this.mPresenter.releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mPresenter.resumeCamera();
    }

    @Override
    public void setCapturing(boolean capturing) {
        // The shutter icon's selected state mirrors whether a capture is in flight.
        this.binding.takePictureImageView.setSelected(capturing);
    }
}
