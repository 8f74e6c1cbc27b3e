/*
 * Camera-scan screen for taking photos of parcels, drawn as an overlay layout on top of the scan
 * view. The static launchers start it for a result, each with its own set of intent extras and
 * request code. onCreate wires every button, the back key and thumbnail taps to the presenter,
 * then hands the launch intent to it. The presenter drives the screen back through the
 * TakeScanPictureView callbacks: the thumbnail list, the bottom bar and the button states. Every
 * view access goes through `binding`, which is set only when createOverlayView runs.
 */
package com.sf.business.module.dispatch.takepicture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.business.module.adapter.TakePicGrid5Adapter;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanInputTakePictureBinding;

import app.util.ScreenRectCalculator;
import app.util2.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TakeScanPictureActivity extends NewBaseScanActivity<TakeScanPicturePresenter> implements TakeScanPictureView {
    private ActivityScanInputTakePictureBinding binding;
    private TakePicGrid5Adapter takePicAdapter;

    /**
     * Plain launch: puts only the camera-scan flag, with no "intoType" extra, and uses request
     * code 199.
     */
    public static void onStartActivity(Activity activity) {
        Intent intent = new Intent(activity, TakeScanPictureActivity.class);
        intent.putExtra("OpenCameraScanMode", true);
        activity.startActivityForResult(intent, 199);
    }

    /**
     * Puts the caller's pageType under "intoData2" and "intoType" 3, and uses request code 183, so
     * the caller can tell this result from the 199 launches.
     */
    public static void onStartActivity(Activity activity, int pageType) {
        Intent intent = new Intent(activity, TakeScanPictureActivity.class);
        intent.putExtra("OpenCameraScanMode", true);
        intent.putExtra("intoData2", pageType);
        intent.putExtra("intoType", 3);
        activity.startActivityForResult(intent, 183);
    }

    /**
     * Puts "intoType" 100 and passes the waybill code under "WaybillCode".
     */
    public static void onStartActivity(Activity activity, String billCode) {
        Intent intent = new Intent(activity, TakeScanPictureActivity.class);
        intent.putExtra("OpenCameraScanMode", true);
        intent.putExtra("intoType", 100);
        intent.putExtra("WaybillCode", billCode);
        activity.startActivityForResult(intent, 199);
    }

    /**
     * The cast needs the caller's list to be a Serializable implementation such as ArrayList; any
     * other list throws ClassCastException here. "intoType" 1 goes with HomeDeliverListDetailBean
     * data, and "intoData2" is fixed at 5.
     */
    public static void onStartActivity(Activity activity, List<HomeDeliverListDetailBean> data, String expressBrand) {
        Intent intent = new Intent(activity, TakeScanPictureActivity.class);
        intent.putExtra("OpenCameraScanMode", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intoData", (Serializable) data);
        intent.putExtras(bundle);
        intent.putExtra("intoType", 1);
        intent.putExtra("intoData2_extra", expressBrand);
        intent.putExtra("intoData2", 5);
        activity.startActivityForResult(intent, 199);
    }

    /**
     * Same extras as the home-delivery launcher, but with OutOrderDetail data, "intoType" 2 and
     * request code 212.
     */
    public static void onDetailStartActivity(Activity activity, List<OutOrderDetail> data, String expressBrand) {
        Intent intent = new Intent(activity, TakeScanPictureActivity.class);
        intent.putExtra("OpenCameraScanMode", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intoData", (Serializable) data);
        intent.putExtras(bundle);
        intent.putExtra("intoType", 2);
        intent.putExtra("intoData2_extra", expressBrand);
        intent.putExtra("intoData2", 5);
        activity.startActivityForResult(intent, 212);
    }


    @Override
    protected TakeScanPicturePresenter createPresenter() {
        // The declared presenter type is abstract, so the concrete TakeScanPicturePresenter2 is
        // created here.
        return new TakeScanPicturePresenter2();
    }

    @Override
    public View createOverlayView() {
        // Inflated without a parent, and bound so that `binding` is usable by every other method;
        // until this runs `binding` is null.
        View overLayoutView = LayoutInflater.from(this).inflate(R.layout.activity_scan_input_take_picture, null, false);
        binding = DataBindingUtil.bind(overLayoutView);
        return overLayoutView;
    }

    @Override
    public Rect calculateScanRect(int screenWidth) {
        // The scan rectangle comes from the screen width, the default padding dimension and the
        // fixed 10.0F argument.
        return ScreenRectCalculator.getScreenRect(this, screenWidth, ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding), 10.0F);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences `binding`, so createOverlayView must already have run by this
        // point.
        setStatusBarColor(R.color.auto_translucent, false);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returning true consumes the key, so leaving the screen is left entirely to the presenter.
     */
    @Override
    public boolean onInterceptKeyDown() {
        mPresenter.onBackPressed();
        return true;
    }

    /**
     * The flash toggle goes to the presenter first. The icon's selected state is then flipped
     * locally on each click and is never read back from the presenter.
     */
    private void toggleRightIcon() {
        mPresenter.onFlashlightClick();
        boolean isSelected = !binding.titleView.getIvRightIcon().isSelected();
        binding.titleView.getIvRightIcon().setSelected(isSelected);
    }

    private void initView() {
        // Hides the scan frame and its hint, passing empty text.
        getScanAreaView().setTextAndFrameVisible(false, "");
        binding.titleView.setLeftClickListener(view -> mPresenter.onBackPressed());
        binding.titleView.setRightClickListener(view -> toggleRightIcon());

        binding.btnTakePicture.setOnClickListener(v -> {
            mPresenter.onTakePicture();
        });
        binding.btnComplete.setOnClickListener(v -> mPresenter.onCompleteClick());
        binding.btnCancel.setOnClickListener(v -> mPresenter.onCancelClick());

        // The intent is handed over last, after all the listeners are in place.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public void refreshPictureList(ArrayList<ScanTakePicEntity> data) {
        // The adapter is created on the first call only, and its taps forward the position and
        // entity to the presenter. Later calls swap the list with setPics and redraw everything
        // with notifyDataSetChanged.
        if (takePicAdapter == null) {
            takePicAdapter = new TakePicGrid5Adapter(this, data) {
                @Override
                protected void onPicClick(int position, ScanTakePicEntity model) {
                    mPresenter.onTakePicItemClick(position, model);
                }
            };

            binding.rvPicture.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // Adds the (10, 13) spacing decoration only when the list has none, or when slot 0 is
            // null, so spacing is not stacked twice.
            if (binding.rvPicture.getItemDecorationCount() > 0) {
                if (binding.rvPicture.getItemDecorationAt(0) == null) {
                    binding.rvPicture.addItemDecoration(new RecyclerViewItemDecoration(10, 13));
                }
            } else {
                binding.rvPicture.addItemDecoration(new RecyclerViewItemDecoration(10, 13));
            }

            binding.rvPicture.setAdapter(takePicAdapter);
        } else {
            takePicAdapter.setPics(data);
            takePicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setBottomVisibility(boolean isEditState) {
        // Edit state shows the bottom bar and hides cancel; the other state does the reverse.
        if (isEditState) {
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.btnCancel.setVisibility(View.GONE);
        } else {
            binding.llBottom.setVisibility(View.GONE);
            binding.btnCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPhotoButtonState(boolean hasPhoto) {
        // With a photo, the shutter is disabled, cancel is enabled and complete is shown; without
        // a photo all three are reversed.
        if (hasPhoto) {
            binding.btnTakePicture.setEnabled(false);
            binding.btnCancel.setEnabled(true);
            binding.btnComplete.setVisibility(View.VISIBLE);
        } else {
            binding.btnTakePicture.setEnabled(true);
            binding.btnCancel.setEnabled(false);
            binding.btnComplete.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSubmitVisible(boolean isVisible) {
        // Sets the same complete button as setPhotoButtonState, so whichever of the two is called
        // last decides its visibility.
        binding.btnComplete.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
