/*
 * Runs the take-code sign-off scan screen. It inflates its own layout as the scan overlay and
 * wires the buttons, fields and dialogs to presenter callbacks. It also implements
 * ScanSignTakeCodeView so the presenter can update the screen. Input goes one way to the
 * presenter: clicks, manual code entry, or the bill field losing focus. Results come back through
 * view methods such as showOrderDetail, showOutOrderDialog and showTakePics. Views are reached
 * through binding10, which createOverlayView sets. The out-order, code-input and popup dialogs and
 * the picture adapter are built on first use and then reused.
 */
package com.sf.business.module.dispatch.takecodesign;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.TurnOnLightBar;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.business.module.adapter.TakePicGrid5Adapter;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.dialog.BottomBillListDialog;
import com.sf.business.utils.dialog.MoreOperationPopup;
import com.sf.business.utils.dialog.WaybillInputDialog;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanQueryPieceBinding;

import app.upload.UploadImgManager;
import app.util.ScreenRectCalculator;
import app.util2.StringUtil2;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：取件码签收
 */
public class ScanSignTakeCodeActivity extends NewBaseScanActivity<ScanSignTakeCodePresenter> implements ScanSignTakeCodeView {
    /**
     * Binding for the overlay layout, assigned only in createOverlayView; most view methods
     * dereference it, so none of them may run before that.
     */
    private ActivityScanQueryPieceBinding binding10;
    /**
     * Built on the first showOutOrderDialog call and reused afterwards; showLightBarInfo,
     * dismissOutOrderDialog and removeMaybeOrder do nothing while it is still null.
     */
    private BottomBillListDialog outOrderDialog;
    private WaybillInputDialog codeInputDialog;

    private TakePicGrid5Adapter takePicAdapter;
    private MoreOperationPopup popupMenuDialog;

