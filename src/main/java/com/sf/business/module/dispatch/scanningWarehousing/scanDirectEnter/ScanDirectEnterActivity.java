/*
 * Drives the screen for scanning parcels straight into the warehouse. The activity inflates and
 * binds its overlay layout, wires the waybill, phone, flash-lamp code and privacy-number inputs,
 * and sends each user action to the ScanDirectEnterPresenter that createPresenter returns. The
 * presenter answers through the ScanningWarehousingView methods here, which fill fields, open
 * lazily built dialogs and toggle controls. initView, run from onCreate, relies on binding already
 * having been set by createOverlayView. The flags ocrPending and ignoreNextInput are set just
 * before text is written for the user, so the text watchers can tell those writes apart from
 * typing, and keyboardShown lets the layout listener react only to keyboard state changes.
 */
package com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.BaseSelectIconItemEntity;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.dispatch.scanningWarehousing.ScanningWarehousingPresenter;
import com.sf.business.module.dispatch.scanningWarehousing.ScanningWarehousingView;
import com.sf.business.module.personalCenter.expressBrand.ExpressBrandManagerActivity;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.dialog.ActionCallback;
import com.sf.business.utils.dialog.CommonPromptDialog;
import com.sf.business.utils.dialog.CustomerInfoEditDialog;
import com.sf.business.utils.dialog.CustomerInfoView;
import com.sf.business.utils.dialog.CustomerNameConfirmView;
import com.sf.business.utils.dialog.DoorRoutePromptDialog;
import com.sf.business.utils.dialog.EditCustomerDialog;
import com.sf.business.utils.dialog.ExpressBrandDialog;
import com.sf.business.utils.dialog.ShelfNumberListDialog;
import com.sf.business.utils.dialog.SliderVerificationDialog;
import com.sf.business.utils.input.InputPrivacyNumView;
import com.sf.business.utils.view.CustomInputNewView;
import com.sf.business.utils.view.CustomInputView;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanningWarehousingBinding;
import com.evbezo.safe.keyboard.SafeKeyboardController;
import com.evbezo.safe.keyboard.KeyboardConfig;

import app.analytics.AnalyticsEvent;
import app.analytics.EventTracker;
import app.customer.CustomerInfoManager;
import app.scan.ScanCallbackHelper;
import app.util.ActivityRouter;
import app.util.ScreenRectCalculator;
import app.upload.UploadImgManager;
import app.util2.AgreementUtils;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.Validator;
import app.util2.ViewUtils;
import app.voice.TtsManager;
import app.core.ActivityStack;
import app.shared.KvSettings;
import app.shared.Logger;
import app.dialog.LoadingDialog;
import input.filter.PhoneLengthFilter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直接入库扫描
 */
public class ScanDirectEnterActivity extends NewBaseScanActivity<ScanningWarehousingPresenter> implements ScanningWarehousingView {

    /**
     * Set once in createOverlayView; every view access in this class goes through it, so it must
     * be bound before initView runs.
     */
    private ActivityScanningWarehousingBinding binding;
    /**
     * Built on the first showCustomerNameDialog call, added to the inherited dialogs list once,
     * then reused and refilled on each later call.
     */
    private CustomerInfoEditDialog customerEditDialog;
    /**
     * Built on the first showWarehouseInfoDialog call, registered in dialogs once, then refilled
     * and reused.
     */
    private EditCustomerDialog editCustomerDialog;
    /**
     * Created on the first visible showLoadingDialog call and reused after that, with only its
     * message updated; isShowDialog also reports it while it is showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Built on the first showSliderVerification call; unlike the other dialogs it is not added to
     * the dialogs list.
     */
    private SliderVerificationDialog sliderDialog;
    /**
     * Read by isShowDialog and finishScan; when canProceed() is true the screen counts as busy,
     * and finishScan runs onAction().
     */
    private ActionCallback actionCallback;
    /**
     * Gate for the fresh-mark toggle: written by setFreshMarkEnabled, forced back to false by
     * setButtonsEnabled, and read by the llFreshMark click handler.
     */
    private boolean freshMarkEnabled;
    /**
     * Door-route prompt built by resetView on first use; its confirm and cancel go to the
     * presenter's shared dialog callbacks.
     */
    private DoorRoutePromptDialog doorRoutePromptDialog;

    /**
     * Prompt built by showPairSelect on first use; like doorRoutePromptDialog, it forwards confirm
     * and cancel with their code and data.
     */
    private CommonPromptDialog commonPromptDialog;

    /**
     * Shelf-number rule picker built by showTakeRuleList; its dismiss listener is set again on
     * each show.
     */
    private ShelfNumberListDialog shelfNumberDialog;

    /**
     * Brand picker built by showExpressList; reused with a fresh item list each time.
     */
    private ExpressBrandDialog expressListDialog;

    /**
     * True when the latest phone edit made the text shorter, computed in afterTextChanged by
     * comparing against previousPhoneLength.
     */
    private boolean phoneDeleting;
    /**
     * Phone text length captured in beforeTextChanged; onTextChanged and afterTextChanged compare
     * against it to tell growth, shrinkage and same-length replacement apart.
     */
    private int previousPhoneLength = 0;
    /**
     * Waybill text length captured in beforeTextChanged; onTextChanged uses it to skip same-length
     * edits and to size multi-character inserts.
     */
    private int previousWaybillLength = 0;
    // 下一次运单号输入来自OCR
    private boolean ocrPending;
    /**
     * Raised by setPhoneText; see the phone watcher's beforeTextChanged for how it is consumed.
     */
    private boolean ignoreNextInput;
    /**
     * Keyboard state seen on the previous global layout pass, so layoutListener acts only when the
     * state changes.
     */
    private boolean keyboardShown;

    @Override
    protected boolean shouldSkipCamera() {
        return true;
    }

    /**
     * An open safe keyboard takes the intercept and is hidden, so the first press only closes the
     * keyboard; otherwise the base class decides.
     */
    @Override
    public boolean onInterceptKeyDown() {
        if (keyboardHelper != null && keyboardHelper.isShowing()) {
            keyboardHelper.hide();
            return true;
        }
        return super.onInterceptKeyDown();
    }

    /**
     * A back key-down is consumed and sent to mPresenter.stopScanner(), the same action as the
     * on-screen back arrow, instead of the default handling; other keys and key-up events go to
     * the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mPresenter.stopScanner();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reports a blocking state when the base class already does, when actionCallback is present
     * and can proceed, or when the loading dialog is on screen.
     */
    @Override
    public boolean isShowDialog() {
        if (super.isShowDialog()) {
            return true;
        }
        return (actionCallback != null && actionCallback.canProceed()) || (loadingDialog != null && loadingDialog.isShowing());
    }
    /**
     * Delegates the scan-frame rectangle to ScreenRectCalculator with a 10dp dimension and a 10.0F
     * factor, offset by the status bar height.
     */
    @Override
    public Rect calculateScanRect(int statusBarHeight) {
        return ScreenRectCalculator.getScreenRect(this, statusBarHeight, ViewUtils.getDimenPixelSize(R.dimen.dp_10), 10.0F);
    }

    @Override
    protected void onPermissionResult(int requestCode, boolean isAllGranted) {
        super.onPermissionResult(requestCode, isAllGranted);
    }

