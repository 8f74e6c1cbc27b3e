/*
 * Hosts the scan screen. It inflates the layout, gives the surface holder and intent to the
 * presenter, requests permissions, and sizes the scan frame once the scan area has been laid out.
 * Pausing and resuming reach the presenter only while authorized, and permission results decide
 * whether scanning resumes or the preview is hidden. A secure keyboard, built on first request, is
 * closed by the back-key intercept before the base class sees the key.
 */
package com.sf.business.scan.newScanView;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.databinding.DataBindingUtil;

import com.sf.business.utils.view.ScanAreaView;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNewBaseScanBinding;
import com.evbezo.safe.keyboard.KeyboardConfig;
import com.evbezo.safe.keyboard.SafeKeyboardController;

import app.core.ActivityStack;
import app.scan.decode.handler.BarAndPhoneDecoder;

public abstract class NewBaseScanActivity<P extends ScanPresenterBase<?, ?>> extends BaseMvpActivity<P> implements ScanView {

    private ActivityNewBaseScanBinding binding;
    /**
     * getPermissions returns this four-entry list by default; requiredPermissions is the same list
     * plus the two location permissions.
     */
    private final String[] basePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.VIBRATE};

    protected final String[] requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.VIBRATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    protected LinearLayout getBottomLayout() {
        return binding.safeKeyboardPlace;
    }

    protected String[] getPermissions() {
        return basePermissions;
    }

    //获取扫描框 view
    protected ScanAreaView getScanAreaView(){
       return binding.scanAreaView;
    }

    protected boolean shouldSkipCamera() {
        return false;
    }

    protected SafeKeyboardController createKeyboardHelper(LinearLayout bottomLayout, View contentView, View focusView, KeyboardConfig config) {
        // Created only once; later calls return the existing controller whatever arguments they
        // pass, and it is attached to the root and outer content layouts from the binding.
        if (keyboardHelper == null) {
            keyboardHelper = new SafeKeyboardController(this, bottomLayout,binding.rootRelativeLayout, binding.rlOutContent, config);
        }
        return keyboardHelper;
    }

    protected SafeKeyboardController keyboardHelper;

    @Override
    @CallSuper
    public void setFlashlightVisible(boolean visible) {
      updateFlashlightView(visible);

    }

    /**
     * 根据是否可用切换扫描视图的显示和背景
     */
    @CallSuper
    public final void updateFlashlightView(boolean visible){
        // When visible, the camera preview shows over a transparent root; when hidden, the item
        // background colour takes its place.
        if (visible) {
            binding.scanView.setVisibility(View.VISIBLE);
            binding.rootRelativeLayout.setBackgroundResource(R.color.transparent);
        } else {
            binding.scanView.setVisibility(View.GONE);
            binding.rootRelativeLayout.setBackgroundResource(R.color.auto_item_background);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_base_scan);
        // The presenter is set up before permissions are requested; shouldSkipCamera() becomes its
        // isOpenCamera argument and is false by default.
        mPresenter.initScanner(this, binding.surfaceView.getHolder(), getIntent(), shouldSkipCamera());
        onNeedPermissions(getPermissions());
        // 扫描区域统一布局
        setupScanArea();
    }

    private void setupScanArea() {
        // 创建并添加子view
        View view  = createOverlayView();
        if (view!=null){
            // -1 for both width and height is MATCH_PARENT, so the overlay fills the content area.
            binding.llContentView.addView(view, -1, -1);
        }

        // 闪光灯按钮点击事件
        binding.scanAreaView.setOnFlashlightClickListener(isOn -> {
            mPresenter.onFlashlightClick();
        });
        // Posted so the view has been measured. The margin is a third of its height, so 900 px
        // gives 300, and the same rect goes to both the scan area and the presenter.
        binding.scanAreaView.post(new Runnable() {
            @Override
            public void run() {
                // 扫描框
                int margin = binding.scanAreaView.getHeight() / 3;
                Rect scanRect = calculateScanRect(margin);
                binding.scanAreaView.setScanFrame(scanRect);
                mPresenter.setScanRect(scanRect);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The keyboard is released before super.onDestroy, and the scan area's bitmaps are
        // recycled after it.
        if (keyboardHelper != null) {
            keyboardHelper.release();
            keyboardHelper = null;
        }
        super.onDestroy();
        binding.scanAreaView.recycleBitmaps();
    }

    @Override
    public boolean onInterceptKeyDown() {
        // While keyboardHelper.isShowing(false) is true, the key is consumed here and not passed to the
        // base class.
        if (keyboardHelper != null && keyboardHelper.isShowing(false)) {
            keyboardHelper.hide();
            return true;
        }
        return super.onInterceptKeyDown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is paused here, and resumed in onResume, only once isAuthorized() is true.
        if (isAuthorized()) {
            mPresenter.pauseScanner();
        }
    }

    @Override
    protected void onPermissionResult(int requestCode, boolean isGranted) {
        // Request 1 denied hides the preview, and request 0 granted resumes scanning. Any grant,
        // whatever its code, recomputes the scan rect after layout.
        if (requestCode == 1 && !isGranted) {
            updateFlashlightView(false);
        } else if (requestCode == 0) {
            if (isGranted) {
                mPresenter.resumeScanner();
            }
        }
        if (isGranted) {
            binding.scanAreaView.post(new Runnable() {
                @Override
                public void run() {
                    // 扫描框
                    int margin = binding.scanAreaView.getHeight() / 3;
                    Rect scanRect = calculateScanRect(margin);
                    binding.scanAreaView.setScanFrame(scanRect);

                    mPresenter.setScanRect(scanRect);

                    // The offline prompt needs both ActivityStack's foreground flag, which the
                    // presenter sets from cameraEnabled, and authCode 404.
                    if (ActivityStack.getInstance().isForeground() && BarAndPhoneDecoder.authCode == 404) {
                        showPromptDialog("温馨提示", "当前网络不可用，请连接后再重试", "", -1, "退出", R.color.auto_sky_blue, "退出", null, false);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAuthorized()) {
            mPresenter.resumeScanner();
        }
    }
}