    /**
     * All listeners are set before handleIntent runs, so the screen is fully wired by the time the
     * presenter starts acting on the launching intent.
     */
    private void initView() {
        binding10.ivBack.setOnClickListener(v -> mPresenter.onCancelClick());
        binding10.tvManualInput.setOnClickListener(v -> showCodeInputDialog());

        binding10.btnSubmit.setOnClickListener(v -> mPresenter.onSubmitClick());

        binding10.bottomButtons.btnCancel.setText("取消");
        binding10.bottomButtons.btnConfirm.setText("确认出库");
        binding10.bottomButtons.btnConfirm.setSelected(true);
        binding10.bottomButtons.btnConfirm.setEnabled(true);
        binding10.bottomButtons.btnConfirm.setOnClickListener(v -> mPresenter.onConfirmOutbound());
        binding10.bottomButtons.btnCancel.setOnClickListener(v -> mPresenter.onCancelOutbound());

        binding10.ivFlashlight.setOnClickListener(v -> toggleFlashlight());

        // Leaving the bill field reports its trimmed text to onCodeInput, the same entry point the
        // manual input dialog uses.
        binding10.etBillCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mPresenter.onCodeInput(binding10.etBillCode.getText().toString().trim());
            }
        });
        binding10.titleBar.setLeftClickListener(v -> mPresenter.onLeftAction());
        // The title bar's right icon and the flashlight icon both go through toggleFlashlight, so
        // either one switches the light.
        binding10.titleBar.setRightClickListener(v -> toggleFlashlight());

        binding10.ivTakePhoto.setOnClickListener(v -> mPresenter.onTakePicture());

        // This button calls onPhotoSubmit; setPhotoButtonState makes it visible only while a photo
        // exists, while btnRetake calls onRetakeClick.
        binding10.btnPhotoRetake.setOnClickListener(v -> mPresenter.onPhotoSubmit());
        binding10.btnRetake.setOnClickListener(v -> mPresenter.onRetakeClick());

        binding10.llOtherPackages.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.onPackageInfoClick();
            }
        });

        mPresenter.handleIntent(getIntent());
    }

    /**
     * Notifies the presenter, then flips the selected state read from ivFlashlight and copies the
     * new value to the title bar icon, so both icons always show the same state. The presenter's
     * outcome is not consulted.
     */
    private void toggleFlashlight() {
        mPresenter.onFlashlightClick();
        boolean selected = !binding10.ivFlashlight.isSelected();

        binding10.ivFlashlight.setSelected(selected);
        binding10.titleBar.getIvRightIcon().setSelected(selected);
    }

    @Override
    public void showPopupMenu(List<PopupMenuListEntity> menuItems) {
        // Created once with a listener that forwards the item position and entity to the
        // presenter; later calls only replace the items and anchor the popup to ivMore again.
        if (popupMenuDialog == null) {
            popupMenuDialog = new MoreOperationPopup(this);
            popupMenuDialog.setOnMenuItemClickListener((position, item) -> mPresenter.onPopupItemSelected(position, item));
        }
        popupMenuDialog.setMenuItems(menuItems);
        popupMenuDialog.showPopup(binding10.ivMore);
    }

    @Override
    public void setPhotoRetakeVisible(boolean visible) {
        binding10.btnPhotoRetake.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLightBarInfo(TurnOnLightBar.Result result) {
        // The countdown is shown only on an existing out-order dialog; without one the result is
        // dropped.
        if (outOrderDialog != null) outOrderDialog.startLightCountDown(result.expireTime, result.color);
    }

    @Override
    public Rect calculateScanRect(int offset) {
        return ScreenRectCalculator.getScreenRect(this, offset, ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding), 10f);
    }

    @Override
    public void showOrderDetail(OutOrderDetail info) {
        // Focus moves to the bill field first, so moving focus away later sends the field's text
        // to the presenter through the focus listener.
        binding10.etBillCode.requestFocus();
        binding10.llOrderInfo.setVisibility(View.VISIBLE);

        binding10.etBillCode.setText(StringUtil2.nullToEmpty(info.billCode));
        binding10.tvCustomerInfo.setText(StringUtil2.nullToEmpty(info.customerMobile));
        binding10.tvTakeCode.setText(info.getTakeCode());

        // Looks up the brand by code. When nothing matches, the name and icon keep their previous
        // content, which clear() resets to the placeholder values.
        ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(info.expressBrandCode);
        if (expressInfoBean != null) {
            binding10.tvExpressName.setText(expressInfoBean.name);
            ViewUtils.loadImage(this, binding10.ivExpressIcon, expressInfoBean.getIconUrl());
        }
    }

    @Override
    public void dismissOutOrderDialog() {
        if (outOrderDialog != null) {
            outOrderDialog.dismiss();
        }
    }

    @Override
    public void showOutOrderDialog(List<OutOrderDetail> maybeOrders, QueryOutOrder.Result pendingQueryResult, String oneKeyOutTxt, boolean finish) {
        // The presenter receives the pending result before the dialog is built or shown.
        mPresenter.onOutOrderQueried(pendingQueryResult);

        // The anonymous subclass captures finish from the first call only. Later calls reuse this
        // dialog, so their finish value does not change whether closing it ends the activity.
        if (outOrderDialog == null) {
            outOrderDialog = new BottomBillListDialog(this) {

                @Override
                protected void stopTimers() {
                    super.stopTimers();
                    if (finish) ScanSignTakeCodeActivity.this.finish();
                }

                @Override
                protected void onOneKeyLight(List<OutOrderDetail> privacyWaybills) {
                    mPresenter.onPrivacyWaybillsSelected(privacyWaybills);
                }

                @Override
                protected void onOutConfirm() {
                    mPresenter.onOneKeyOutConfirm();
                }
            };
        }
        // The callback is replaced on every call. Only the "直接出库" description starts a direct
        // outbound for that order; any other value is ignored.
        outOrderDialog.setMaybeOrderCallback((spaceDescribe, info) -> {
            switch (spaceDescribe) {
                case "直接出库":
                    mPresenter.onDirectOutbound(info);
                    break;
            }
        });
        // pendingQueryResult has to be non-null here, because its privacyWaybills field is read.
        outOrderDialog.bindOrders(maybeOrders, pendingQueryResult.privacyWaybills, oneKeyOutTxt, pendingQueryResult);
        outOrderDialog.show();
    }

    @Override
    public void removeMaybeOrder(String message) {
        if (outOrderDialog != null) {
            outOrderDialog.filterMaybeOrders(message);
        }
    }

    public void showCodeInputDialog() {
        // Built once and added to the inherited dialogs list; every call focuses the input before
        // showing the dialog.
        if (codeInputDialog == null) {
            codeInputDialog = new WaybillInputDialog(this) {

                @Override
                protected void onInputConfirmed(String input) {
                    mPresenter.onCodeInput(input);
                }
            };
            dialogs.add(codeInputDialog);
        }
        codeInputDialog.focusInput();
        codeInputDialog.show();
    }

    @Override
    public void showExpressInfo(OutOrderDetail detail) {
        binding10.llResult.setVisibility(View.VISIBLE);
        binding10.llEmpty.setVisibility(View.GONE);

        binding10.takeCodeView.setContent(detail.getTakeCode());
        binding10.takeCodeView.setName(detail.getExpressNameAndWaybill());
    }

    @Override
    public View createOverlayView() {
        // Inflated without a parent and bound; the root is returned for the caller to attach, and
        // binding10 is set as a side effect.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_scan_query_piece, null, false);
        binding10 = DataBindingUtil.bind(rootView);
        return rootView;
    }

    @Override
    public void showTakePics(ArrayList<ScanTakePicEntity> taskList) {
        // The first call builds the adapter, a horizontal layout manager and the spacing; later
        // calls swap in the new list and redraw every item.
        if (takePicAdapter == null) {
            takePicAdapter = new TakePicGrid5Adapter(this, taskList) {
                @Override
                protected void onPicClick(int position, ScanTakePicEntity entity) {
                    mPresenter.onTakePicItemClick(position, entity);
                }
            };
            binding10.rvPics.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // Adds the 10/13 spacing decoration only when the list has none, so repeated setup
            // does not stack spacing.
            if (binding10.rvPics.getItemDecorationCount() > 0) {
                RecyclerView.ItemDecoration decoration = binding10.rvPics.getItemDecorationAt(0);
                if (decoration == null) {
                    binding10.rvPics.addItemDecoration(new RecyclerViewItemDecoration(10, 13));
                }
            } else {
                binding10.rvPics.addItemDecoration(new RecyclerViewItemDecoration(10, 13));
            }

            binding10.rvPics.setAdapter(takePicAdapter);
        } else {
            takePicAdapter.setPics(taskList);
            takePicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setResultVisible(boolean visible) {
        // llEmpty and llResult are always set opposite to each other; showExpressInfo produces the
        // same visible-result state.
        if (visible) {
            binding10.llEmpty.setVisibility(View.GONE);
            binding10.llResult.setVisibility(View.VISIBLE);
        } else {
            binding10.llEmpty.setVisibility(View.VISIBLE);
            binding10.llResult.setVisibility(View.GONE);
        }
    }

    @Override
    protected ScanSignTakeCodePresenter createPresenter() {
        // Supplies ScanOutPresenter as the concrete presenter behind every mPresenter call on this
        // screen.
        return new ScanOutPresenter();
    }

    @Override
    public void showPackageCount(boolean visible, List<OutOrderDetail> privacyList, int suspectedCount) {
        // The package count is the privacy list's size, or 0 when that list is null or empty.
        // Example: 3 privacy waybills and 2 suspected give the longer text with 2 in the #F77234
        // font, which Html.fromHtml renders. With 0 suspected, the second part is left out.
        binding10.llOtherPackages.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (suspectedCount > 0) {
            binding10.tvOtherPackages.setText(Html.fromHtml(String.format("该用户还有%s件包裹和<font color='#F77234'>%s</font>件疑似包裹", CollectionUtils.isEmptyCollection(privacyList) ? 0 : privacyList.size(), suspectedCount)));
        } else {
            binding10.tvOtherPackages.setText(Html.fromHtml(String.format("该用户还有%s件包裹", CollectionUtils.isEmptyCollection(privacyList) ? 0 : privacyList.size())));
        }
    }

    @Override
    public void setLightChecked(boolean isChecked) {
        binding10.lightSwitchView.setChecked(isChecked);
    }

    @Override
    public void clear() {
        // Resets the order card to its placeholder name, icon and empty texts, refocuses the bill
        // field, and hides the order info and the photo preview.
        binding10.tvExpressName.setText("物流公司");
        binding10.ivExpressIcon.setImageResource(R.drawable.ic_express_company);
        binding10.etBillCode.setText("");
        binding10.tvCustomerInfo.setText("");
        binding10.tvTakeCode.setText("");

        binding10.etBillCode.requestFocus();
        binding10.llOrderInfo.setVisibility(View.GONE);

        binding10.ivPreview.setVisibility(View.GONE);
    }

    @Override
    public void showPhoto(Bitmap bitmap) {
        binding10.ivPreview.setVisibility(View.VISIBLE);
        binding10.ivPreview.setImageBitmap(bitmap);
    }

    @Override
    public void setManualInputVisible(boolean visible) {
        binding10.tvManualInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setActionText(String text) {
        binding10.btnSubmit.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_translucent, false);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the out-order dialog, then asks UploadImgManager to start uploading the images
        // the model saved to the upload directory.
        BaseDialog.dismissDialog(outOrderDialog);
        UploadImgManager.getInstance().startUpload();
    }

    @Override
    public boolean onInterceptKeyDown() {
        // Routes the key press to the same cancel handler as the back icon and returns true.
        mPresenter.onCancelClick();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setPhotoButtonState(boolean hasPhoto) {
        // Taking pictures and submitting them are always in opposite states, and the photo submit
        // button is shown only while submitting is possible.
        if (hasPhoto) {
            binding10.ivTakePhoto.setEnabled(false);
            binding10.btnRetake.setEnabled(true);
            binding10.btnPhotoRetake.setVisibility(View.VISIBLE);
        } else {
            binding10.ivTakePhoto.setEnabled(true);
            binding10.btnRetake.setEnabled(false);
            binding10.btnPhotoRetake.setVisibility(View.GONE);
        }
    }


    @Override
    public void showScanResult(boolean success, String message) {
        // Passes both the success flag and the message to the scan area's text and frame display.
        getScanAreaView().setTextAndFrameVisible(success, message);
    }


    @Override
    public Activity getActivity() {
        return this;
    }

}