    @Override
    protected String[] getPermissions() {
        return requiredPermissions;
    }
    /**
     * Inflates with no parent and attachToRoot false, then binds the same view, so binding is set
     * before the base class gets the root view back.
     */
    @Override
    public View createOverlayView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_scanning_warehousing, null, false);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    protected boolean isStatusBarDarkColor() {
        return false;
    }
    /**
     * A count of 111 turns the screen into the home-delivery variant with the delivery-type tabs,
     * and asks for storage, camera, vibration and location permissions when isAuthorized() is
     * false; any other count keeps the scan-while-entering title.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showBatchCount(int count) {
        if (111 == count) {
            binding.tvTitle.setText("送货上门");
            binding.layoutDeliveryType.setVisibility(View.VISIBLE);
            if (!isAuthorized()) {
                // 请求多个权限
                new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.VIBRATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION).subscribe(isAllGranted -> isAllGranted.booleanValue());
            }
        } else {
            binding.tvTitle.setText("边扫边入");
        }

    }
    @Override
    public String getFlashLampCode() {
        return binding.ctvFlashLamp.getInputContent();
    }
    @Override
    public void setConfirmButtonText(String remark) {
    }
    /**
     * ocrPending is raised before the text is written, so the waybill watcher's beforeTextChanged
     * reports this multi-character insert as "ocr" rather than "manual".
     */
    @Override
    public void setWaybillText(String remark) {
        ocrPending = true;
        Logger.error("ScanDirectEnterActivity", "updateWaybill:"+remark);
        binding.ctvWaybill.setInputText(remark);
    }
    @Override
    public void setFlashLampCodeText(String nameHint) {
        binding.ctvFlashLamp.getEtInput().setText(nameHint);
    }
    @Override
    public void setTakeCodeText(String orderHint) {
        binding.takeCodeView.setTakeCodeText(orderHint);
    }
    @Override
    public void showDecodeMessage(String communityHint) {
        binding.tvCommunity.setText(communityHint);
    }
    @Override
    public void setTitleText(String hint) {
    }
    @Override
    public void setTakeCodeInputMode(String addressHint) {
        binding.takeCodeView.setInputMode(addressHint);
    }
    @Override
    public void setWaybillImageButtonVisible(boolean enabled) {
        binding.ivCustomerList.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
    @Override
    public void setConfirmEnabled(boolean flag) {
        binding.layoutBottomOne.confirmButton.setEnabled(flag);
    }
    /**
     * Focusing puts the cursor at the end of the phone text. With no ready decoder, a
     * keyboardHelper present and the OpenCustomerKeyBoard setting on (default true), the method
     * stops there and does not open the system keyboard. Otherwise the system keyboard is opened
     * on a task posted 100 ms later, after the focus request. Passing false only clears focus.
     */
    @Override
    public void setPhoneInputFocused(boolean enabled) {
        if (enabled) {
            binding.ctvPhone.getEtContent().requestFocus();
            binding.ctvPhone.getEtContent().setSelection(binding.ctvPhone.getEtContent().getText().length());
            if(!ScanCallbackHelper.isDecoderReady() && keyboardHelper != null && KvSettings.getInstance().getBoolean(null, "OpenCustomerKeyBoard", true)) {
                return;
            } else {
                binding.ctvPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.showKeyboard(binding.ctvPhone.getEtContent());
                    }
                }, 100);
            }
        } else {
            binding.ctvPhone.getEtContent().clearFocus();
        }
    }

    @Override
    public void setFlashLampTipVisible(boolean flag) {
        binding.layoutFlashLampExtra.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHomeDeliveryVisible(boolean visible) {
        binding.llHomeDelivery.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The input and its extra tip row always share one visibility, both shown or both gone.
     */
    @Override
    public void setFlashLampInputVisible(boolean visible) {
        binding.ctvFlashLamp.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.layoutFlashLampExtra.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void clearPhoneInput() {
        binding.ctvPhone.clearInput();
    }

    /**
     * Besides hiding the customer list popup and the name-confirm popup, it clears the phone
     * warning text and has the presenter record the entry time.
     */
    @Override
    public void hideCustomerViews() {
        binding.customerInfoView.hide();
        mPresenter.recordEntryTime();
        binding.customerNameConfirmView.hide();
        binding.ctvPhone.setWarningText("");
    }
    /**
     * When disabled, -1 is passed instead of the down-arrow drawable, alongside disabling the
     * view.
     */
    @Override
    public void setExpressSelectEnabled(boolean flag) {
        binding.expressSelectView.setEnabled(flag);
        binding.expressSelectView.setBottomIcon(flag ? R.drawable.svg_down_arrow_normal : -1);
    }

    /**
     * The row's selected state is the inverse of enabled, so a locked fresh mark is drawn selected
     * on llFreshMark; the click handler uses the flag to refuse toggles.
     */
    @Override
    public void setFreshMarkEnabled(boolean enabled) {
        Logger.info("ScanDirectEnterActivity", "updateFreshMarkEnableStatus isEnable " + enabled);
        freshMarkEnabled = enabled;
        binding.llFreshMark.setSelected(!enabled);
    }

    @Override
    public void setChildStationTagVisible(boolean enabled) {
    }

    @Override
    public void setContinueScannedEnabled(boolean visible) {
    }

    @Override
    public void setRightHandMode(boolean visible) {
    }

    @Override
    public void setAutoSubmitChecked(boolean flag) {
        binding.autoSubmitView.setChecked(flag);
    }

    @Override
    public void showPopupMenu(List<PopupMenuListEntity> popupMenuListEntities) {
    }

    /**
     * Also hides the safe keyboard when one exists, because the safe keyboard does not follow
     * focus on its own.
     */
    @Override
    public void clearPhoneFocus() {
        binding.ctvPhone.getEtContent().clearFocus();
        if (keyboardHelper != null) {
            keyboardHelper.hide();
        }
    }

    /**
     * The parameter means hidden: true makes the privacy icon GONE and false makes it VISIBLE.
     */
    @Override
    public void setPrivacyIconHidden(boolean visible) {
        binding.ivPrivacyInput.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Resets the screen for the next parcel. The scan images are hidden, and the empty placeholder
     * is shown when the camera is off. The waybill and flash-lamp inputs are cleared only if
     * clearInput is true. The customer name, phone and community are always cleared. The take code
     * is cleared only when resetFresh is true and the presenter auto-commits. The privacy input is
     * hidden, and the home-delivery and fresh-mark selections are dropped.
     */
    @Override
    public void setButtonsEnabled(boolean resetFresh, boolean clearInput) {
        binding.ivScanDefault.setVisibility(View.GONE);
        binding.ivScanImage.setVisibility(View.GONE);
        if (!mPresenter.isCameraEnabled()) {
            binding.layoutScanEmpty.setVisibility(View.VISIBLE);
        }
        if (clearInput) {
            binding.ctvWaybill.clearInput();
            binding.ctvFlashLamp.clearInput();
        }
        binding.customerNameView.setContent("");
        binding.customerNameView.setAddress("", "", "", "");
        binding.customerNameView.setContentHint("");
        binding.customerNameView.setVisibility(View.GONE);
        binding.ctvPhone.clearInput();
        binding.tvCommunity.setText("");
        if (resetFresh && mPresenter.isAutoCommit()) {
            binding.takeCodeView.clearTakeCode();
        }
        hidePrivacyNumInput(true);
        binding.ivHomeDelivery.setSelected(false);
        binding.ivFreshMark.setSelected(false);
        binding.llFreshMark.setVisibility(View.GONE);
        // Fresh mark stays locked until setFreshMarkEnabled enables it again.
        freshMarkEnabled = false;
    }
    /**
     * Sends the current upper-cased waybill to showPrefixHint before moving focus to the phone
     * input.
     */
    @Override
    public void clearInputView() {
        mPresenter.showPrefixHint(binding.ctvWaybill.getInputContentUpperCase());
        showInputFocus();
    }

    /**
     * Removes the same final layoutListener instance that initView registered, so the root view's
     * observer no longer calls back into a destroyed activity. It then resets the notice config
     * and starts pending image uploads.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        InWarehousingManager.getDefault().onResetNoticeSettingConfig();
        binding.getRoot().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        UploadImgManager.getInstance().startUpload();
    }

    /**
     * Wires every control to the presenter. Several buttons go through mPresenter.setWaybillNo
     * with an action label ("设置", "选择货架号", "取件码设置", "确认", "选择快递公司") as the argument. The confirm
     * button starts disabled until the presenter calls setConfirmEnabled.
     */
    private void initView() {
        binding.layoutBottomOne.confirmButton.setText("确认入库");
        binding.layoutBottomOne.confirmButton.setEnabled(false);
        binding.layoutTopTip.setVisibility(View.GONE);
        ViewUtils.setCompoundDrawables(this, binding.tvTitle, 0, 0, 0, 0);
        // 监听软键盘显示状态
        binding.getRoot().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The back arrow calls stopScanner, the same action onKeyDown uses for the hardware back
        // key.
        binding.ivBack.setOnClickListener(v -> mPresenter.stopScanner());
        binding.tvSetting.setOnClickListener(v -> mPresenter.setWaybillNo("设置"));
        // The presenter handles the flashlight, and the icon's selected state is flipped locally
        // so it tracks each tap.
        binding.ivFlash.setOnClickListener(v -> {
            mPresenter.onFlashlightClick();
            binding.ivFlash.setSelected(!binding.ivFlash.isSelected());
        });
        // Passes the state the switch would move to (the negation of its current checked state);
        // the displayed check is set later through setAutoSubmitChecked.
        binding.autoSubmitView.setViewClickListener(v -> mPresenter.setAutoBrandEnabled(!binding.autoSubmitView.isChecked()));
        binding.takeCodeView.getTvShelfNum().setOnClickListener(v -> mPresenter.setWaybillNo("选择货架号"));
        binding.takeCodeView.getRlSettingView().setOnClickListener(v -> mPresenter.setWaybillNo("取件码设置"));
        // Debounced, so quick repeated taps on confirm produce a single "确认" action.
        binding.layoutBottomOne.confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.setWaybillNo("确认");
            }
        });
        binding.expressSelectView.setOnClickListener(v -> mPresenter.setWaybillNo("选择快递公司"));
        binding.tvExpressSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setWaybillNo("选择快递公司");
            }
        });

        // The search action hides both the system keyboard and the safe keyboard, then asks for
        // the prefix hint on the upper-cased waybill; returning true consumes the action.
        binding.ctvWaybill.getEtInput().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtils.hideKeyboard(binding.ctvWaybill.getEtInput());
                if (keyboardHelper != null && keyboardHelper.isShowing()) {
                    keyboardHelper.hide();
                }
                mPresenter.showPrefixHint(binding.ctvWaybill.getInputContentUpperCase());
                return true;
            }
            return false;
        });

        // Losing focus also triggers the prefix hint, so leaving the field by touch gets the same
        // check as pressing search.
        binding.ctvWaybill.getEtInput().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mPresenter.showPrefixHint(binding.ctvWaybill.getInputContentUpperCase());
            }
        });
        // 监听ctvWaybill的输入变化
        binding.ctvWaybill.getEtInput().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The presenter gets the trimmed text after each change, including changes the
                // watcher itself reverts in onTextChanged.
                mPresenter.onWaybillTextChanged(s.toString().trim());
            }

            // Classifies each edit before it happens. A pure insert of more than one character
            // while ocrPending is set counts as "ocr" and clears the flag. Every other edit counts
            // as "manual", except deleting the whole text of two or more characters at once (count
            // equal to s.length(), after 0), which is not reported. For example, OCR writing
            // "AB1234" into an empty field gives count 0 and after 6, so "ocr". Typing one
            // character gives count 0 and after 1, so "manual", and ocrPending stays set.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                previousWaybillLength = s.length();
                if (count == 0 && after > 1 && ocrPending) {
                    // OCR填入
                    mPresenter.handleWaybillInput("ocr");
                    ocrPending = false;
                } else if (count <= 1 || count != s.length() || after != 0) {
                    // 处理手动输入
                    mPresenter.handleWaybillInput("manual");
                }
            }

            // Runs only on devices with a ready barcode decoder and only when the text grew;
            // same-length edits and deletions pass through. An insert that arrives while the field
            // lacks focus and already had text is cut out. With focus, an insert is cut out when
            // it grew the text by more than one character and Validator.isWaybillCodeUpper rejects
            // the whole result. For example, previous length 3 with 3 characters inserted at start
            // 3 gives lengthDiff 3, and range [3,6) is removed.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String text = binding.ctvWaybill.getEtContent().getText().toString();
                int lengthDiff = Math.abs(s.length() - previousWaybillLength);
                Logger.info("ScanDirectEnterActivity", String.format("ctvPhone onTextChanged s =%s,start = %s,count = %s,before = %s,view text = %s,hasFocus = %s", s.toString(), start, count, before, text, binding.ctvWaybill.hasFocus()));
                if (s.length() == previousWaybillLength) {
                    return;
                }
                // 仅条码设备处理
                if (!ScanCallbackHelper.isDecoderReady()) {
                    return;
                }
                Logger.info("ScanDirectEnterActivity", "is bar device ");
                int i = start + count;
                String insertWaybillText = text.substring(start, i);
                if (s.length() > previousWaybillLength) {
                    // The text rebuilt here without the insert only feeds the log line below; the
                    // removal itself uses the start and i range.
                    String originalWaybillText = text.substring(text.length() - count);
                    if (start != 0) {
                        if (start >= 0 && start < previousWaybillLength) {
                            originalWaybillText = text.substring(0, start) + originalWaybillText;
                        } else if (start == previousWaybillLength) {
                            originalWaybillText = text.substring(0, previousWaybillLength);
                        } else {
                            originalWaybillText = "";
                        }
                    }
                    Logger.info("ScanDirectEnterActivity", "insertWaybillText " + insertWaybillText + " originalWaybillText " + originalWaybillText + " after " + lengthDiff);
                    if (!binding.ctvWaybill.hasFocus()) {
                        // 不让输入
                        if (previousWaybillLength > 0) {
                            Logger.info("ScanDirectEnterActivity", "clear text with don't has focus and text is not empty");
                            // The watcher is detached around the replace, so the removal does not
                            // run this watcher's callbacks again.
                            binding.ctvWaybill.getEtInput().removeTextChangedListener(this);
                            binding.ctvWaybill.getEtInput().getText().replace(start, i, "");
                            binding.ctvWaybill.getEtInput().addTextChangedListener(this);
                        }
                    } else {
                        boolean isWaybill = Validator.isWaybillCodeUpper(text);
                        Logger.info("ScanDirectEnterActivity", "isWaybill " + isWaybill);
                        if (!isWaybill && lengthDiff > 1) {
                            // 不让输入
                            binding.ctvWaybill.getEtInput().removeTextChangedListener(this);
                            Logger.info("ScanDirectEnterActivity", "clear text with has focus and text is not empty");
                            binding.ctvWaybill.getEtInput().getText().replace(start, i, "");
                            binding.ctvWaybill.getEtInput().addTextChangedListener(this);
                        }
                    }
                }
            }
        });
        // Clearing the waybill field with its clear control also clears the batch view in the
        // presenter.
        binding.ctvWaybill.setClearLister(new CustomInputView.InputClearListener() {
            @Override
            public void onClear(String s) {
                mPresenter.clearBatchView();
            }
        });
        // 限制输入长度为16
        binding.ctvPhone.getEtContent().setFilters(new InputFilter[]{new PhoneLengthFilter(16)});
        // 监听ctvPhone的输入变化
        binding.ctvPhone.setTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any shrinking edit restarts the scanner through startScanner. The waybill status
                // is refreshed only while the phone field has focus or becomes empty, so text
                // written into an unfocused, non-empty field does not trigger it. The all-zero
                // number gets the "临时号" hint; a mobile number with a suffix gets the
                // virtual-number hint, but only when the community is not required.
                phoneDeleting = previousPhoneLength > s.length();
                if (phoneDeleting) {
                    mPresenter.startScanner();
                }
                String text = s.toString().trim();
                if (binding.ctvPhone.hasFocus() || text.length() == 0) {
                    mPresenter.updateWaybillStatus(getCustomerPhone(), false);
                }
                if (TextUtils.isEmpty(binding.ctvPhone.getInputContent())) {
                    setPrivacyIconHidden(true);
                }
                if ("00000000000".equals(text)) {
                    showPhoneHint("临时号");
                } else if (Validator.isMobileWithSuffix(text) && !mPresenter.isCommunityRequired()) {
                    showPhoneHint("虚拟号可入库，不发短信");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                previousPhoneLength = s.length();
                Logger.info("ScanDirectEnterActivity", String.format("ctvPhone beforeTextChanged s =%s,start = %s,count = %s,after = %s,view text = %s,mPreviousLength =%s", s.toString(), start, count, after,
                        binding.ctvPhone.getEtContent().getText().toString(), previousPhoneLength));
                // ignoreNextInput is set by setPhoneText just before it writes HTML into the field.
                // A pure multi-character insert uses up the flag without reporting. While the flag
                // stays set, other edits are not reported, so an HTML write that replaces existing
                // text leaves manual edits silent until the next multi-character insert. As in the
                // waybill watcher, clearing the whole text at once is never reported.
                if (count == 0 && after > 1 && ignoreNextInput) {
                    ignoreNextInput = false;
                } else if (count <= 1 || count != s.length() || after != 0) {
                    if (!ignoreNextInput) {
                        // 处理手动输入
                        mPresenter.setMobileSource("manual");
                    }
                }
            }

            // Mirrors the waybill watcher's guard for barcode devices. The accepted forms are
            // Validator.isMaskedPrefixed, isMobile or isMobileWithSuffix; an insert of more than
            // one character that matches none of them is removed. The watcher is swapped out
            // through setTextWatcher(null) while the edit is undone.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String content = binding.ctvPhone.getEtContent().getText().toString();
                int delaTime = Math.abs(s.length() - previousPhoneLength);
                Logger.info("ScanDirectEnterActivity", String.format("ctvPhone onTextChanged s =%s,start = %s,count = %s,before = %s,view text = %s,hasFocus = %s", s.toString(), start, count, before, content,
                        binding.ctvPhone.hasFocus()));
                if (s.length() == previousPhoneLength) {
                    return;
                }
                // 仅条码设备处理
                if (!ScanCallbackHelper.isDecoderReady()) {
                    return;
                }
                Logger.info("ScanDirectEnterActivity", "is bar device ");
                int i = start + count;
                String insertText = content.substring(start, i);
                if (s.length() > previousPhoneLength) {
                    String originalText = content.substring(content.length() - count);
                    if (start != 0) {
                        if (start >= 0 && start < previousPhoneLength) {
                            originalText = content.substring(0, start) + originalText;
                        } else if (start == previousPhoneLength) {
                            originalText = content.substring(0, previousPhoneLength);
                        } else {
                            originalText = "";
                        }
                    }
                    Logger.info("ScanDirectEnterActivity", "insertText " + insertText + " originalText " + originalText + " after " + delaTime);
                    if (!binding.ctvPhone.hasFocus()) {
                        // 不让输入
                        if (previousPhoneLength > 0) {
                            Logger.info("ScanDirectEnterActivity", "clear text with don't has focus and text is not empty");
                            binding.ctvPhone.setTextWatcher(null);
                            binding.ctvPhone.getEtInput().getText().replace(start, i, "");
                            binding.ctvPhone.setTextWatcher(this);
                        }
                    } else {
                        boolean isPhone = Validator.isMaskedPrefixed(content) || Validator.isMobile(content) || Validator.isMobileWithSuffix(content);
                        Logger.info("ScanDirectEnterActivity", "isPhone " + isPhone);
                        if (!isPhone && delaTime > 1) {
                            // 不让输入
                            binding.ctvPhone.setTextWatcher(null);
                            Logger.info("ScanDirectEnterActivity", "clear text with has focus and text is not empty");
                            binding.ctvPhone.getEtInput().getText().replace(start, i, "");
                            binding.ctvPhone.setTextWatcher(this);
                        }
                    }
                }
            }
        });
        // Tapping the privacy icon re-enables the keyboard in the presenter, then passes the
        // effective phone from getCustomerPhone(), so a masked number is replaced by the
        // presenter's decrypted one.
        binding.ivPrivacyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setKeyboardEnabled(true);
                mPresenter.onWaybillMismatch(getCustomerPhone());
            }
        });
        // Losing focus refreshes the waybill status with the flag set to true and interrupts the
        // entry timer; gaining focus pauses the timer.
        binding.ctvPhone.getEtContent().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mPresenter.updateWaybillStatus(getCustomerPhone(), true);
                mPresenter.interruptEntryTimer();
            } else {
                mPresenter.pauseEntryTimer();
            }
        });
        // The clear control reports the text that was cleared to onPhoneCleared.
        binding.ctvPhone.setClearLister(new CustomInputNewView.OnClearListener() {
            @Override
            public void onClear(String s) {
                mPresenter.onPhoneCleared(s);
            }
        });
        binding.ivCustomerList.setOnClickListener(v -> mPresenter.showWaybillImage());
        // The cast holds because createPresenter always returns a ScanDirectEnterPresenter. Into
        // type 111 opens the customer-name dialog; any other type opens the warehouse info dialog,
        // both prefilled with the current name.
        binding.customerNameView.setOnClickListener(v -> {
            if (((ScanDirectEnterPresenter) mPresenter).getIntoType() == 111) {
                showCustomerNameDialog(getName());
            } else {
                showWarehouseInfoDialog(getName());
            }
        });
        // Each tab logs a menu-click event and then selects tab 1 (home delivery) or tab 2 (self
        // pickup) in the presenter.
        binding.rbHomeDelivery.setOnClickListener(v -> {
            EventTracker.trackMenuClick("送货上门入库扫描-转上门");
            mPresenter.selectTab(1);
        });
        binding.rbSelfPickup.setOnClickListener(v -> {
            EventTracker.trackMenuClick("送货上门入库扫描-转自提");
            mPresenter.selectTab(2);
        });
        initFlashLampView();

        // Runs after every listener above is attached, so any field text written as a result
        // passes through the watchers and focus handlers.
        mPresenter.handleIntentResult(getIntent());

        binding.llFreshMark.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Toggling is refused while setFreshMarkEnabled has not enabled it; the tip explains
                // why.
                if (!freshMarkEnabled) {
                    showToastMessage(getString(R.string.can_not_alter_fresh_mark_tip));
                    return;
                }
                // Selecting the mark speaks the fresh-package prompt and enables scanning in the
                // presenter; deselecting disables it silently.
                if (binding.ivFreshMark.isSelected()) {
                    binding.ivFreshMark.setSelected(false);
                    mPresenter.setScanEnabled(false);
                } else {
                    binding.ivFreshMark.setSelected(true);
                    TtsManager.getInstance().speakFlush(getString(R.string.text_fresh_package));
                    mPresenter.setScanEnabled(true);
                }
            }
        });
        // Needs a waybill first; otherwise the same notice is shown as a toast and spoken. A tap
        // then toggles the selection, with setConfirmVisible following the new state and the
        // home-delivery prompt spoken only on selection.
        binding.llHomeDelivery.setOnClickListener(v -> {
            if (TextUtils.isEmpty(getWaybillNo())) {
                showToastMessage("请先扫描整体面单");
                TtsManager.getInstance().speakFlush("请先扫描整体面单");
                return;
            }
            if (binding.ivHomeDelivery.isSelected()) {
                binding.ivHomeDelivery.setSelected(false);
                mPresenter.setConfirmVisible(false);
            } else {
                mPresenter.setConfirmVisible(true);
                TtsManager.getInstance().speakFlush(getString(R.string.home_delivery));
                binding.ivHomeDelivery.setSelected(true);
            }
        });
    }

    /**
     * Works out from the highlight markup how much of the phone was matched. With no highlight tag
     * the result is COMPLETED with PLAINTEXT. If there is exactly one tag and the highlighted part
     * is one character, the result is MISSION_ONE. Otherwise it is FIRST_THREE_LAST_FOUR when
     * exactly 3 characters come before the first tag and 4 after the last close tag, else
     * LAST_FOUR. For example, "138<tag>1234</font>5678" gives first "138" and last "5678". The
     * last two cases leave mobileIntegrity unchanged.
     */
    private void updatePhoneMatch(String content) {
        if (TextUtils.isEmpty(content) || !content.contains("<font color='#FF510D'>")) {
            mPresenter.getModel().getMobileSourceReq().phoneMatch = "COMPLETED";
            mPresenter.getModel().getMobileSourceReq().mobileIntegrity = "PLAINTEXT";
            return;
        }
        String[] split = content.split("<font color='#FF510D'>");
        String[] split1 = content.split("</font>");
        String[] split2 = split[1].split("</font>");
        String phoneMatch = "LAST_FOUR";
        // String.split drops trailing empty parts, so a single highlighted last digit such as
        // "1381234567<tag>8</font>" gives split length 2 and split2[0] "8", and lands here.
        if (split.length == 2 && split2[0].length() == 1) {
            mPresenter.getModel().getMobileSourceReq().phoneMatch = "MISSION_ONE";
            mPresenter.getModel().getMobileSourceReq().mobileIntegrity = "PLAINTEXT";
            return;
        }
        String first = split[0];
        String last = split1[split1.length - 1];
        if (first.length() == 3 && last.length() == 4) {
            phoneMatch = "FIRST_THREE_LAST_FOUR";
        }
        mPresenter.getModel().getMobileSourceReq().phoneMatch = phoneMatch;
    }

    // 闪灯输入框监听
    private void initFlashLampView() {
        binding.ctvFlashLamp.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.error("ScanDirectEnterActivity", "initFlashLampView--afterTextChanged:" + s);
                if (!TextUtils.isEmpty(s)) {
                    mPresenter.isFlashLampCodeInvalid(getFlashLampCode());
                    mPresenter.setUiState(true, TextUtils.isEmpty(getFlashLampCode()));
                } else {
                    mPresenter.resumeScanLater();
                }

                mPresenter.showMobileInput(s.toString());
            }
        });
        binding.ctvFlashLamp.getEtContent().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mPresenter.isFlashLampCodeInvalid(getFlashLampCode());
            }
        });
        binding.ctvFlashLamp.setClearLister(s -> mPresenter.promptFlashLampScan());
    }

    /**
     * Makes the phone field focusable, including in touch mode, before requesting focus, so focus
     * can be taken even after it was turned off, then places the cursor at the end.
     */
    public void showInputFocus() {
        binding.ctvPhone.getEtContent().setFocusable(true);
        binding.ctvPhone.getEtContent().setFocusableInTouchMode(true);
        binding.ctvPhone.getEtContent().requestFocus();
        binding.ctvPhone.getEtContent().setSelection(binding.ctvPhone.getEtContent().getText().length());
    }

    /**
     * Same sequence as showInputFocus, for the waybill field; the cursor goes to the length of the
     * upper-cased waybill text.
     */
    @Override
    public void focusWaybillInput() {
        binding.ctvWaybill.getEtContent().setFocusable(true);
        binding.ctvWaybill.getEtContent().setFocusableInTouchMode(true);
        binding.ctvWaybill.getEtContent().requestFocus();
        binding.ctvWaybill.getEtContent().setSelection(getWaybillNo().length());
    }

    /**
     * Each call refills the reused dialog from the model's current customer info, converted to a
     * WarehouseBean, and passes the given name, 10, TYPE_CLASS_TEXT and the effective phone. The
     * dialog cannot be cancelled, so it closes only through its own actions; its confirm goes to
     * showWarehouseInfo.
     */
    public void showWarehouseInfoDialog(String customerName) {
        if (editCustomerDialog == null) {
            editCustomerDialog = new EditCustomerDialog(this) {

                @Override
                public void onConfirm(WarehouseBean warehouseBean, CustomerInfoEntity customer) {
                    mPresenter.showWarehouseInfo(warehouseBean, customer);
                }
            };
            dialogs.add(editCustomerDialog);
        }
        editCustomerDialog.setWarehouse(WarehouseBean.replaceCustomerInfo2Warehouse(mPresenter.getModel().getCustomerInfo()));
        editCustomerDialog.showInput("请输入客户姓名", customerName, 10, InputType.TYPE_CLASS_TEXT);
        editCustomerDialog.bindData(getCustomerPhone(), mPresenter.getModel().getCustomerInfo());
        editCustomerDialog.setCancelable(false);
        editCustomerDialog.show();
    }

    /**
     * Counterpart of showWarehouseInfoDialog used for into type 111, on CustomerInfoEditDialog;
     * saving sends the same showWarehouseInfo call to the presenter.
     */
    public void showCustomerNameDialog(String name) {
        if (customerEditDialog == null) {
            customerEditDialog = new CustomerInfoEditDialog(this) {
                @Override
                public void onCustomerSaved(WarehouseBean warehouseBean, CustomerInfoEntity customer) {
                    mPresenter.showWarehouseInfo(warehouseBean, customer);
                }
            };
            dialogs.add(customerEditDialog);
        }
        customerEditDialog.setCustomer(WarehouseBean.replaceCustomerInfo2Warehouse(mPresenter.getModel().getCustomerInfo()));
        customerEditDialog.showInput("请输入客户姓名", name, 10, InputType.TYPE_CLASS_TEXT);
        customerEditDialog.setCustomerInfo(getCustomerPhone(), mPresenter.getModel().getCustomerInfo());
        customerEditDialog.setCancelable(false);
        customerEditDialog.show();
    }

    @Override
    public void setContinueScannedVisible(boolean visibility) {

    }

    /**
     * Moves the cursor only while the phone field has focus, so a field that is not being edited
     * keeps its selection.
     */
    public void moveCursorToEnd() {
        if (binding.ctvPhone.getEtContent().hasFocus()) {
            binding.ctvPhone.getEtContent().setSelection(binding.ctvPhone.getEtContent().getText().length());
        }
    }

    /**
     * The decoded bitmap replaces the default scan image only when the camera is off; the empty
     * placeholder is hidden either way.
     */
    @Override
    public void showQrImage(Bitmap url) {
        if (!mPresenter.isCameraEnabled()) {
            binding.ivScanImage.setVisibility(View.VISIBLE);
            binding.ivScanDefault.setVisibility(View.GONE);
            binding.ivScanImage.setImageBitmap(url);
        }
        binding.layoutScanEmpty.setVisibility(View.GONE);
    }
    /**
     * Does nothing while the interface is not visible. The dialog is created once, cannot be
     * cancelled, and afterwards only has its message updated; show is skipped while the activity
     * is finishing.
     */
    @Override
    public void showLoadingDialog(String errorMsg) {
        if (!isInterfaceVisible()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, errorMsg);
            loadingDialog.setCancelable(false);
        } else {
            loadingDialog.updateMessage(errorMsg);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }
    /**
     * Returns early without station permission. Otherwise it opens the take-code-rules Flutter
     * page with the default rule's type as selectedRuleCode and source "InHourse", keeping the
     * cached engine alive after the activity, and waits for a result with request code 991.
     */
    @Override
    public void showTakeRules(List<TakeNumRuleEntity> selectedList, TakeNumRuleEntity pickNumRule) {
        if (!StationSettingManager.getInstance().isHasPermission()) {
            return;
        }
        TakeNumRuleEntity defaultRuleCodeByType = InWarehousingManager.getDefault().getTakeCodeRule();
        Map<String, Object> params = new HashMap<>();
        params.put("selectedRuleCode", defaultRuleCodeByType.type);
        params.put("source", "InHourse");
        Logger.error("ScanDirectEnterActivity", String.format("flutter 进入 选择取件码规则:%s", JsonUtils.serialize(params)));
        Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class).backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque).destroyEngineWithActivity(false).url("/flutter/home/take_code_rules").urlParams(params).build(this);
        startActivityForResult(intent, 991);
    }

    @Override
    public void finishScan() {
        if (actionCallback != null && actionCallback.canProceed()) {
            actionCallback.onAction();
        }
    }

    /**
     * After the slider passes, a loading prompt covers the check. The result closes the loading
     * prompt and resets the slider either way. On failure a retry toast is shown and the dialog
     * stays open; on success it is dismissed.
     */
    @Override
    public void showSliderVerification() {
        if (sliderDialog == null) {
            sliderDialog = new SliderVerificationDialog(this) {
                @Override
                protected void onVerified() {
                    ScanDirectEnterActivity.this.showLoading("刷新中");
                    sliderDialog.checkVerification();
                }

                @Override
                protected void onVerifyResult(boolean success) {
                    ScanDirectEnterActivity.this.dismissLoading();
                    sliderDialog.reset();
                    if (!success) {
                        ScanDirectEnterActivity.this.showToastMessage("刷新失败，请重试");
                        return;
                    }
                    sliderDialog.dismiss();
                }
            };
        }
        sliderDialog.show();
    }

    @Override
    public ImageView getFlashLightView() {
        return binding.ivFlash;
    }

    @Override
    public SafeKeyboardController getKeyboard() {
        return keyboardHelper;
    }

    /**
     * The dialog is filled with dataList on every call, so the cast in onItemSelected matches the
     * ExpressInfoBean items given here. The right-hand "管理" button opens the brand manager screen.
     */
    @Override
    public void showExpressList(List<ExpressInfoBean> dataList) {
        if (expressListDialog == null) {
            expressListDialog = new ExpressBrandDialog(this) {
                @Override
                protected void onRightAction(String modeName) {
                    Intent intent = new Intent(ScanDirectEnterActivity.this.getViewContext(), ExpressBrandManagerActivity.class);
                    ActivityRouter.startRoutedActivity(ScanDirectEnterActivity.this.getViewContext(), intent);
                }

                @Override
                protected void onItemSelected(String code, BaseSelectIconItemEntity item, Object index) {
                    ExpressInfoBean expressInfo = (ExpressInfoBean) item;
                    mPresenter.showExpressInfo(expressInfo);
                }
            };
            dialogs.add(expressListDialog);
        }
        expressListDialog.setItems("品牌选择", "选择品牌", dataList, null);
        expressListDialog.setRightButton("管理");
        expressListDialog.show();
    }

    /**
     * Fills the name-confirm popup. A name is offered only when the current name view is empty or
     * shows the "新用户" or "老用户" placeholder, and an address only when some building, unit or house
     * part exists and the name view has no address. If no branch applies, the popup keeps earlier
     * data but is still shown. Confirming passes the edited parts, with the original
     * communityName, to showCustomerDetail.
     */
    @Override
    public void showAddressDetail(String customerName, String communityName, String buildingNumber, String unitNumber, String houseNumber) {
        boolean isSetCustomerInfo = TextUtils.isEmpty(binding.customerNameView.getNameText()) || "新用户".equals(binding.customerNameView.getNameText()) || "老用户".equals(binding.customerNameView.getNameText());
        boolean isCustomerAddressInfoEmpty = TextUtils.isEmpty(buildingNumber) && TextUtils.isEmpty(unitNumber) && TextUtils.isEmpty(houseNumber);
        if (!TextUtils.isEmpty(customerName) && isSetCustomerInfo && !isCustomerAddressInfoEmpty && binding.customerNameView.isEmpty()) {
            binding.customerNameConfirmView.setData(customerName, communityName, buildingNumber, unitNumber, houseNumber);
        } else if (!TextUtils.isEmpty(customerName) && isSetCustomerInfo) {
            binding.customerNameConfirmView.setData(customerName, "", "", "", "");
        } else if (!isCustomerAddressInfoEmpty && binding.customerNameView.isEmpty()) {
            binding.customerNameConfirmView.setData("", communityName, buildingNumber, unitNumber, houseNumber);
        }
        binding.customerNameConfirmView.setOnConfirmListener(new CustomerNameConfirmView.CustomerNameConfirmListener() {
            @Override
            public void onConfirm(String name, String building, String unit, String house) {
                showCustomerDetail(name, communityName, building, unit, house);
            }
        });
        binding.customerNameConfirmView.show();
    }
    /**
     * Refills the shared prompt with the customer pair on each call; confirm and cancel reach the
     * presenter with the dialog's code and data.
     */
    @Override
    public void showPairSelect(Pair<String, CustomerInfoEntity> customerPair, String phoneNumber) {
        if (commonPromptDialog == null) {
            commonPromptDialog = new CommonPromptDialog(this) {
                @Override
                protected void onConfirm(String code, Object data) {
                    super.onConfirm(code, data);
                    mPresenter.onDialogConfirm(code, data);
                }

                @Override
                protected void onCancel(String code, Object data) {
                    super.onCancel(code, data);
                    mPresenter.onDialogCancel(code, data);
                }
            };
            dialogs.add(commonPromptDialog);
        }
        commonPromptDialog.setData(customerPair);
        commonPromptDialog.show();
    }

    @Override
    public View getContentView() {
        return binding.getRoot();
    }

    /**
     * Shows the door-route prompt with no data.
     */
    @Override
    public void resetView() {
        if (doorRoutePromptDialog == null) {
            doorRoutePromptDialog = new DoorRoutePromptDialog(this) {
                @Override
                protected void onConfirm(String code, Object data) {
                    super.onConfirm(code, data);
                    mPresenter.onDialogConfirm(code, data);
                }

                @Override
                protected void onCancel(String code, Object data) {
                    super.onCancel(code, data);
                    mPresenter.onDialogCancel(code, data);
                }
            };
            dialogs.add(doorRoutePromptDialog);
        }
        doorRoutePromptDialog.setData(null);
        doorRoutePromptDialog.show();
    }

    /**
     * updatePhoneMatch runs on the HTML before it is written, so the match category is set before
     * any watcher callback. Once the plain text reaches 11 characters, both keyboards close;
     * shorter non-empty text gets the cursor at its end. The privacy icon follows isWaybillValid.
     * Hints are checked in priority order: plaintext mobile, then masked text with a key and a
     * valid decrypted mobile, then the all-zero number, then a suffixed mobile when the community
     * is not required.
     */
    @Override
    public void setPhoneText(String phoneHtml) {
        ignoreNextInput = true;
        updatePhoneMatch(phoneHtml);
        binding.ctvPhone.setHtmlText(phoneHtml);
        String inputText = binding.ctvPhone.getInputContent();
        if (inputText.length() >= 11) {
            ViewUtils.hideKeyboard(binding.ctvPhone.getEtContent());
            if (keyboardHelper != null && keyboardHelper.isShowing()) {
                keyboardHelper.hide();
            }
        } else {
            if(!TextUtils.isEmpty(inputText)) {
                binding.ctvPhone.getEtContent().setSelection(inputText.length());
            }
        }
        if (mPresenter.isWaybillValid(getCustomerPhone())) {
            binding.ivPrivacyInput.setVisibility(View.VISIBLE);
        } else {
            binding.ivPrivacyInput.setVisibility(View.GONE);
        }
        moveCursorToEnd();
        if (mPresenter.isSfPlaintextMobile()) {
            showPhoneHint("真实号码无需修改");
        } else if (!TextUtils.isEmpty(inputText) && inputText.contains("*") && mPresenter.hasEncryptKey() && Validator.isMobile(mPresenter.getCustomerMobile())) {
            showPhoneHint("真实号码无需修改");
        } else if ("00000000000".equals(inputText)) {
            showPhoneHint("临时号");
        } else if (Validator.isMobileWithSuffix(inputText) && !mPresenter.isCommunityRequired()) {
            showPhoneHint("虚拟号可入库，不发短信");
        }
    }

    /**
     * Status 1 styles home delivery (bold tab, blue confirm button, spoken prompt); any other
     * value gets the self-pickup styling. The home tab is checked only for 1 and the pickup tab
     * only for 2. Status 0, for example, gets the orange styling with neither tab checked.
     */
    @Override
    public void showStatusIcon(int status) {
        boolean selected = true;
        if (status == 1) {
            binding.rbHomeDelivery.setTypeface(Typeface.DEFAULT_BOLD);
            binding.rbSelfPickup.setTypeface(Typeface.DEFAULT);
            setConfirmBackground(ContextCompat.getDrawable(this, R.drawable.selector_round_blue_inner_confirm));
            binding.layoutBottomOne.confirmButton.setTextColor(ContextCompat.getColorStateList(this, R.color.text_color_confirm_enable2));
            TtsManager.getInstance().speakFlush("送货上门");
        } else {
            binding.rbHomeDelivery.setTypeface(Typeface.DEFAULT);
            binding.rbSelfPickup.setTypeface(Typeface.DEFAULT_BOLD);
            setConfirmBackground(ContextCompat.getDrawable(this, R.drawable.selector_round_orange_inner_confirm));
            binding.layoutBottomOne.confirmButton.setTextColor(ContextCompat.getColorStateList(this, R.color.text_color_confirm_enable));
            TtsManager.getInstance().speakFlush("到店自提");
        }
        binding.rbHomeDelivery.setChecked(status == 1);
        if (status != 2) {
            selected = false;
        }
        binding.rbSelfPickup.setChecked(selected);
    }

    /**
     * A name not starting with "*" that is longer than 5 characters is cut to its first 5
     * characters plus "*"; a 7-character name becomes 5 characters and "*". Any non-empty name
     * marks the name source as OCR, and markNameModified runs every time.
     */
    @Override
    public void showCustomerDetail(String customerName, String communityName, String buildingNumber, String unitNumber, String houseNumber) {
        if (!TextUtils.isEmpty(customerName)) {
            if (!customerName.startsWith("*")) {
                if (customerName.length() > 5) {
                    customerName = String.format("%s*", customerName.substring(0, 5));
                }
            }
        }
        if (!TextUtils.isEmpty(customerName)) {
            mPresenter.getModel().getMobileSourceReq().nameSource = "OCR";
        }
        mPresenter.markNameModified();
        // The name is written only over an empty or placeholder name, and the address parts only
        // into an empty address with community left blank. The presenter still gets both values
        // and both flags.
        boolean isSetCustomerInfo = TextUtils.isEmpty(binding.customerNameView.getNameText()) || "新用户".equals(binding.customerNameView.getNameText()) || "老用户".equals(binding.customerNameView.getNameText());
        if (!TextUtils.isEmpty(customerName) && isSetCustomerInfo) {
            binding.customerNameView.setContent(customerName);
        }
        boolean isCustomerAddressInfoEmpty = TextUtils.isEmpty(buildingNumber) && TextUtils.isEmpty(unitNumber) && TextUtils.isEmpty(houseNumber);
        if (!isCustomerAddressInfoEmpty && binding.customerNameView.isEmpty()) {
            binding.customerNameView.setAddress("", buildingNumber, unitNumber, houseNumber);
        }
        binding.customerNameView.setContentHint("");
        mPresenter.submitBatchInfo(customerName, buildingNumber, unitNumber, houseNumber, isSetCustomerInfo, binding.customerNameView.isEmpty());
        Map<String, String> map = new HashMap<>();
        String type = null;
        // The analytics type is onlyName, onlyAddress or all; with neither a name nor an address
        // part it stays null.
        if (!TextUtils.isEmpty(customerName) && isCustomerAddressInfoEmpty) {
            type = "onlyName";
        } else if (TextUtils.isEmpty(customerName) && !isCustomerAddressInfoEmpty) {
            type = "onlyAddress";
        } else if (!TextUtils.isEmpty(customerName) && !isCustomerAddressInfoEmpty) {
            type = "all";
        }
        map.put("type", type);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("MenuClick");
        map.put("MenuName", "OCR点击填入");
        EventTracker.sendEvent(analyticsEvent, map);
    }
    /**
     * Returns at once when checkCustomerList accepts the list. Otherwise the popup is anchored to
     * the phone field and kept from dismissing on its own, and the presenter starts an entry lap.
     */
    @Override
    public void showCustomerChoice(String status, List<CustomerInfoEntity> customers, String remark) {
        if (mPresenter.checkCustomerList(customers)) {
            Logger.error("ScanDirectEnterActivity", "无姓名开关开启");
            return;
        }
        binding.customerInfoView.setOnConfirmListener(new CustomerInfoView.CustomerInfoConfirmListener() {
            @Override
            public void onConfirm(CustomerInfoEntity item, String flag) {
                // With the custom_dialog_not_showcustomer setting on, the pick is applied
                // directly: the views are hidden and the name is filled, with the "老用户" hint when
                // the name is empty. Otherwise the flag and item go to onCustomerPicked. Either
                // way fillStyle is set to POP_UPS first.
                boolean notShowDialog = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "custom_dialog_not_showcustomer", false);
                item.fillStyle = "POP_UPS";
                if (notShowDialog) {
                    mPresenter.applyCustomerInfo(item, flag, remark);
                    hideCustomerViews();
                    mPresenter.fillCustomerInfo(item.getCustomerName(), TextUtils.isEmpty(item.getCustomerName()) ? "老用户" : "", item.getCustomerLabelName(), item.getCustomerLabelColor(), item);
                } else {
                    Pair<String, CustomerInfoEntity> result = new Pair<>(flag, item);
                    mPresenter.onCustomerPicked(result, remark);
                }
            }
        });
        this.binding.customerInfoView.setData(status, customers);
        this.binding.customerInfoView.show(this.binding.ctvPhone);
        this.binding.customerInfoView.setShouldNotDismiss(true);
        mPresenter.startEntryLap();
    }
    /**
     * An empty stuMark means nothing is done. A student package with an empty stuComeMark is also
     * ignored. A campus student package makes the confirm action visible and shows a toast, and
     * the home-delivery icon follows isHome. A non-student mark only shows a toast.
     */
    @Override
    public void showBatchInfo(InWarehouseBatchBean resultEntity) {
        if (TextUtils.isEmpty(resultEntity.stuMark)) {
            return;
        }
        if (InWarehouseBatchBean.isStudentPackage(resultEntity.stuMark)) {
            if (TextUtils.isEmpty(resultEntity.stuComeMark)) {
                return;
            }
            boolean isHome = InWarehouseBatchBean.isStudentCampusPackage(resultEntity.stuComeMark);
            if (isHome) {
                mPresenter.setConfirmVisible(true);
                showToastMessage("学生上门件，请安排上门");
            }
            binding.ivHomeDelivery.setSelected(isHome);
        } else {
            showToastMessage("疑似教职工快递，确认是否需上门");
        }
    }

    /**
     * The entry timer is suspended while the rule list is open and interrupted when it closes; the
     * dismiss listener is set again on each call.
     */
    @Override
    public void showTakeRuleList(List<TakeNumRuleEntity> rules) {
        if (shelfNumberDialog == null) {
            shelfNumberDialog = new ShelfNumberListDialog(this) {
                @Override
                protected void onResult(String name, TakeNumRuleEntity rule) {
                    mPresenter.applyTakeRule(name, rule);
                }
            };
            dialogs.add(shelfNumberDialog);
        }
        shelfNumberDialog.setSelectedGroup(InWarehousingManager.getDefault().getShelfNumber());
        shelfNumberDialog.resetData(rules);
        shelfNumberDialog.show();
        mPresenter.suspendEntryTimer();
        shelfNumberDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mPresenter.interruptEntryTimer();
            }
        });
    }

    /**
     * Returns the upper-cased waybill, the same form used for prefix hints and focus placement.
     */
    @Override
    public String getWaybillNo() {
        return binding.ctvWaybill.getInputContentUpperCase();
    }

    @Override
    public String getPhoneInput() {
        return binding.ctvPhone.getInputContent();
    }

    /**
     * When the field shows a masked number containing "*" and the presenter has an encryption key,
     * the presenter's full mobile is returned instead of the masked text; otherwise the raw field
     * content is returned.
     */
    @Override
    public String getCustomerPhone() {
        String phone = binding.ctvPhone.getInputContent();
        if (!TextUtils.isEmpty(phone) && phone.contains("*") && mPresenter.hasEncryptKey()){
            return mPresenter.getCustomerMobile();
        }
        return binding.ctvPhone.getInputContent();
    }

    @Override
    public String getTakeCode() {
        return binding.takeCodeView.getTakeCode();
    }
    @Override
    public String getTakeCodeContent() {
        return binding.takeCodeView.getTakeCodeContent();
    }
    @Override
    public String getShelfNum() {
        return binding.takeCodeView.getShelfNum();
    }
    @Override
    public String getName() {
        return binding.customerNameView.getNameText();
    }
    @Override
    public String getStationCode() {
        return binding.takeCodeView.getLab();
    }
    @Override
    public void clearWaybillInput() {
        binding.ctvWaybill.clearInput();
    }
    @Override
    public String getTakeCodeDate() {
        return binding.takeCodeView.getDate();
    }
    /**
     * The express name is spoken only when playTTS is true, the name is non-empty and express
     * voice mode is on. A null iconUrl removes the icon; otherwise the rounded image loads with
     * the default icon as placeholder. The fresh-mark row appears only for third-party express
     * codes, and the batch view is cleared.
     */
    @Override
    public void showPickupInfo(String expressName, String iconUrl, boolean playTTS, String expressCode) {
        binding.expressSelectView.setPromptWithColor(expressName, R.color.home_text_color);
        if (playTTS && !TextUtils.isEmpty(expressName) && InWarehousingManager.getDefault().getExpVoiceMode()) {
            TtsManager.getInstance().speakFlush(expressName);
        }
        if (iconUrl != null) {
            binding.expressSelectView.setIcon(R.drawable.ic_express_company);
            ViewUtils.loadRoundedImage(this, binding.expressSelectView.getIvIcon(), iconUrl, R.drawable.ic_express_company, ViewUtils.getDimenPixelSize(R.dimen.dp_100));
        } else {
            binding.expressSelectView.setIcon(-1);
        }
        binding.llFreshMark.setVisibility(AgreementUtils.isThirdPartyExpress(expressCode) ? View.VISIBLE : View.GONE);
        mPresenter.clearBatchView();
    }

    /**
     * Same as showCustomerInfo with usePresenter true, so the presenter also receives the filled
     * values.
     */
    @Override
    public void showFullCustomer(String name, String icon, String extra, String image, CustomerInfoEntity selectedItem) {
        showCustomerInfo(name, icon, extra, image, true, selectedItem);
    }

    /**
     * Copies match and fill style from option into the request, stores the label name and color on
     * option, and copies it, null included, into the model. With no name and no hint, the name
     * view and label are hidden. With only a hint, the hint and option's address are shown. A name
     * is shown in full or masked after its first character, depending on the presenter's exempt,
     * blacklisted, name-modified and privacy checks.
     */
    @Override
    public void showCustomerInfo(String name, String icon, String extra, String image, boolean usePresenter, CustomerInfoEntity option) {
        if (option != null) {
            mPresenter.getModel().getMobileSourceReq().nameMatch = option.nameMatch;
            mPresenter.getModel().getMobileSourceReq().fillStyle = option.fillStyle;
        }
        if (option != null) {
            option.setCustomerLabelName(extra);
            option.setCustomerLabelColor(image);
        }
        mPresenter.getModel().copyCustomerInfo(option);
        if (TextUtils.isEmpty(name) &&  TextUtils.isEmpty(icon)) {
            binding.customerNameView.setContent("");
            binding.customerNameView.setContentHint("");
            binding.customerNameView.setAddress("", "", "", "");
            binding.customerNameView.setVisibility(View.GONE);
            binding.tvCustomerLabel.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(name)) {
                binding.customerNameView.setContentHint(StringUtil2.nullToEmpty(icon));
                binding.customerNameView.setContent("");
                if (option!=null){
                    binding.customerNameView.setAddress(option.getCommunityName(), option.getCommunityBuildingNumber(), option.getCommunityUnitNumber(), option.getCommunityHouseNumber());
                }else {
                    binding.customerNameView.setAddress("", "", "", "");
                }
            } else {
                if (mPresenter.isSfBlacklistExempt()) {
                    binding.customerNameView.setEnabled(true);
                    binding.customerNameView.setContent(StringUtil2.nullToEmpty(name));
                } else if (mPresenter.isSfBlacklisted()) {
                    binding.customerNameView.setEnabled(true);
                    if (mPresenter.isNameModified()) {
                        binding.customerNameView.setContent(StringUtil2.nullToEmpty(name));
                    } else {
                        binding.customerNameView.setContent(StringUtil2.maskAfterFirstChar(name));
                    }
                } else {
                    // This is the only branch that disables the name view: privacy display masks
                    // the name and blocks editing.
                    if (mPresenter.needShowSfPrivacyInfo()) {
                        binding.customerNameView.setEnabled(false);
                        binding.customerNameView.setContent(StringUtil2.maskAfterFirstChar(name));
                    } else {
                        binding.customerNameView.setEnabled(true);
                        binding.customerNameView.setContent(StringUtil2.nullToEmpty(name));
                    }
                }
                binding.customerNameView.setContentHint("");
                if (option!=null){
                    binding.customerNameView.setAddress(option.getCommunityName(), option.getCommunityBuildingNumber(), option.getCommunityUnitNumber(), option.getCommunityHouseNumber());
                }else {
                    binding.customerNameView.setAddress("", "", "", "");
                }
            }
            binding.customerNameView.setVisibility(View.VISIBLE);
            CustomerInfoManager.applyNameStyle(binding.customerNameView, image, true);
            // image picks the label: three known values each set text and colors and speak the
            // label through a task posted 300 ms later on the flash view; queued speech lets it
            // follow earlier prompts. Any other value hides the label.
            if ("HOME_DELIVERY".equals(image)) {
                binding.tvCustomerLabel.setVisibility(View.VISIBLE);
                binding.tvCustomerLabel.setText("上门件");
                binding.tvCustomerLabel.setBackgroundResource(R.drawable.shape_blue_radius_46);
                binding.tvCustomerLabel.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
                getFlashLightView().postDelayed(() -> TtsManager.getInstance().speakQueued("上门件"), 300);
            } else if ("need_call".equals(image)) {
                binding.tvCustomerLabel.setVisibility(View.VISIBLE);
                binding.tvCustomerLabel.setText("需电联");
                binding.tvCustomerLabel.setBackgroundResource(R.drawable.shape_orange_radius_46);
                binding.tvCustomerLabel.setTextColor(ViewUtils.getColor3(R.color.auto_white));
                getFlashLightView().postDelayed(() -> TtsManager.getInstance().speakQueued("需电联"), 300);
            } else if ("feng_chao".equals(image)) {
                binding.tvCustomerLabel.setVisibility(View.VISIBLE);
                binding.tvCustomerLabel.setText("丰巢");
                binding.tvCustomerLabel.setBackgroundResource(R.drawable.shape_green_radius_46);
                binding.tvCustomerLabel.setTextColor(ViewUtils.getColor3(R.color.auto_white));
                getFlashLightView().postDelayed(() -> TtsManager.getInstance().speakQueued("丰巢"), 300);
            } else {
                binding.tvCustomerLabel.setVisibility(View.GONE);
            }
        }
        if (usePresenter) {
            mPresenter.fillCustomerInfo(name, icon, extra,image, option);
        }
    }
    /**
     * Forwards the switch result to the scan area's text and frame.
     */
    @Override
    public void showSwitchResult(boolean success, String resultCode) {
        getScanAreaView().setTextAndFrameVisible(success, resultCode);
    }

    public void setConfirmBackground(Drawable drawable) {
        binding.layoutBottomOne.confirmButton.setBackground(drawable);
    }

    @Override
    public void showPhoneHint(String remark) {
        binding.ctvPhone.setWarningText(remark);
    }

    /**
     * initView runs after super.onCreate, so binding, set by createOverlayView, is available for
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_translucent, false);
        initView();
    }

    @Override
    @NonNull
    protected ScanningWarehousingPresenter createPresenter() {
        return new ScanDirectEnterPresenter();
    }

    /**
     * Dismisses only an existing dialog, and not while the activity is finishing.
     */
    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setShelfNumText(String message) {
        binding.takeCodeView.setShelfNumText(message);
    }

    /**
     * On a shown-to-hidden change, focus is cleared from whichever of the four inputs holds it,
     * and a focused waybill gets its prefix hint first. keyboardShown is updated on every pass, so
     * a steady state triggers nothing.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        boolean keyboardNow = ViewUtils.isKeyboardShowing(binding.getRoot().getRootView());
        // On API 28 and up without a ready decoder, the state comes from keyboardHelper.isShowing() and
        // not the root-view measurement.
        if (!ScanCallbackHelper.isDecoderReady() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (keyboardHelper != null) {
                keyboardNow = keyboardHelper.isShowing();
            }
        }
        if (keyboardShown != keyboardNow) {
            if (!keyboardNow) {
                if (binding.ctvWaybill.getEtInput().hasFocus()) {
                    mPresenter.showPrefixHint(binding.ctvWaybill.getInputContentUpperCase());
                    binding.ctvWaybill.getEtInput().clearFocus();
                }
                if (binding.ctvPhone.getEtContent().hasFocus()) {
                    binding.ctvPhone.getEtContent().clearFocus();
                }
                if (binding.inputPrivacyNum.getEditText().hasFocus()) {
                    binding.inputPrivacyNum.getEditText().clearFocus();
                }
                if (binding.ctvFlashLamp.getEtInput().hasFocus()) {
                    binding.ctvFlashLamp.getEtInput().clearFocus();
                }
            }
        }
        keyboardShown = keyboardNow;
    };

    /**
     * Hides the privacy-number input.
     */
    @Override
    public void hidePrivacyNumInput(boolean enabled) {
        binding.inputPrivacyNum.setVisibility(View.GONE);
    }

    /**
     * Showing resets the scan view, moves focus off the phone field and prefills the effective
     * phone. onDelete copies the last number back into the phone field and shows a new-user
     * placeholder without calling the presenter. Completion looks up the customer, writes the
     * number and marks it manual. The icon clears everything and hides through a recursive call.
     * Hiding happens only if the input is visible: it resumes the timer, clears the phone and
     * focuses it.
     */
    @Override
    public void setPrivacyNumInputVisible(boolean show) {
        if (show) {
            mPresenter.resetScanView();
            binding.ctvPhone.getEtContent().clearFocus();
            binding.inputPrivacyNum.setVisibility(View.VISIBLE);
            binding.inputPrivacyNum.setPhoneText(getCustomerPhone());
            binding.inputPrivacyNum.setOnMyInputNumListener(new InputPrivacyNumView.InputNumListener() {
                @Override
                public void onDelete() {
                    binding.ctvPhone.setInputText(binding.inputPrivacyNum.getLastPhoneNum());
                    showCustomerInfo(null, "新用户", "新用户", "GREEN", false, null);
                }

                @Override
                public void onFocusChange(boolean hasFocus) {
                    // While the privacy input has focus, the presenter's keyboard is disabled; it
                    // is re-enabled when focus leaves.
                    mPresenter.setKeyboardEnabled(!hasFocus);
                }

                @Override
                public void onPartialInput(String number) {
                    hideCustomerViews();
                }

                @Override
                public void onComplete(String phoneNumber) {
                    mPresenter.showCustomerByPhone(phoneNumber);
                    binding.ctvPhone.getEtInput().setText(phoneNumber);
                    mPresenter.setMobileSource("manual");
                }

                @Override
                public void onIconClick() {
                    mPresenter.onPhoneCleared(getCustomerPhone());
                    binding.ctvPhone.clearInput();
                    setPrivacyNumInputVisible(false);
                }
            });
        } else {
            if (binding.inputPrivacyNum.isVisible()) {
                mPresenter.resumeEntryTimer();
                binding.inputPrivacyNum.setVisibility(View.GONE);
                binding.ctvPhone.clearInput();
                binding.ctvPhone.getEtContent().requestFocus();
            }
        }
    }

    /**
     * A safe keyboard is built only without a ready decoder and with the OpenCustomerKeyBoard
     * setting on (default true); outside this branch no helper is created here, and the other uses
     * check keyboardHelper for null. Quick keys come from the global config split on "|", so
     * "A|B|C" gives three keys and an empty config none. Both inputs are bound, and each key or
     * text event goes to the presenter.
     */
    @Override
    public void initSafeKeyboard() {
        if (!ScanCallbackHelper.isDecoderReady() && KvSettings.getInstance().getBoolean(this, "OpenCustomerKeyBoard", true)) {
            KeyboardConfig keyboardConfig = new KeyboardConfig();
            String quickInput = KvSettings.getInstance().getGlobalConfig("express_quick_input");
            ArrayList<String> keyList = new ArrayList<>();
            if (!TextUtils.isEmpty(quickInput)) {
                String[] quickInputs = quickInput.split("\\|");
                if (quickInputs != null && quickInputs.length > 0) {
                    keyList.addAll(Arrays.asList(quickInputs));
                }
            }
            keyboardConfig.keyList = keyList;
            keyboardConfig.visible = true;
            createKeyboardHelper(getBottomLayout(), binding.keyboardContainer, binding.keyboardAnchor, keyboardConfig);
            keyboardHelper.bindPhoneInput(binding.ctvPhone.getEtContent());
            keyboardHelper.bindWaybillInput(binding.ctvWaybill.getEtContent());
            keyboardHelper.setInputListener(new SafeKeyboardController.InputListener() {
                @Override
                public void onTextInput(String field, Editable editable, String left, int start, int end) {
                    mPresenter.onInputChanged(field, editable, left, start, end);
                }

                @Override
                public void onKeyInput(int id, Editable editable, int currentLength, int maxLength) {
                    mPresenter.onTextChanged(id, editable, currentLength, maxLength);
                }
            });
        }
    }
}
