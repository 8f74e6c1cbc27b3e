/*
 * Provides the view side of a scan-to-sign screen. It inflates an overlay layout over the base
 * scan screen and wires every button, switch and text field to a presenter callback. It also
 * exposes display methods that the presenter calls back to show order details, photo thumbnails,
 * package tips and several dialogs. createPresenter supplies a FastSignPresenter, and onCreate
 * runs initView, which hands the launching Intent to the presenter only after all listeners are in
 * place. Dialogs and the photo adapter are built lazily on first use and reused afterwards. When
 * the camera is disabled, applyTextStyles, clear and showOutOrderDialog switch to a larger-text
 * presentation with a preview placeholder.
 */
package com.sf.business.module.dispatch.fastSign;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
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
import com.sf.business.utils.dialog.BottomMenuDialog;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.utils.dialog.MoreOperationPopup;
import com.sf.business.utils.dialog.WaybillInputDialog;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanQueryPieceBinding;

import app.scan.infrared.InfraredScanManager;
import app.util.ScreenRectCalculator;
import app.upload.UploadImgManager;
import app.util2.StringUtil2;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ScanSignActivity extends NewBaseScanActivity<ScanSignPresenter> implements ScanSignView {
    /**
     * These dialogs stay null until first shown and are then reused. Each method that forwards
     * presenter updates to waybillDialog checks it for null first, so light or order updates that
     * arrive before it exists are dropped.
     */
    private MoreOperationPopup popupMenu;
    private BottomBillListDialog waybillDialog;
    private WaybillInputDialog codeInputDialog;
    private BottomMenuDialog actionDialog;
    /**
     * Assigned in createOverlayView. Every view access in this class goes through it, so it must
     * be bound before initView runs.
     */
    private ActivityScanQueryPieceBinding viewBinding;
    /**
     * Created on the first showTakePics call. Later calls only swap its list and refresh it.
     */
    private TakePicGrid5Adapter takePicAdapter;

    /**
     * Does nothing unless the camera is disabled. In that case it recolors the light switch text
     * and shows the preview placeholder. On non-HHT devices it also enlarges, bolds and recolors
     * the order fields and resizes the bottom buttons.
     */
    private void applyTextStyles() {
        if (!mPresenter.isCameraEnabled()) {
            viewBinding.lightSwitchView.setTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_color));
            viewBinding.ivPreviewPlaceholder.setVisibility(View.VISIBLE);
            // HHT devices keep the layout's default text styles
            if (!InfraredScanManager.getInstance().isHhtDevice()) {
                viewBinding.tvExpressName.setTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_color));
                viewBinding.tvExpressName.setTypeface(null, Typeface.NORMAL);
                viewBinding.tvCustomerTitle.setTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_color));
                viewBinding.tvCustomerTitle.setTypeface(null, Typeface.NORMAL);
                viewBinding.tvTakeCodeTitle.setTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_color));
                viewBinding.tvTakeCodeTitle.setTypeface(null, Typeface.NORMAL);
                // Deferred with post. The confirm button becomes 61dp high, the cancel button
                // copies those params and adds a 10dp right margin, and the bar itself grows to
                // 94dp.
                viewBinding.bottomButtons.llButtons.post(() -> {
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewBinding.bottomButtons.btnConfirm.getLayoutParams();
                    layoutParams1.height = ViewUtils.getDimenPixelSize(R.dimen.dp_61);
                    viewBinding.bottomButtons.btnConfirm.setLayoutParams(layoutParams1);
                    // Built from layoutParams1 after its height was set, so cancel gets the same
                    // height and weight as confirm plus its own margin.
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(layoutParams1);
                    layoutParams2.rightMargin = ViewUtils.getDimenPixelSize(R.dimen.dp_10);
                    viewBinding.bottomButtons.btnCancel.setLayoutParams(layoutParams2);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewBinding.bottomButtons.llButtons.getLayoutParams();
                    layoutParams.height = ViewUtils.getDimenPixelSize(R.dimen.dp_94);
                    viewBinding.bottomButtons.llButtons.setLayoutParams(layoutParams);
                });
                // The single-argument setTextSize uses sp units. The two buttons below use pixel
                // sizes read from dimen resources instead.
                viewBinding.tvExpressName.setTextSize(14f);
                viewBinding.tvCustomerTitle.setTextSize(14f);
                viewBinding.tvTakeCodeTitle.setTextSize(14f);
                viewBinding.tvOtherPackages.setTextSize(14f);
                viewBinding.etBillCode.setTextSize(15f);
                viewBinding.tvCustomerInfo.setTextSize(15f);
                viewBinding.tvTakeCode.setTextSize(15f);
                viewBinding.bottomButtons.btnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimenPixelSize(R.dimen.dp_14));
                viewBinding.bottomButtons.btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimenPixelSize(R.dimen.dp_14));
                viewBinding.etBillCode.setTypeface(Typeface.DEFAULT_BOLD);
                viewBinding.tvCustomerInfo.setTypeface(Typeface.DEFAULT_BOLD);
                viewBinding.tvTakeCode.setTypeface(Typeface.DEFAULT_BOLD);
                viewBinding.etBillCode.setTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_normal_color));
                viewBinding.tvCustomerInfo.setTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_normal_color));
                viewBinding.tvTakeCode.setTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_normal_color));
            }
        }
    }

    /**
     * Connects each control to a presenter callback, labels the bottom bar and applies camera-off
     * styling. It passes the launching Intent to the presenter last, so any view calls the
     * presenter makes in response find listeners and styles already set up.
     */
    private void initView() {
        viewBinding.ivBack.setOnClickListener(v -> mPresenter.onCancel());
        viewBinding.tvManualInput.setOnClickListener(v -> {
            showCodeInputDialog();
        });
        viewBinding.btnSubmit.setOnClickListener(v -> mPresenter.onSubmitClick());
        viewBinding.bottomButtons.btnCancel.setText("取消");
        viewBinding.bottomButtons.btnConfirm.setText("确认出库");
        // Confirm starts selected and enabled before any order has been loaded.
        viewBinding.bottomButtons.btnConfirm.setSelected(true);
        viewBinding.bottomButtons.btnConfirm.setEnabled(true);
        viewBinding.bottomButtons.btnConfirm.setOnClickListener(v -> mPresenter.onConfirmClick());
        viewBinding.bottomButtons.btnCancel.setOnClickListener(v -> mPresenter.onCancelClick());
        viewBinding.ivFlashlight.setOnClickListener(v -> toggleLightBar());
        // The flashlight icon is shown only when the camera is enabled.
        if (!mPresenter.isCameraEnabled()) {
            viewBinding.ivFlashlight.setVisibility(View.GONE);
        } else {
            viewBinding.ivFlashlight.setVisibility(View.VISIBLE);
        }
        viewBinding.lightSwitchView.setViewClickListener(v -> {
            // The presenter receives the inverse of the switch's current checked state. The switch
            // is not toggled here; the presenter sets it through setLightChecked.
            mPresenter.onLightToggle(!viewBinding.lightSwitchView.isChecked());
        });
        // Submits the bill code, trimmed of surrounding whitespace, whenever the field loses
        // focus. An empty field is passed on as an empty string, and showCodeInputDialog feeds the
        // same onCodeInput.
        viewBinding.etBillCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mPresenter.onCodeInput(viewBinding.etBillCode.getText().toString().trim());
            }
        });
        viewBinding.titleBar.setLeftClickListener(v -> mPresenter.onTitleLeftClick());
        // The title bar's right icon and the flashlight icon share toggleLightBar, so their
        // selected states stay in step.
        viewBinding.titleBar.setRightClickListener(v -> toggleLightBar());
        viewBinding.ivTakePhoto.setOnClickListener(v -> {
            mPresenter.onTakePicture();
        });
        viewBinding.btnPhotoRetake.setOnClickListener(v -> {
            mPresenter.onPhotoSubmit();
        });
        viewBinding.btnRetake.setOnClickListener(v -> {
            mPresenter.onRetakeClick();
        });
        viewBinding.llOtherPackages.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.onOverlayClick();
            }
        });
        applyTextStyles();
        mPresenter.handleIntent(getIntent());
    }

    /**
     * Notifies the presenter first, then flips the flashlight icon's selected flag and copies it
     * to the title bar icon. The icons track taps, not any confirmed light state.
     */
    private void toggleLightBar() {
        mPresenter.onFlashlightClick();
        boolean isSelected = !viewBinding.ivFlashlight.isSelected();
        viewBinding.ivFlashlight.setSelected(isSelected);
        viewBinding.titleBar.getIvRightIcon().setSelected(isSelected);
    }

    @Override
    public void showPopupMenu(List<PopupMenuListEntity> items) {
        if (popupMenu == null) {
            popupMenu = new MoreOperationPopup(this);
            popupMenu.setOnMenuItemClickListener((pos, data) -> {
                mPresenter.onPopupMenuSelect(pos, data);
            });
        }
        popupMenu.setMenuItems(items);
        popupMenu.showPopup(viewBinding.ivMore);
    }

    @Override
    public void setPhotoRetakeVisible(boolean visible) {
        viewBinding.btnPhotoRetake.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLightBarInfo(TurnOnLightBar.Result entity) {
        if (waybillDialog != null) {
            waybillDialog.startLightCountDown(entity.expireTime, entity.color);
        }
    }

    @Override
    public Rect calculateScanRect(int scanWidth) {
        // Delegates to ScreenRectCalculator with the given width, the default padding dimen and
        // 10.0f.
        return ScreenRectCalculator.getScreenRect(this, scanWidth, ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding), 10.0f);
    }

    @Override
    public void showOrderDetail(OutOrderDetail entity) {
        viewBinding.etBillCode.requestFocus();
        viewBinding.llOrderInfo.setVisibility(View.VISIBLE);
        viewBinding.etBillCode.setText(StringUtil2.nullToEmpty(entity.billCode));
        viewBinding.tvCustomerInfo.setText(String.format("%s%s", StringUtil2.nullToEmpty(entity.customerMobile), TextUtils.isEmpty(entity.customerName) ? "" : " " + entity.customerName));
        viewBinding.tvTakeCode.setText(entity.getTakeCode());
        ExpressInfoBean data = ExpressDataManager.getDefault().findExpressByCode(entity.expressBrandCode);
        if (data != null) {
            viewBinding.tvExpressName.setText(data.name);
            ViewUtils.loadImage(this, viewBinding.ivExpressIcon, data.getIconUrl());
        }
    }

    @Override
    public void dismissOutOrderDialog() {
        if (waybillDialog != null) {
            waybillDialog.dismiss();
        }
    }

    @Override
    public void showOutOrderDialog(List<OutOrderDetail> dataList, QueryOutOrder.Result result, String title, boolean autoDismiss) {
        mPresenter.saveQueryResult(result);
        List<OutOrderDetail> orders = dataList;
        if (waybillDialog == null) {
            waybillDialog = new BottomBillListDialog(this) {
                @Override
                protected void stopTimers() {
                    // When autoDismiss was true at creation, stopping the dialog's timers also
                    // finishes this activity.
                    super.stopTimers();
                    if (autoDismiss) {
                        ScanSignActivity.this.finish();
                    }
                }

                @Override
                protected void onOneKeyLight(List<OutOrderDetail> selectedList) {
                    mPresenter.onSelectWaybills(selectedList);
                }

                @Override
                protected void onOutConfirm() {
                    mPresenter.onOneKeyOutConfirm();
                }
            };
        }
        // Privacy waybills are taken from the result. The callback is reinstalled on each call,
        // mapping the two action labels to onLightOn and onDirectOutbound; any other label is
        // ignored.
        waybillDialog.bindOrders(orders, result.privacyWaybills, title, result);
        waybillDialog.setMaybeOrderCallback((action, entity) -> {
            switch (action) {
                case "亮灯":
                    mPresenter.onLightOn(entity);
                    break;
                case "直接出库":
                    mPresenter.onDirectOutbound(entity);
                    break;
                default:
                    break;
            }
        });
        // In camera-off mode, index 15 is preselected in the dialog before it is shown.
        if (!mPresenter.isCameraEnabled()) {
            waybillDialog.onSelectIndex(15);
        }
        waybillDialog.show();
    }

    @Override
    public void removeMaybeOrder(String tip) {
        // No-op when the out-order dialog has never been shown.
        if (waybillDialog != null) {
            waybillDialog.filterMaybeOrders(tip);
        }
    }

    /**
     * Created once and registered in the inherited dialogs list. Each call refocuses the input
     * field and shows the dialog, and confirmed text goes to onCodeInput.
     */
    public void showCodeInputDialog() {
        if (codeInputDialog == null) {
            codeInputDialog = new WaybillInputDialog(this) {
                @Override
                protected void onInputConfirmed(String text) {
                    mPresenter.onCodeInput(text);
                }
            };
            dialogs.add(codeInputDialog);
        }
        codeInputDialog.focusInput();
        codeInputDialog.show();
    }

    @Override
    public void showExpressInfo(OutOrderDetail data) {
        // Swaps the empty state for the result block, like setResultVisible(true), and also fills
        // the take-code view.
        viewBinding.llResult.setVisibility(View.VISIBLE);
        viewBinding.llEmpty.setVisibility(View.GONE);
        viewBinding.takeCodeView.setContent(data.getTakeCode());
        viewBinding.takeCodeView.setName(data.getExpressNameAndWaybill());
    }

    @Override
    public View createOverlayView() {
        // Inflated without a parent and bound here. This is the only place viewBinding is
        // assigned, so every other method depends on this having run.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_scan_query_piece, null, false);
        viewBinding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void showTakePics(ArrayList<ScanTakePicEntity> pics) {
        if (takePicAdapter == null) {
            takePicAdapter = new TakePicGrid5Adapter(this, pics) {
                @Override
                protected void onPicClick(int position, ScanTakePicEntity item) {
                    mPresenter.onTakePicItemClick(position, item);
                }
            };
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            viewBinding.rvPics.setLayoutManager(layoutManager);
            // Adds the 10/13 decoration when the list has none, or when slot 0 reads null.
            if (viewBinding.rvPics.getItemDecorationCount() > 0) {
                if (viewBinding.rvPics.getItemDecorationAt(0) == null) {
                    viewBinding.rvPics.addItemDecoration(new RecyclerViewItemDecoration(10, 13));
                }
            } else {
                viewBinding.rvPics.addItemDecoration(new RecyclerViewItemDecoration(10, 13));
            }
            viewBinding.rvPics.setAdapter(takePicAdapter);
        } else {
            takePicAdapter.setPics(pics);
            takePicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showActionDialog(List<OutOrderDetail> entities) {
        if (actionDialog == null) {
            actionDialog = new BottomMenuDialog(this) {
                @Override
                protected void onItemSelected(int position, DialogItemInfo item, Integer data) {
                    // Read back from extra data rather than from the enclosing parameter, which
                    // would hold the first call's list.
                    List<OutOrderDetail> entities = (List<OutOrderDetail>) getExtraData();
                    mPresenter.onActionSelected(item.phone, entities);
                }
            };
        }
        List<DialogItemInfo> items = new ArrayList<>();
        items.add(new DialogItemInfo(StringUtil2.getDirectActionLabel(mPresenter.getModel().getDeliveryMode()), "出库"));
        items.add(new DialogItemInfo(StringUtil2.getPhotoActionLabel(mPresenter.getModel().getDeliveryMode()), "拍照出库"));
        actionDialog.setItems(items, 1);
        actionDialog.setExtraData(entities);
        actionDialog.show();
    }

    @Override
    public void setResultVisible(boolean visible) {
        if (visible) {
            viewBinding.llEmpty.setVisibility(View.GONE);
            viewBinding.llResult.setVisibility(View.VISIBLE);
        } else {
            viewBinding.llEmpty.setVisibility(View.VISIBLE);
            viewBinding.llResult.setVisibility(View.GONE);
        }
    }

    @Override
    protected ScanSignPresenter createPresenter() {
        // FastSignPresenter is the concrete presenter this screen runs with.
        return new FastSignPresenter();
    }

    @Override
    public void showPackageTips(boolean visible, List<OutOrderDetail> noCodeBills, int errorCount) {
        viewBinding.llOtherPackages.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewBinding.vOtherPackagesLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewBinding.ivOtherPackagesArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (errorCount > 0) {
            viewBinding.tvOtherPackages.setText(Html.fromHtml(String.format("该用户还有%s件包裹和<font color='#F77234'>%s</font>件疑似包裹", CollectionUtils.isEmptyCollection(noCodeBills) ? 0 : noCodeBills.size(), errorCount)));
        } else {
            viewBinding.tvOtherPackages.setText(Html.fromHtml(String.format("该用户还有%s件包裹", CollectionUtils.isEmptyCollection(noCodeBills) ? 0 : noCodeBills.size())));
        }
    }

    @Override
    public void setLightChecked(boolean on) {
        viewBinding.lightSwitchView.setChecked(on);
    }

    @Override
    public void clear() {
        viewBinding.tvExpressName.setText("物流公司");
        viewBinding.ivExpressIcon.setImageResource(R.drawable.ic_express_company);
        viewBinding.etBillCode.setText("");
        viewBinding.tvCustomerInfo.setText("");
        viewBinding.tvTakeCode.setText("");
        viewBinding.etBillCode.requestFocus();
        viewBinding.llOrderInfo.setVisibility(View.GONE);
        viewBinding.ivPreview.setVisibility(View.GONE);
        if (!mPresenter.isCameraEnabled()) {
            viewBinding.ivPreviewPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPreviewImage(Bitmap bitmap) {
        viewBinding.ivPreview.setVisibility(View.VISIBLE);
        viewBinding.ivPreviewPlaceholder.setVisibility(View.GONE);
        viewBinding.ivPreview.setImageBitmap(bitmap);
    }

    @Override
    public void setManualInputVisible(boolean visible) {
        viewBinding.tvManualInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSubmitText(String text) {
        viewBinding.btnSubmit.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView runs after super.onCreate and reads viewBinding, so createOverlayView must have
        // been called by then.
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_translucent, false);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the out-order dialog, passing the field even if it was never created. It then
        // calls startUpload on the shared UploadImgManager when the screen is destroyed.
        BaseDialog.dismissDialog(waybillDialog);
        UploadImgManager.getInstance().startUpload();
    }

    @Override
    public boolean onInterceptKeyDown() {
        mPresenter.onCancel();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showMaybeOrderLight(String billCode, String expireTime, String color) {
        if (waybillDialog != null) {
            waybillDialog.updateMaybeOrderInfo(billCode, expireTime, color);
        }
    }

    @Override
    public void setPhotoButtonState(boolean pics) {
        if (pics) {
            viewBinding.ivTakePhoto.setEnabled(false);
            viewBinding.btnRetake.setEnabled(true);
            viewBinding.btnPhotoRetake.setVisibility(View.VISIBLE);
        } else {
            viewBinding.ivTakePhoto.setEnabled(true);
            viewBinding.btnRetake.setEnabled(false);
            viewBinding.btnPhotoRetake.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showScanResult(boolean success, String info) {
        // Delegates to the scan area view supplied by the base scan activity.
        getScanAreaView().setTextAndFrameVisible(success, info);
    }
}
