/*
 * Hosts the single shuttle handover scan screen on top of the shared scan activity. It inflates
 * the overlay layout, wires the back, confirm and flashlight taps to the presenter, and renders
 * what the presenter pushes back through the view interface. The presenter reads the intent extras
 * set by startActivity in loadIntentData, and then sets the scan hint. Scanned bags appear in a
 * list whose adapter is created on the first showBagList call and is only notified after that,
 * because the presenter passes the same model list each time.
 */
package com.sf.business.module.dispatch.shuttle.singleshuttle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.shuttle.ShuttleWaitHandoverBean;
import com.sf.business.module.adapter.ShuttleWaitListAdapter;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityShuttleSingleBinding;

import app.util.ScreenRectCalculator;
import app.util2.ViewUtils;

import java.util.List;

public class ShuttleScanSingleActivity extends NewBaseScanActivity<ShuttleSinglePresenterBase> implements ShuttleSingleView {
    /**
     * Assigned only in createOverlayView, so every method that touches views relies on that having
     * run first.
     */
    private ActivityShuttleSingleBinding viewBinding;
    private ShuttleWaitListAdapter waitListAdapter;
    private final String[] permissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};

    /**
     * Forwards the flashlight tap to the presenter, then flips the flashlight image's selected
     * state so its look follows each tap.
     */
    private void toggleSelectAll() {
        mPresenter.onFlashlightClick();
        boolean isSelected = !viewBinding.flashLightImage.isSelected();
        viewBinding.flashLightImage.setSelected(isSelected);
    }

    private void initView() {
        viewBinding.backImage.setOnClickListener(v -> finish());

        viewBinding.confirmText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.confirmSubmit();
            }
        });

        viewBinding.flashLightImage.setOnClickListener(v -> toggleSelectAll());

        // showBagList later replaces this with a CustomLinearLayoutManager when it first attaches
        // the adapter.
        viewBinding.refreshList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh is off, so the list changes only through scans and selection taps.
        viewBinding.refreshList.refreshLayout.setEnableRefresh(false);

        // Runs last so the listeners and list are ready before the presenter reads the extras and
        // sets the scan hint.
        mPresenter.loadIntentData(getIntent());
    }

    /**
     * @param intoType       为 2 时扫描单号，否则扫描包号
     */
    public static void startActivity(Activity activity, ShuttleWaitHandoverBean intoData, int intoType) {
        // The extra keys must match the ones read in the presenter's loadIntentData.
        Intent intent = new Intent(activity, ShuttleScanSingleActivity.class);
        intent.putExtra("intoData", intoData);
        intent.putExtra("intoType", intoType);
        // Request code 1. On a successful submit the presenter sets an empty result Intent before
        // finishing, and the calling activity receives it for this code.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public Rect calculateScanRect(int surfaceWidth) {
        // Passes half the surface width, the default padding dimension in pixels and 10f to the
        // calculator; a 1080 px surface, for example, gives 540.
        return ScreenRectCalculator.getScreenRect(this, surfaceWidth / 2, ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding), 10f);
    }

    @Override
    public View createOverlayView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_shuttle_single, null, false);
        viewBinding = DataBindingUtil.bind(contentView);
        return contentView;
    }

    @NonNull
    @Override
    protected ShuttleSinglePresenterBase createPresenter() {
        return new ShuttleSinglePresenter();
    }

    @Override
    public void refreshList() {
        // Null until the first showBagList call, so a refresh before any scan does nothing.
        if (waitListAdapter != null) {
            waitListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setScanHint(int scanType) {
        // 2 is the bill-number mode shared with the model and presenter; any other value,
        // including the default 0, shows the bag-number prompt.
        if (2 == scanType) {
            getScanAreaView().setScanText("请扫描单号");
        } else {
            getScanAreaView().setScanText("请扫描包号");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the camera, vibrate and Bluetooth permissions listed above through the base
        // class before the view is set up.
        onNeedPermissions(permissions);

        setStatusBarColor(R.color.auto_translucent, false);
        initView();
    }

    @Override
    public void showBagList(List<ShuttleWaitHandoverBean.ShuttleBusTaskBag> bags) {
        // The adapter keeps the list it was built with, and the model hands back the same
        // scannedBags list each time, so later calls only notify it of changes.
        if (null == waitListAdapter) {
            waitListAdapter = new ShuttleWaitListAdapter(getViewContext(), bags);
            waitListAdapter.setListener(new ShuttleWaitListAdapter.OnBagClickListener() {
                @Override
                public void onBagClick(int groupPosition, int selectGroupIndex, ShuttleWaitHandoverBean.ShuttleBusTaskBag bag) {
                    // Positions are passed through; the presenter flips the bag's selected flag
                    // and syncs it to the original bags by code.
                    mPresenter.toggleBagSelection(groupPosition, selectGroupIndex, bag);
                }
            });
            viewBinding.refreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
            viewBinding.refreshList.recyclerView.setAdapter(waitListAdapter);
        } else {
            waitListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSummary(String message) {
        viewBinding.allContentText.setText(message);
    }

}
