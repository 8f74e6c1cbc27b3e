/*
 * Drives the screen for scanning parcels into a warehouse. It inflates its overlay layout in
 * createOverlayView and wires the waybill, phone, flash-lamp and privacy-number inputs in
 * initView. Almost every user action goes to the presenter from createPresenter, which answers
 * through the ScanningWarehousingView methods to fill fields, open dialogs and toggle controls.
 * The flags ocrWaybillPending and phoneFromCustomer are set just before text is written in code,
 * so the text watchers can tell filled text from typed text when they report an input source. When
 * ScanCallbackHelper reports the decoder ready, the watchers remove some multi-character
 * insertions, and a global layout listener clears field focus when the keyboard closes.
 */
package com.sf.business.module.dispatch.scanningWarehousing;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.personalCenter.expressBrand.ExpressBrandManagerActivity;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.dialog.ActionCallback;
import com.sf.business.utils.dialog.CommonPromptDialog;
import com.sf.business.utils.dialog.CustomerInfoView;
import com.sf.business.utils.dialog.CustomerNameConfirmView;
import com.sf.business.utils.dialog.ExpressBrandDialog;
import com.sf.business.utils.dialog.PopupMenuDialog;
import com.sf.business.utils.dialog.SliderVerificationDialog;
import com.sf.business.utils.dialog.ShelfNumberListDialog;
import com.sf.business.utils.dialog.EditCustomerDialog;
import com.sf.business.utils.input.InputPrivacyNumView;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.floatview.FloatWindowManager;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanningWarehousingBinding;
import com.evbezo.safe.keyboard.KeyboardConfig;
import com.evbezo.safe.keyboard.SafeKeyboardController;

import app.customer.CustomerInfoManager;
import app.analytics.AnalyticsEvent;
import app.analytics.EventTracker;
import app.voice.TtsManager;
import app.scan.ScanCallbackHelper;
import app.util.ActivityRouter;
import app.util.ScreenRectCalculator;
import app.util2.AgreementUtils;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.Validator;
import app.util2.ViewUtils;
import app.core.ActivityStack;
import app.shared.KvSettings;
import app.shared.Logger;
import app.dialog.LoadingDialog;
import app.user.session.UserSession;
import input.filter.PhoneLengthFilter;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描入库
 */
public class ScanningWarehousingActivity extends NewBaseScanActivity<ScanningWarehousingPresenter> implements ScanningWarehousingView {
    /**
     * Bound in createOverlayView from the inflated layout. Every view lookup in this class goes
     * through it, so initView and all listeners rely on it being set first.
     */
    private ActivityScanningWarehousingBinding binding;

    /**
     * Created on the first showTakeRuleList call, added to dialogs, and reused afterwards; its
     * onResult override is fixed at creation.
     */
    private ShelfNumberListDialog takeNumRuleDialog;

    /**
     * Created on the first showExpressList call and reused; selections and the manage action are
     * handled by the overrides given at creation.
     */
    private ExpressBrandDialog expressBrandDialog;

    /**
     * Created on the first showPopupMenu call; its item listener is set only then, and later calls
     * just replace the menu items.
     */
    private PopupMenuDialog popupMenuDialog;

    /**
     * Created on the first showWarehouseInfoDialog call; each later call reloads its warehouse and
     * customer data before showing it.
     */
    private EditCustomerDialog warehouseInfoDialog;

    private ActionCallback confirmDialog;

    /**
     * Created by the first showLoadingDialog call as non-cancelable; later calls only update its
     * message.
     */
    private LoadingDialog loadingDialog;

    /**
     * Created on the first showPairSelect call; its cancel and confirm overrides forward the
     * result and remark to the presenter.
     */
    private CommonPromptDialog customerChooseDialog;

    /**
     * Slider verification dialog, created on the first showSliderVerification call; its callbacks
     * reset and dismiss this same instance.
     */
    private SliderVerificationDialog refreshDialog;

    /**
     * Length of the waybill text captured in beforeTextChanged; onTextChanged compares it with the
     * new length to tell an insertion from a deletion.
     */
    private int previousWaybillLength = 0;

    /**
     * Keyboard state seen on the previous layout pass; globalLayoutListener acts only when the new
     * state differs from it.
     */
    private boolean keyboardVisible;

    /**
     * Length of the phone text captured in beforeTextChanged; read by onTextChanged for insertion
     * handling and by afterTextChanged to set phoneDeleting.
     */
    private int previousPhoneLength = 0;

    /**
     * Set by setWaybillText before it writes text, and cleared by the waybill watcher once a
     * multi-character insertion reports the source as "ocr".
     */
    private boolean ocrWaybillPending;

    /**
     * Set by setPhoneText before it writes the number; the phone watcher clears it on the next
     * multi-character insertion and skips the manual source report while it is set.
     */
    private boolean phoneFromCustomer;

    /**
     * Gate for the fresh-mark toggle: set by setFreshMarkEnabled and reset to false by
     * setButtonsEnabled; while false a tap only shows a toast.
     */
    private boolean canAlterFreshMark;

    /**
     * True when the latest phone edit made the text shorter than it was before the change.
     */
    private boolean phoneDeleting;

    /**
     * Runs on every layout pass of the root view and compares the keyboard state with
     * keyboardVisible. On an open-to-closed transition it clears focus from whichever of the four
     * inputs holds it, so their focus-change listeners run; the waybill field also gets a prefix
     * hint for its upper-case content first.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> {
        boolean isOpen = ViewUtils.isKeyboardShowing(binding.getRoot().getRootView());
        // Below API 28, or when the decoder is ready, the layout-based check stands; otherwise the
        // safe keyboard's own showing state replaces it, if that keyboard was created.
        if (!ScanCallbackHelper.isDecoderReady() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (keyboardHelper != null) {
                isOpen = keyboardHelper.isShowing();
            }
        }
        // Passes where the state has not changed do nothing; for example, a layout pass while the
        // keyboard stays closed clears no focus.
        if (keyboardVisible != isOpen) {
            if (!isOpen) {
                if (binding.waybillInputView.getEtInput().hasFocus()) {
                    mPresenter.showPrefixHint(binding.waybillInputView.getInputContentUpperCase());
                    binding.waybillInputView.getEtInput().clearFocus();
                }
                if (binding.phoneInputView.getEtContent().hasFocus()) {
                    binding.phoneInputView.getEtContent().clearFocus();
                }
                if (binding.privacyNumView.getEditText().hasFocus()) {
                    binding.privacyNumView.getEditText().clearFocus();
                }
                if (binding.flashLampCodeInputView.getEtInput().hasFocus()) {
                    binding.flashLampCodeInputView.getEtInput().clearFocus();
                }
            }
        }
        // Stored after every pass, so the next pass compares against the latest state.
        keyboardVisible = isOpen;
    };

    /**
     * Wires the flash-lamp code field: each text change resumes scanning or validates the code,
     * losing focus validates it again, and the clear button asks for a new flash-lamp scan.
     */
    private void initFlashLampView() {
        binding.flashLampCodeInputView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.error("ScanningWarehousingActivity", "initFlashLampView--afterTextChanged:" + s);
                // An empty field, for example after clearing, schedules the scanner to resume; a
                // non-empty one is validated and the UI state is updated with whether the
                // trimmed-or-read code is empty.
                if (TextUtils.isEmpty(s)) {
                    mPresenter.resumeScanLater();
                } else {
                    mPresenter.isFlashLampCodeInvalid(getFlashLampCode());
                    mPresenter.setUiState(true, TextUtils.isEmpty(getFlashLampCode()));
                }
                // Runs for both branches, so the presenter sees every value, including the empty
                // string after a clear.
                mPresenter.showMobileInput(s.toString());
            }
        });
        // Leaving the field re-validates the code, so a code that was filled in and never edited
        // is still checked.
        binding.flashLampCodeInputView.getEtContent().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) return;
            mPresenter.isFlashLampCodeInvalid(getFlashLampCode());
        });
        // The clear button only prompts for a new flash-lamp scan; the text watcher above handles
        // the emptied field itself.
        binding.flashLampCodeInputView.setClearLister(content -> {
            mPresenter.promptFlashLampScan();
        });
    }

    /**
     * Sets up the phone field: a length filter, a watcher that tracks the input source and filters
     * scanner insertions, focus listeners that drive the presenter's waybill status and entry
     * timer, and the privacy and customer-name taps.
     */
    private void initPhoneInputView() {
        InputFilter[] filters = new InputFilter[]{new PhoneLengthFilter(16)};
        binding.phoneInputView.getEtContent().setFilters(filters);
        binding.phoneInputView.setTextWatcher(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);

                // Captured before every edit; onTextChanged and afterTextChanged compare the new
                // length with it.
                previousPhoneLength = s.length();
                Logger.info("ScanningWarehousingActivity", String.format("ctvPhone beforeTextChanged s =%s,start = %s,count = %s,after = %s," +
                        "view text = %s,mPreviousLength =%s", s.toString(), start, count, after,
                        binding.phoneInputView.getEtContent().getText().toString(), previousPhoneLength));
                // setPhoneText sets phoneFromCustomer just before writing the number. An insertion
                // of several characters while it is set is therefore a programmatic fill: the flag
                // is consumed and no manual source is reported.
                if (count == 0 && after > 1 && phoneFromCustomer) {
                    //替换文本,不进入
                    phoneFromCustomer = false;
                    return;
                }
                // A change that removes all existing text (count above 1, count equal to the
                // length, after 0) is a clear, not a manual edit; clearing an 11-digit number
                // gives count 11, length 11 and after 0. While phoneFromCustomer is still set,
                // single-character or deleting edits also return, and the flag stays set.
                if ((count > 1 && count == s.length() && after == 0) || phoneFromCustomer) return;

                // Any other edit, such as one typed digit, marks the number as entered manually.
                mPresenter.setMobileSource("manual");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String view_text = binding.phoneInputView.getEtContent().getText().toString();
                // Absolute length change; pasting 11 characters into an empty field gives 11,
                // deleting one character gives 1.
                int count_after = Math.abs(s.length() - previousPhoneLength);
                Logger.info("ScanningWarehousingActivity", String.format("ctvPhone onTextChanged s =%s,start = %s,count = %s,before = %s,view text = %s,hasFocus = %s", s.toString(), start, count, before, view_text, binding.phoneInputView.hasFocus()));

                // Replacements that keep the same length are not filtered.
                if (s.length() == previousPhoneLength) return;

                // The filtering below runs only when ScanCallbackHelper reports the decoder ready;
                // otherwise every insertion is kept.
                if (!ScanCallbackHelper.isDecoderReady()) {
                    return;
                }
                Logger.info("ScanningWarehousingActivity", "is bar device ");
                // insertText is the inserted span read from the current text; with insertText,
                // originalText below feeds only the log line.
                int endIndex = start + count;
                String insertText = view_text.substring(start, endIndex);
                if (s.length() > previousPhoneLength) {
                    //插入的文本
                    String originalText = view_text.substring(view_text.length() - count);
                    if (start != 0) {
                        if (start >= 0 && start < previousPhoneLength) {
                            //move cursor
                            originalText = view_text.substring(0, start) + originalText;
                        } else if (start == previousPhoneLength) {
                            //光标在最后的情况
                            originalText = view_text.substring(0, previousPhoneLength);
                        } else {
                            originalText = "";
                        }
                    }
                    Logger.info("ScanningWarehousingActivity", "insertText " + insertText + " originalText " + originalText + " after " + count_after);
                    // Without focus, an insertion into a field that already held text is removed;
                    // an insertion into an empty unfocused field is kept.
                    if (!binding.phoneInputView.hasFocus()) {
                        if (previousPhoneLength > 0) {
                            Logger.info("ScanningWarehousingActivity", "clear text with don't has focus and text is not empty");
                            // Detaching the watcher keeps the removal from re-entering this
                            // watcher; it is reattached as the same instance right after.
                            binding.phoneInputView.setTextWatcher(null);
                            binding.phoneInputView.getEtInput().getText().replace(start, endIndex, "");
                            binding.phoneInputView.setTextWatcher(this);
                        }
                        return;
                    } else {
                        // With focus, the whole text is checked against the three phone forms. A
                        // multi-character insertion that leaves non-phone text is removed; for
                        // example "138" plus a scanned "AB123" gives "138AB123", which is not a
                        // phone and changes length by 5, so "AB123" is cut out. One typed
                        // character is kept even if the number is incomplete.
                        boolean isPhone = Validator.isMaskedPrefixed(view_text) || Validator.isMobile(view_text) || Validator.isMobileWithSuffix(view_text);
                        Logger.info("ScanningWarehousingActivity", "isPhone " + isPhone);
                        if (!isPhone && count_after > 1) {
                            binding.phoneInputView.setTextWatcher(null);
                            Logger.info("ScanningWarehousingActivity", "clear text with has focus and text is not empty");
                            binding.phoneInputView.getEtInput().getText().replace(start, endIndex, "");
                            binding.phoneInputView.setTextWatcher(this);
                            return;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A shorter text than before the edit counts as deleting and restarts the scanner.
                phoneDeleting = previousPhoneLength > s.length();
                if (phoneDeleting) {
                    mPresenter.startScanner();
                }
                String phone = s.toString().trim();
                // Waybill status is updated while the user edits in the focused field, or whenever
                // the field is empty; a fill into an unfocused field with text skips it.
                if (binding.phoneInputView.hasFocus() || phone.length() == 0) {
                    mPresenter.updateWaybillStatus(getCustomerPhone(), false);
                }
                // An empty field hides the privacy icon, so it cannot act on a missing number.
                if (TextUtils.isEmpty(binding.phoneInputView.getInputContent())) {
                    setPrivacyIconHidden(true);
                }
                // Same hints as in setPhoneText, so typed and filled numbers are labelled alike.
                if ("00000000000".equals(phone)) {
                    showPhoneHint("临时号");
                } else if (Validator.isMobileWithSuffix(phone) && !mPresenter.isCommunityRequired()) {
                    showPhoneHint("虚拟号可入库，不发短信");
                }
            }
        });
        // Losing focus reports the final number (second argument true) and may show the no-need
        // dialog; gaining focus pauses the entry timer.
        binding.phoneInputView.getEtContent().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mPresenter.updateWaybillStatus(getCustomerPhone(), true);
                mPresenter.showNoNeedDialog();
            } else {
                mPresenter.pauseEntryTimer();
            }
        });
        // Enables the keyboard and reports the current number, the decrypted one when the field is
        // masked, as described in getCustomerPhone.
        binding.privacyView.setOnClickListener(v -> {
            mPresenter.setKeyboardEnabled(true);
            mPresenter.onWaybillMismatch(getCustomerPhone());
        });
        // The presenter gets the text that was cleared.
        binding.phoneInputView.setClearLister(text -> {
            mPresenter.onPhoneCleared(text);
        });
        // Opens the customer edit dialog prefilled with the name currently shown.
        binding.customerNameText.setOnClickListener(v -> {
            showWarehouseInfoDialog(getName());
        });
    }

    /**
     * Both the express button and the click area send the same action string to setWaybillNo, so
     * they behave alike.
     */
    private void initWaybillInputView() {
        binding.expressButtonView.setOnClickListener(view -> mPresenter.setWaybillNo("选择快递公司"));
        binding.clickView.setOnClickListener(v -> mPresenter.setWaybillNo("选择快递公司"));
        // The search key hides the system and safe keyboards and shows the prefix hint; returning
        // true consumes the action, and any other action falls through to the default handling.
        binding.waybillInputView.getEtInput().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtils.hideKeyboard(binding.waybillInputView.getEtInput());
                if (keyboardHelper != null && keyboardHelper.isShowing()) {
                    keyboardHelper.hide();
                }
                String remark_ = binding.waybillInputView.getInputContentUpperCase();
                mPresenter.showPrefixHint(remark_);
                return true;
            }
            return false;
        });
        // Losing focus shows the same prefix hint as the search key and the keyboard-close path in
        // globalLayoutListener.
        binding.waybillInputView.getEtInput().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mPresenter.showPrefixHint(binding.waybillInputView.getInputContentUpperCase());
            }
        });
        binding.waybillInputView.getEtInput().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each change sends the trimmed text to the presenter, including the empty string
                // after a clear.
                mPresenter.onWaybillTextChanged(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                // Captured before every edit for comparison in onTextChanged.
                previousWaybillLength = s.length();
                // setWaybillText sets ocrWaybillPending just before writing OCR text. A
                // multi-character insertion while it is set is reported as "ocr" and clears the
                // flag. Anything else except a full clear is reported as "manual".
                if (count == 0 && after > 1 && ocrWaybillPending) {
                    mPresenter.handleWaybillInput("ocr");
                    ocrWaybillPending = false;
                    return;
                }
                // A change that removes all existing text is treated as a clear and reports no
                // source.
                if (count > 1 && count == s.length() && after == 0) {
                    return;
                }
                // Any other edit, including a single typed character or a deletion, is reported as
                // "manual".
                mPresenter.handleWaybillInput("manual");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String view_text = binding.waybillInputView.getEtContent().getText().toString();
                // Mirrors the phone watcher: absolute length change, used below to tell a
                // multi-character insertion from a typed character.
                int count_after = Math.abs(s.length() - previousWaybillLength);
                Logger.info("ScanningWarehousingActivity", String.format("ctvPhone onTextChanged s =%s,start = %s,count = %s,before = %s,view text = %s,hasFocus = %s", s.toString(), start, count, before, view_text, binding.waybillInputView.hasFocus()));
                if (s.length() == previousWaybillLength) {
                    return;
                }
                // The filtering below runs only when the decoder is ready.
                if (!ScanCallbackHelper.isDecoderReady()) {
                    return;
                }
                Logger.info("ScanningWarehousingActivity", "is bar device ");
                int endIndex = start + count;
                // insertText and originalText are computed only for the log line.
                String insertText = view_text.substring(start, endIndex);
                if (s.length() > previousWaybillLength) {
                    //插入的文本
                    String originalText = view_text.substring(view_text.length() - count);
                    if (start != 0) {
                        if (start >= 0 && start < previousWaybillLength) {
                            //move cursor
                            originalText = view_text.substring(0, start) + originalText;
                        } else if (start == previousWaybillLength) {
                            //光标在最后的情况
                            originalText = view_text.substring(0, previousWaybillLength);
                        } else {
                            originalText = "";
                        }
                    }
                    Logger.info("ScanningWarehousingActivity", "insertWaybillText " + insertText + " originalWaybillText " + originalText + " after " + count_after);
                    // Without focus, an insertion into a field that already held text is removed;
                    // the listener is detached during the removal so the edit does not re-enter
                    // it, then added back.
                    if (!binding.waybillInputView.hasFocus()) {
                        if (previousWaybillLength > 0) {
                            Logger.info("ScanningWarehousingActivity", "clear text with don't has focus and text is not empty");
                            binding.waybillInputView.getEtInput().removeTextChangedListener(this);
                            binding.waybillInputView.getEtInput().getText().replace(start, endIndex, "");
                            binding.waybillInputView.getEtInput().addTextChangedListener(this);
                        }
                        return;
                    } else {
                        // With focus, a multi-character insertion that leaves the full text
                        // failing the upper-case waybill check is removed; typed single characters
                        // are kept.
                        boolean isWaybill = Validator.isWaybillCodeUpper(view_text);
                        Logger.info("ScanningWarehousingActivity", "isWaybill " + isWaybill);
                        if (!isWaybill && count_after > 1) {
                            binding.waybillInputView.getEtInput().removeTextChangedListener(this);
                            Logger.info("ScanningWarehousingActivity", "clear text with has focus and text is not empty");
                            binding.waybillInputView.getEtInput().getText().replace(start, endIndex, "");
                            binding.waybillInputView.getEtInput().addTextChangedListener(this);
                            return;
                        }
                    }
                }
            }
        });
        // Clearing the waybill also clears the customer fields through the presenter.
        binding.waybillInputView.setClearLister(content -> {
            mPresenter.clearCustomerFields();
        });
    }

    /**
     * Builds the screen once: registers the layout listener, which onDestroy removes, routes the
     * title, settings, shelf, take-code, continue and confirm taps to setWaybillNo with action
     * strings, then sets up the inputs, the empty hint and the intent handling. handleIntentResult
     * runs after the watchers are attached, so any text it writes passes through them.
     */
    private void initView() {
        binding.getRoot().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // The back icon stops the scanner, as the hardware back key does in onKeyDown.
        binding.ivBack.setOnClickListener(v -> mPresenter.stopScanner());
        binding.settingText.setOnClickListener(v -> mPresenter.setWaybillNo("设置"));
        binding.titleText.setOnClickListener(v -> mPresenter.setWaybillNo("扫描模式切换"));
        binding.ivFlashLight.setOnClickListener(v -> {
            mPresenter.onFlashlightClick();
            // The selected state is flipped locally after the presenter call; it is not read back
            // from the presenter.
            binding.ivFlashLight.setSelected(!binding.ivFlashLight.isSelected());
        });
        // Sends the opposite of the current checked state; the check mark itself is set by
        // setAutoSubmitChecked.
        binding.autoBrandCheckView.setViewClickListener(v -> mPresenter.setAutoBrandEnabled(!binding.autoBrandCheckView.isChecked()));
        binding.takeCodeView.getTvShelfNum().setOnClickListener(v -> mPresenter.setWaybillNo("选择货架号"));
        binding.takeCodeView.getRlSettingView().setOnClickListener(v -> mPresenter.setWaybillNo("取件码设置"));
        binding.continueScannedText.setOnClickListener(v -> mPresenter.setWaybillNo("继续扫描"));
        binding.layoutBottomOne.confirmButton.setText("完成");
        binding.layoutBottomOne.confirmButton.setOnClickListener(v -> mPresenter.setWaybillNo("确认"));
        // The confirm button stays disabled until setConfirmEnabled turns it on.
        binding.layoutBottomOne.confirmButton.setEnabled(false);

        initWaybillInputView();

        initFlashLampView();

        initPhoneInputView();

        binding.ivTakePicture.setOnClickListener(v -> mPresenter.showWaybillImage());

        showEmptyHint();

        mPresenter.handleIntentResult(getIntent());
        binding.freshLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The fresh mark stays locked until setFreshMarkEnabled allows changes. The selected
                // state drives setScanEnabled.
                if (!canAlterFreshMark) {
                    showToastMessage(getString(R.string.can_not_alter_fresh_mark_tip));
                    return;
                }
                // Selecting speaks the fresh-package prompt before marking it; both directions
                // report the new state through setScanEnabled.
                if (binding.ivFresh.isSelected()) {
                    binding.ivFresh.setSelected(false);
                    mPresenter.setScanEnabled(false);
                } else {
                    TtsManager.getInstance().speakFlush(getString(R.string.text_fresh_package));
                    binding.ivFresh.setSelected(true);
                    mPresenter.setScanEnabled(true);
                }
            }
        });
        binding.homeDeliveryLayout.setOnClickListener(view -> {
            // Home delivery needs a waybill number first; with an empty waybill field the tap only
            // shows and speaks a prompt.
            if (TextUtils.isEmpty(getWaybillNo())) {
                showToastMessage("请先扫描整体面单");
                TtsManager.getInstance().speakFlush("请先扫描整体面单");
                return;
            }
            // Deselecting hides confirm; selecting shows confirm, speaks the label, then marks the
            // view selected.
            if (binding.imageHomeDelivery.isSelected()) {
                binding.imageHomeDelivery.setSelected(false);
                mPresenter.setConfirmVisible(false);
            } else {
                mPresenter.setConfirmVisible(true);
                TtsManager.getInstance().speakFlush(getString(R.string.home_delivery));
                binding.imageHomeDelivery.setSelected(true);
            }
        });
    }

    @Override
    protected boolean isStatusBarDarkColor() {
        return false;
    }

    @Override
    public void showPopupMenu(List<PopupMenuListEntity> menuEntities) {
        if (popupMenuDialog == null) {
            popupMenuDialog = new PopupMenuDialog(ScanningWarehousingActivity.this);
            popupMenuDialog.setListener((pos, item) -> {
                if (pos == 0) {
                    EventTracker.trackMenuClick("入库-批量扫描");
                } else {
                    EventTracker.trackMenuClick("入库-极速扫描");
                }
                mPresenter.onMenuItemClick(pos, item);
            });
        }
        popupMenuDialog.setMenuItems(menuEntities);
        popupMenuDialog.showAt(binding.titleView);
    }

    @Override
    public SafeKeyboardController getKeyboard() {
        return keyboardHelper;
    }

    @Override
    public View getContentView() {
        return binding.getRoot();
    }

    @Override
    public void resetView() {

    }

    @Override
    protected boolean shouldSkipCamera() {
        return true;
    }

    @Override
    public void showStatusIcon(int topId) {

    }

    @Override
    @NonNull
    protected ScanningWarehousingPresenter createPresenter() {
        return new ScanningWarehousingPresenterImpl();
    }

    @Override
    public View createOverlayView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_scanning_warehousing, null, false);
        this.binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void showPickupInfo(String company, String url, boolean isShowVoice, String code) {
        binding.expressButtonView.setPromptWithColor(company, R.color.home_text_color);
        if (isShowVoice && !TextUtils.isEmpty(company)) {
            if (InWarehousingManager.getDefault().getExpVoiceMode()) {
                TtsManager.getInstance().speakFlush(company);
            }
        }
        if (url != null) {
            binding.expressButtonView.setIcon(R.drawable.ic_express_company);
            ViewUtils.loadRoundedImage(this, binding.expressButtonView.getIvIcon(), url, R.drawable.ic_express_company, ViewUtils.getDimenPixelSize(R.dimen.dp_100));
        } else {
            binding.expressButtonView.setIcon(-1);
        }
        binding.freshLayout.setVisibility(AgreementUtils.isNotSfCode(code) ? View.VISIBLE : View.GONE);
        mPresenter.clearBatchView();
    }

    @Override
    public void hideCustomerViews() {
        binding.customerInfoView.hide();
        mPresenter.recordEntryTime();
        binding.customerNameConfirmView.hide();
        binding.phoneInputView.setWarningText("");
    }

    @Override
    public void clearPhoneFocus() {
        binding.phoneInputView.getEtContent().clearFocus();
        if (keyboardHelper != null) {
            keyboardHelper.hide();
        }
    }

    @Override
    public void setShelfNumText(String warning) {
        binding.takeCodeView.setShelfNumText(warning);
    }

    @Override
    public void showTakeRuleList(List<TakeNumRuleEntity> list) {
        if (takeNumRuleDialog == null) {
            takeNumRuleDialog = new ShelfNumberListDialog(this) {
                @Override
                protected void onResult(String shelfGroupCode, TakeNumRuleEntity selectedRule) {
                    mPresenter.applyTakeRule(shelfGroupCode, selectedRule);
                    if (!TextUtils.isEmpty(getShelfNum()) && selectedRule != null && getShelfNum().equals(selectedRule.describe)) {
                        TtsManager.getInstance().speakFlush("切换货架号成功");
                    }
                }
            };
            dialogs.add(takeNumRuleDialog);
        }
        takeNumRuleDialog.setSelectedGroup(InWarehousingManager.getDefault().getShelfNumber());
        takeNumRuleDialog.resetData(list);
        takeNumRuleDialog.show();
        mPresenter.suspendEntryTimer();
        takeNumRuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mPresenter.interruptEntryTimer();
            }
        });
    }

    @Override
    public void showBatchInfo(InWarehouseBatchBean remark) {
        // With an empty stuMark nothing changes.
        if (TextUtils.isEmpty(remark.stuMark)) {
            return;
        }
        // For a student package, stuComeMark is needed: a campus package shows confirm, a toast
        // and selects home delivery, and any other value deselects it. Non-student marks only show
        // the staff toast.
        if (InWarehouseBatchBean.isStudentPackage(remark.stuMark)) {
            if (TextUtils.isEmpty(remark.stuComeMark)) return;
            boolean isStudentCampusPackage = InWarehouseBatchBean.isStudentCampusPackage(remark.stuComeMark);
            if (isStudentCampusPackage) {
                mPresenter.setConfirmVisible(true);
                showToastMessage("学生上门件，请安排上门");
            }
            binding.imageHomeDelivery.setSelected(isStudentCampusPackage);
        } else {
            showToastMessage("疑似教职工快递，确认是否需上门");
        }
    }

    @Override
    public void setConfirmButtonText(String remark) {
        binding.layoutBottomOne.confirmButton.setText(remark);
    }

    @Override
    public void setWaybillText(String remark) {
        ocrWaybillPending = true;
        Logger.error("ScanningWarehousingActivity", "updateWaybill:" + remark);
        binding.waybillInputView.setInputText(remark);
    }

    @Override
    public void setTakeCodeText(String remark) {
        binding.takeCodeView.setTakeCodeText(remark);
    }

    @Override
    public void setTakeCodeInputMode(String remark) {
        binding.takeCodeView.setInputMode(remark);
    }

    @Override
    public void setFlashLampCodeText(String labelName) {
        binding.flashLampCodeInputView.getEtInput().setText(labelName);
    }

    @Override
    public void setTitleText(String text) {
        binding.titleText.setText(text);
    }

    @Override
    public void showDecodeMessage(String labelStatus) {
        binding.decodeMessageText.setText(labelStatus);
    }

    @Override
    public void setButtonsEnabled(boolean resetTakeCode, boolean isClearSetBatchCheckBoxStatus) {
        binding.ivScanImage.setVisibility(View.GONE);
        binding.ivScanBarImage.setVisibility(View.GONE);
        if (!mPresenter.isCameraEnabled()) {
            binding.barScanHintText.setVisibility(View.VISIBLE);
        }

        if (isClearSetBatchCheckBoxStatus) {
            binding.waybillInputView.clearInput();
            setWaybillImageButtonVisible(false);
            binding.flashLampCodeInputView.clearInput();
        }
        binding.customerNameText.setContent("");
        binding.customerNameText.setAddress("", "", "", "");
        binding.customerNameText.setContentHint("");
        binding.customerNameText.setVisibility(View.GONE);
        binding.phoneInputView.clearInput();
        binding.decodeMessageText.setText("");
        hidePrivacyNumInput(true);
        if (resetTakeCode && mPresenter.isAutoCommit()) {
            binding.takeCodeView.clearTakeCode();
        }
        binding.imageHomeDelivery.setSelected(false);
        binding.freshLayout.setVisibility(View.GONE);
        // The fresh mark is locked again until setFreshMarkEnabled allows it.
        canAlterFreshMark = false;
    }

    @Override
    public void setHomeDeliveryVisible(boolean enabled) {
        binding.homeDeliveryLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hidePrivacyNumInput(boolean enabled) {
        binding.privacyNumView.setVisibility(View.GONE);
        hideInput(binding.privacyNumView.getEditText());
    }

    @Override
    public void dismissLoadingDialog() {
        // Skipped while the activity is finishing, or when no dialog was ever created.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showFullCustomer(String customerName, String hint, String labelName, String labelColor, CustomerInfoEntity customerInfoEntity) {
        showCustomerInfo(customerName, hint, labelName, labelColor, true, customerInfoEntity);
    }

    @Override
    public void showPhoneHint(String labelStatus) {
        binding.phoneInputView.setWarningText(labelStatus);
    }

    @Override
    public void showTakeRules(List<TakeNumRuleEntity> list, TakeNumRuleEntity selectedRule) {
        if (!StationSettingManager.getInstance().isHasPermission()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("selectedRuleCode", selectedRule.type);
        params.put("source", "InHourse"); // 表示是从入库页面进入
        Logger.info("ScanningWarehousingActivity", String.format("flutter 进入 选择取件码规则:%s", JsonUtils.serialize(params)));
        FlutterBoostActivity.CachedEngineIntentBuilder builder = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                .destroyEngineWithActivity(false)
                .url("/flutter/home/take_code_rules")
                .urlParams(params);
        startActivityForResult(builder.build(this), 991);
    }

    @Override
    public void showBatchCount(int resId) {
    }

    @Override
    public void showAddressDetail(String userName, String userPhone, String ocrPhoneCount, String buildingNumber, String unitStatus) {
        boolean isCheckName;
        boolean shouldCheck;
        if (TextUtils.isEmpty(binding.customerNameText.getNameText())
                || "新用户".equals(binding.customerNameText.getNameText())
                || "老用户".equals(binding.customerNameText.getNameText())) {
            isCheckName = true;
        } else {
            isCheckName = false;
        }
        shouldCheck = TextUtils.isEmpty(ocrPhoneCount) && TextUtils.isEmpty(buildingNumber) && TextUtils.isEmpty(unitStatus);
        if (!TextUtils.isEmpty(userName) && isCheckName && !shouldCheck && binding.customerNameText.isEmpty()) {
            binding.customerNameConfirmView.setData(userName, userPhone, ocrPhoneCount, buildingNumber, unitStatus);
        } else if (!TextUtils.isEmpty(userName) && isCheckName) {
            binding.customerNameConfirmView.setData(userName, "", "", "", "");
        } else if (!shouldCheck && binding.customerNameText.isEmpty()) {
            binding.customerNameConfirmView.setData("", userPhone, ocrPhoneCount, buildingNumber, unitStatus);
        }
        // The confirmed name and address go to showCustomerDetail with the original userPhone;
        // floorStatus fills the house-number slot.
        binding.customerNameConfirmView.setOnConfirmListener(new CustomerNameConfirmView.CustomerNameConfirmListener() {
            @Override
            public void onConfirm(String userName, String buildingNumber, String unitStatus, String floorStatus) {
                showCustomerDetail(userName, userPhone, buildingNumber, unitStatus, floorStatus);
            }
        });
        binding.customerNameConfirmView.show();
    }

    @Override
    public void showCustomerDetail(String name, String phone, String buildingNumber, String unitNumber, String houseNumber) {
        boolean empty = TextUtils.isEmpty(name);
        int noAddress = 1;
        // OCR 姓名超过 5 个字时截断并以 * 结尾
        if (!empty && !name.startsWith("*") && name.length() > 5) {
            name = String.format("%s*", name.substring(0, 5));
        }
        if (!TextUtils.isEmpty(name)) {
            mPresenter.getModel().getMobileSourceReq().nameSource = "OCR";
        }
        // Runs for every call, even with an empty name.
        mPresenter.markNameModified();
        boolean isCheckName;
        if (!TextUtils.isEmpty(binding.customerNameText.getNameText()) && !"新用户".equals(binding.customerNameText.getNameText())
                && !"老用户".equals(binding.customerNameText.getNameText())) {
            isCheckName = false;
        } else {
            isCheckName = true;
        }
        // The name is written only when the display is empty or shows a placeholder, so a real
        // name already shown is not overwritten.
        if (!TextUtils.isEmpty(name) && isCheckName) {
            binding.customerNameText.setContent(name);
        }
        if (!TextUtils.isEmpty(buildingNumber) || !TextUtils.isEmpty(unitNumber) || !TextUtils.isEmpty(houseNumber)) {
            noAddress = 0;
        }
        // The address is written only when at least one part is present and the name view reports
        // empty.
        if (noAddress == 0 && binding.customerNameText.isEmpty()) {
            binding.customerNameText.setAddress("", buildingNumber, unitNumber, houseNumber);
        }
        binding.customerNameText.setContentHint("");
        mPresenter.submitBatchInfo(name, buildingNumber, unitNumber, houseNumber, isCheckName, binding.customerNameText.isEmpty());
        Map<String, String> map = new HashMap<>();
        String type = null;
        // The analytics type is onlyName, onlyAddress or all; with neither a name nor an address
        // it stays null.
        if (!TextUtils.isEmpty(name) && noAddress != 0) {
            type = "onlyName";
        } else if (TextUtils.isEmpty(name) && noAddress == 0) {
            type = "onlyAddress";
        } else if (!TextUtils.isEmpty(name) && noAddress == 0) {
            type = "all";
        }
        map.put("type", type);
        AnalyticsEvent event = new AnalyticsEvent("MenuClick");
        map.put("MenuName", "OCR点击填入");
        EventTracker.sendEvent(event, map);
    }

    @Override
    public void setFreshMarkEnabled(boolean checked) {
        Logger.info("ScanningWarehousingActivity", "updateFreshMarkEnableStatus isCanAlterFreshMark " + checked);
        canAlterFreshMark = checked;
        binding.ivFresh.setSelected(!canAlterFreshMark);
    }

    @Override
    public void setAutoSubmitChecked(boolean checked) {
        binding.autoBrandCheckView.setChecked(checked);
    }

    @Override
    public void setExpressSelectEnabled(boolean checked) {
        binding.expressButtonView.setEnabled(checked);
        binding.expressButtonView.setBottomIcon(checked ? R.drawable.svg_down_arrow_normal : -1);
    }

    @Override
    public void setPhoneText(String phone) {
        phoneFromCustomer = true;
        parsePhoneMatch(phone);
        binding.phoneInputView.setHtmlText(phone);
        String phoneView = binding.phoneInputView.getInputContent();
        // A display of 11 or more characters hides both keyboards; a shorter non-empty one, for
        // example "138", moves the cursor to 3.
        if (phoneView.length() >= 11) {
            ViewUtils.hideKeyboard(binding.phoneInputView.getEtContent());
            if (keyboardHelper != null && keyboardHelper.isShowing()) {
                keyboardHelper.hide();
            }
        } else {
            if (!TextUtils.isEmpty(phoneView)) {
                binding.phoneInputView.getEtContent().setSelection(phoneView.length());
            }
        }
        // The privacy icon follows the presenter's check of the current number, decrypted when
        // masked.
        if (mPresenter.isWaybillValid(getCustomerPhone())) {
            binding.privacyView.setVisibility(View.VISIBLE);
        } else {
            binding.privacyView.setVisibility(View.GONE);
        }
        selectPhoneText();
        // Hints are tried in order: a masked number with a key and a valid real mobile, then the
        // temporary number, then a suffixed mobile when no community is required. Only the first
        // match is shown, and none may apply.
        if (!TextUtils.isEmpty(phoneView) && phoneView.contains("*") && mPresenter.hasEncryptKey() && Validator.isMobile(mPresenter.getCustomerMobile())) {
            showPhoneHint("真实号码无需修改");
        } else if ("00000000000".equals(phoneView)) {
            showPhoneHint("临时号");
        } else if (Validator.isMobileWithSuffix(phoneView) && !mPresenter.isCommunityRequired()) {
            showPhoneHint("虚拟号可入库，不发短信");
        }
        Logger.info("ScanningWarehousingActivity", String.format("updatePhone:%s", phoneView));
    }


    @Override
    public void showQrImage(Bitmap bitmap) {
        if (!mPresenter.isCameraEnabled()) {
            binding.ivScanBarImage.setVisibility(View.VISIBLE);
            binding.ivScanImage.setVisibility(View.GONE);
            binding.ivScanBarImage.setImageBitmap(bitmap);
        }
        binding.barScanHintText.setVisibility(View.GONE);
    }

    @Override
    public String getCustomerPhone() {
        String phone = binding.phoneInputView.getInputContent();
        if (!TextUtils.isEmpty(phone) && phone.contains("*") && mPresenter.hasEncryptKey()) {
            return mPresenter.getCustomerMobile();
        }
        return binding.phoneInputView.getInputContent();
    }

    @Override
    public String getTakeCode() {
        return binding.takeCodeView.getTakeCode();
    }

    @Override
    public String getShelfNum() {
        return binding.takeCodeView.getShelfNum();
    }

    @Override
    public String getTakeCodeContent() {
        return binding.takeCodeView.getTakeCodeContent();
    }

    @Override
    public String getWaybillNo() {
        return binding.waybillInputView.getInputContentUpperCase();
    }

    @Override
    public String getFlashLampCode() {
        return binding.flashLampCodeInputView.getInputContent();
    }

    @Override
    public String getName() {
        return binding.customerNameText.getNameText();
    }

    @Override
    public void showCustomerInfo(String customerName, String hint, String labelName, String labelColor, boolean isTouch, CustomerInfoEntity customerInfoEntity) {

        if (customerInfoEntity != null) {
            mPresenter.getModel().getMobileSourceReq().nameMatch = customerInfoEntity.nameMatch;
            mPresenter.getModel().getMobileSourceReq().fillStyle = customerInfoEntity.fillStyle;
        }
        if (customerInfoEntity != null) {
            customerInfoEntity.setCustomerLabelName(labelName);
            customerInfoEntity.setCustomerLabelColor(labelColor);
        }
        mPresenter.getModel().copyCustomerInfo(customerInfoEntity);
        if (TextUtils.isEmpty(customerName) && TextUtils.isEmpty(hint)) {
            binding.customerNameText.setContent("");
            binding.customerNameText.setAddress("", "", "", "");
            binding.customerNameText.setContentHint("");
            binding.customerNameText.setVisibility(View.GONE);
            binding.customerLabelText.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(customerName)) {
                binding.customerNameText.setContentHint(StringUtil2.nullToEmpty(hint));
                binding.customerNameText.setContent("");
                if (customerInfoEntity != null) {
                    binding.customerNameText.setAddress(customerInfoEntity.getCommunityName(), customerInfoEntity.getCommunityBuildingNumber(), customerInfoEntity.getCommunityUnitNumber(), customerInfoEntity.getCommunityHouseNumber());
                } else {
                    binding.customerNameText.setAddress("", "", "", "");
                }
            } else {
                // The shown name is plain when exempt, masked after the first character when
                // blacklisted unless already modified, masked and disabled when privacy info
                // applies, and plain otherwise.
                if (mPresenter.isSfBlacklistExempt()) {
                    binding.customerNameText.setEnabled(true);
                    binding.customerNameText.setContent(StringUtil2.nullToEmpty(customerName));
                } else if (mPresenter.isSfBlacklisted()) {
                    binding.customerNameText.setEnabled(true);
                    if (mPresenter.isNameModified()) {
                        binding.customerNameText.setContent(StringUtil2.nullToEmpty(customerName));
                    } else {
                        binding.customerNameText.setContent(StringUtil2.maskAfterFirstChar(customerName));
                    }
                } else {
                    if (mPresenter.needShowSfPrivacyInfo()) {
                        binding.customerNameText.setEnabled(false);
                        binding.customerNameText.setContent(StringUtil2.maskAfterFirstChar(customerName));
                    } else {
                        binding.customerNameText.setEnabled(true);
                        binding.customerNameText.setContent(StringUtil2.nullToEmpty(customerName));
                    }
                }
                if (customerInfoEntity != null) {
                    binding.customerNameText.setAddress(customerInfoEntity.getCommunityName(), customerInfoEntity.getCommunityBuildingNumber(), customerInfoEntity.getCommunityUnitNumber(), customerInfoEntity.getCommunityHouseNumber());
                } else {
                    binding.customerNameText.setAddress("", "", "", "");
                }
                binding.customerNameText.setContentHint("");
            }
            binding.customerNameText.setVisibility(View.VISIBLE);
            CustomerInfoManager.applyNameStyle(binding.customerNameText, labelColor, true);
            // Three label colours get a badge and a spoken label 300 ms later through speakQueued;
            // other colours hide the badge.
            if ("HOME_DELIVERY".equals(labelColor)) {
                binding.customerLabelText.setVisibility(View.VISIBLE);
                binding.customerLabelText.setText("上门件");
                binding.customerLabelText.setBackgroundResource(R.drawable.shape_blue_radius_46);
                binding.customerLabelText.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
                getFlashLightView().postDelayed(() -> {
                    TtsManager.getInstance().speakQueued("上门件");
                }, 300);
            } else if ("need_call".equals(labelColor)) {
                binding.customerLabelText.setVisibility(View.VISIBLE);
                binding.customerLabelText.setText("需电联");
                binding.customerLabelText.setBackgroundResource(R.drawable.shape_orange_radius_46);
                binding.customerLabelText.setTextColor(ViewUtils.getColor3(R.color.auto_white));
                getFlashLightView().postDelayed(() -> {
                    TtsManager.getInstance().speakQueued("需电联");
                }, 300);
            } else if ("feng_chao".equals(labelColor)) {
                binding.customerLabelText.setVisibility(View.VISIBLE);
                binding.customerLabelText.setText("丰巢");
                binding.customerLabelText.setBackgroundResource(R.drawable.shape_green_radius_46);
                binding.customerLabelText.setTextColor(ViewUtils.getColor3(R.color.auto_white));
                getFlashLightView().postDelayed(() -> {
                    TtsManager.getInstance().speakQueued("丰巢");
                }, 300);
            } else {
                binding.customerLabelText.setVisibility(View.GONE);
            }
        }
        // isTouch false, as from onDelete in setPrivacyNumInputVisible, only updates the view and skips the
        // presenter's fill step.
        if (isTouch) {
            mPresenter.fillCustomerInfo(customerName, hint, labelName, labelColor, customerInfoEntity);
        }
    }

    @Override
    public void clearPhoneInput() {
        binding.phoneInputView.clearInput();
    }

    @Override
    public void focusWaybillInput() {
        // Gives the waybill field focus with the cursor after its content; focusability is
        // restored first for the same reason as in setPhoneInputFocused.
        binding.waybillInputView.getEtContent().setFocusable(true);
        binding.waybillInputView.getEtContent().setFocusableInTouchMode(true);
        binding.waybillInputView.getEtContent().requestFocus();
        binding.waybillInputView.getEtContent().setSelection(getWaybillNo().length());
    }

    @Override
    public ImageView getFlashLightView() {
        return binding.ivFlashLight;
    }

    @Override
    public String getTakeCodeDate() {
        return binding.takeCodeView.getDate();
    }

    @Override
    public String getPhoneInput() {
        return binding.phoneInputView.getInputContent();
    }

    @Override
    public void showLoadingDialog(String message) {
        if (!isInterfaceVisible()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(ScanningWarehousingActivity.this, message);
            loadingDialog.setCancelable(false);
        } else {
            loadingDialog.updateMessage(message);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void setPrivacyIconHidden(boolean isChecked) {
        binding.privacyView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setWaybillImageButtonVisible(boolean isEnabled) {
        binding.ivTakePicture.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setContinueScannedEnabled(boolean enabled) {
        binding.continueScannedText.setEnabled(enabled);
    }

    @Override
    public void setContinueScannedVisible(boolean enabled) {
        binding.continueScannedText.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPhoneInputFocused(boolean enabled) {
        if (enabled) {
            binding.phoneInputView.getEtContent().setFocusable(true);
            binding.phoneInputView.getEtContent().setFocusableInTouchMode(true);
            binding.phoneInputView.getEtContent().requestFocus();
            binding.phoneInputView.getEtContent().setSelection(binding.phoneInputView.getEtContent().getText().length());
            // 未使用安全键盘时弹出系统键盘
            if (keyboardHelper == null || ScanCallbackHelper.isDecoderReady() ||
                    !KvSettings.getInstance().getBoolean(null, "OpenCustomerKeyBoard", true)) {
                binding.phoneInputView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.showKeyboard(binding.phoneInputView.getEtContent());
                    }
                }, 100);
            }
        } else {
            binding.phoneInputView.getEtContent().clearFocus();
        }
    }

    @Override
    public void setRightHandMode(boolean enabled) {
        if (enabled) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.autoBrandCheckView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.autoBrandCheckView.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParamsShow = (RelativeLayout.LayoutParams) binding.continueScannedText.getLayoutParams();
            layoutParamsShow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsShow.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            binding.continueScannedText.setLayoutParams(layoutParamsShow);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.autoBrandCheckView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            binding.autoBrandCheckView.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParamsShow = (RelativeLayout.LayoutParams) binding.continueScannedText.getLayoutParams();
            layoutParamsShow.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamsShow.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.continueScannedText.setLayoutParams(layoutParamsShow);
        }
    }


    @Override
    public String getStationCode() {
        return binding.takeCodeView.getLab();
    }

    @Override
    public void showSwitchResult(boolean succeed, String message) {
        getScanAreaView().setTextAndFrameVisible(succeed, message);
    }

    @Override
    public Rect calculateScanRect(int padding) {
        int DEFAULT_MARGIN = ViewUtils.getDimenPixelSize(R.dimen.dp_10);
        return ScreenRectCalculator.getScreenRect(this, padding, DEFAULT_MARGIN, 10.0F);
    }

    @Override
    public void setFlashLampTipVisible(boolean enabled) {
        binding.flashLampCodeTipLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFlashLampInputVisible(boolean enabled) {
        binding.flashLampCodeInputView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.flashLampCodeTipLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSliderVerification() {
        if (refreshDialog == null) {
            refreshDialog = new SliderVerificationDialog(ScanningWarehousingActivity.this) {
                @Override
                protected void onVerifyResult(boolean success) {
                    dismissLoading();
                    refreshDialog.reset();
                    if (!success) {
                        showToastMessage("刷新失败，请重试");
                        return;
                    }
                    refreshDialog.dismiss();
                }

                @Override
                protected void onVerified() {
                    showLoading("刷新中");
                    refreshDialog.checkVerification();
                }
            };
        }
        refreshDialog.show();
    }

    @Override
    public void setPrivacyNumInputVisible(boolean enabled) {
        if (enabled) {
            mPresenter.resetScanView();
            binding.phoneInputView.getEtContent().clearFocus();
            binding.privacyNumView.setVisibility(View.VISIBLE);
            binding.privacyNumView.setPhoneText(getCustomerPhone());
            binding.privacyNumView.setOnMyInputNumListener(new InputPrivacyNumView.InputNumListener() {
                @Override
                public void onDelete() {
                    // Restores the last phone number and shows the new-user placeholder without
                    // the presenter's fill step.
                    binding.phoneInputView.setInputText(binding.privacyNumView.getLastPhoneNum());
                    showCustomerInfo(null, "新用户", "新用户", "GREEN", false, null);
                }

                @Override
                public void onFocusChange(boolean hasFocus) {
                    // The presenter keyboard is disabled while the privacy field has focus and
                    // enabled when it loses focus.
                    mPresenter.setKeyboardEnabled(!hasFocus);
                }

                @Override
                public void onPartialInput(String content) {
                    hideCustomerViews();
                }

                @Override
                public void onComplete(String phone) {
                    // Looks up the customer for the completed number, writes it into the phone
                    // field and marks the source as manual.
                    mPresenter.showCustomerByPhone(phone);
                    binding.phoneInputView.getEtInput().setText(phone);
                    mPresenter.setMobileSource("manual");
                }

                @Override
                public void onIconClick() {
                    // The icon exits privacy input entirely, through setPrivacyNumInputVisible(false).
                    mPresenter.onPhoneCleared(getCustomerPhone());
                    binding.phoneInputView.clearInput();
                    setPrivacyNumInputVisible(false);
                }
            });
        } else {
            if (binding.privacyNumView.isVisible()) {
                mPresenter.resumeEntryTimer();
                binding.privacyNumView.setVisibility(View.GONE);
                hideInput(binding.privacyNumView.getEditText());
                binding.phoneInputView.clearInput();
                binding.phoneInputView.getEtContent().requestFocus();
            }
        }
    }

    @Override
    protected String[] getPermissions() {
        return requiredPermissions;
    }


    @Override
    public void showPairSelect(Pair<String, CustomerInfoEntity> pair, String shunt) {
        if (customerChooseDialog == null) {
            customerChooseDialog = new CommonPromptDialog(ScanningWarehousingActivity.this) {
                @Override
                protected void onCancel(String result, Object remark) {
                    super.onCancel(result, remark);
                    mPresenter.onDialogCancel(result, remark);
                }

                @Override
                protected void onConfirm(String result, Object remark) {
                    super.onConfirm(result, remark);
                    mPresenter.onDialogConfirm(result, remark);
                }
            };
            dialogs.add(customerChooseDialog);
        }
        customerChooseDialog.setData(pair);
        customerChooseDialog.show();
    }

    @Override
    public void clearWaybillInput() {
        binding.waybillInputView.clearInput();
    }

    @Override
    public void showCustomerChoice(String rawText, List<CustomerInfoEntity> list, String shunt) {
        Logger.info("ScanningWarehousingActivity", "rawText = " + rawText + " sourceType = " + shunt);
        // Serialising the list for the log is guarded, so a failure there only prints a stack
        // trace and the choice still opens.
        try {
            Logger.info("ScanningWarehousingActivity", String.format("匹配客户弹窗显示总列表：customer:{%s}", JsonUtils.serialize(list)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mPresenter.checkCustomerList(list)) {
            Logger.info("ScanningWarehousingActivity", "匹配客户无姓名不展示开关开启");
            return;
        } else {
            binding.customerInfoView.setOnConfirmListener(new CustomerInfoView.CustomerInfoConfirmListener() {
                @Override
                public void onConfirm(CustomerInfoEntity entity, String phone) {
                    boolean selectPopEnabled = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "custom_dialog_not_showcustomer", false);
                    entity.fillStyle = "POP_UPS";
                    if (selectPopEnabled) {
                        mPresenter.applyCustomerInfo(entity, phone, shunt);
                        hideCustomerViews();
                        mPresenter.fillCustomerInfo(entity.getCustomerName(), !TextUtils.isEmpty(entity.getCustomerName()) ? "" : "老用户", entity.getCustomerLabelName(), entity.getCustomerLabelColor(), entity);
                    } else {
                        Pair<String, CustomerInfoEntity> tag = new Pair<>(phone, entity);
                        mPresenter.onCustomerPicked(tag, shunt);
                    }
                }
            });
            binding.customerInfoView.setData(rawText, list);
            binding.customerInfoView.setShouldNotDismiss(true);
            binding.customerInfoView.show(binding.phoneInputView);
            mPresenter.startEntryLap();
        }
    }

    @Override
    public void clearInputView() {
        mPresenter.showPrefixHint(binding.waybillInputView.getInputContentUpperCase());
        focusPhoneInput();
    }

    public void showWarehouseInfoDialog(String name) {
        // Created once; each call reloads the warehouse and customer data from the model, prefills
        // the name, and shows the dialog as non-cancelable, so it closes only through its own
        // buttons.
        if (warehouseInfoDialog == null) {
            warehouseInfoDialog = new EditCustomerDialog(ScanningWarehousingActivity.this) {
                @Override
                public void onConfirm(WarehouseBean warehouseBean, CustomerInfoEntity customer) {
                    mPresenter.showWarehouseInfo(warehouseBean, customer);
                }
            };
            dialogs.add(warehouseInfoDialog);
        }
        warehouseInfoDialog.setWarehouse(WarehouseBean.replaceCustomerInfo2Warehouse(mPresenter.getModel().getCustomerInfo()));
        warehouseInfoDialog.showInput("请输入客户姓名", name, 10, InputType.TYPE_CLASS_TEXT);
        warehouseInfoDialog.bindData(getCustomerPhone(), mPresenter.getModel().getCustomerInfo());
        warehouseInfoDialog.setCancelable(false);
        warehouseInfoDialog.show();
    }

    public void focusPhoneInput() {
        // Acts on the phone field, placing the cursor at the end of its text.
        binding.phoneInputView.getEtContent().setFocusable(true);
        binding.phoneInputView.getEtContent().setFocusableInTouchMode(true);
        binding.phoneInputView.getEtContent().requestFocus();
        binding.phoneInputView.getEtContent().setSelection(binding.phoneInputView.getEtContent().getText().length());
    }

    @Override
    public void showExpressList(List<ExpressInfoBean> expressInfoBeanList) {
        if (expressBrandDialog == null) {
            expressBrandDialog = new ExpressBrandDialog(ScanningWarehousingActivity.this) {
                @Override
                protected void onItemSelected(String viewName, BaseSelectIconItemEntity itemEntity, Object userData) {
                    ExpressInfoBean item = (ExpressInfoBean) itemEntity;
                    mPresenter.showExpressInfo(item);
                }

                @Override
                protected void onRightAction(String title) {
                    Intent intent = new Intent(getViewContext(), ExpressBrandManagerActivity.class);
                    ActivityRouter.startRoutedActivity(getViewContext(), intent);
                }
            };
            dialogs.add(expressBrandDialog);
        }
        expressBrandDialog.setItems("品牌选择", "选择品牌", expressInfoBeanList, null);
        expressBrandDialog.setRightButton("管理");
        expressBrandDialog.show();
    }

    @Override
    public void initSafeKeyboard() {
        if (!ScanCallbackHelper.isDecoderReady() && KvSettings.getInstance().getBoolean(this, "OpenCustomerKeyBoard", true)) {
            KeyboardConfig config = new KeyboardConfig();
            String quickInput = KvSettings.getInstance().getGlobalConfig("express_quick_input");
            ArrayList<String> quickInputs = new ArrayList<>();
            if (!TextUtils.isEmpty(quickInput)) {
                String[] parts = quickInput.split("\\|");
                if (parts != null && parts.length > 0) {
                    quickInputs.addAll(Arrays.asList(parts));
                }
            }
            config.keyList = quickInputs;
            config.visible = KvSettings.getInstance().getBoolean(null, KvSettings.getInstance().getKeyboardQuickInputKey(), false);
            config.visible = true;
            LinearLayout keyboardLayout = getBottomLayout();
            createKeyboardHelper(keyboardLayout, binding.keyboardContainer, binding.contentLayout, config);
            keyboardHelper.bindPhoneInput(binding.phoneInputView.getEtContent());
            keyboardHelper.bindWaybillInput(binding.waybillInputView.getEtContent());
            keyboardHelper.setInputListener(new SafeKeyboardController.InputListener() {
                @Override
                public void onTextInput(String text, Editable editable, String inputText, int start, int end) {
                    mPresenter.onInputChanged(text, editable, inputText, start, end);
                }

                @Override
                public void onKeyInput(int keyCode, Editable editable, int start, int end) {
                    mPresenter.onTextChanged(keyCode, editable, start, end);
                }
            });
        }
    }

    @Override
    public void finishScan() {
        if (confirmDialog != null && confirmDialog.canProceed()) {
            confirmDialog.onAction();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mPresenter.stopScanner();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onInterceptKeyDown() {
        if (keyboardHelper != null && keyboardHelper.isShowing()) {
            keyboardHelper.hide();
            return true;
        }
        return super.onInterceptKeyDown();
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
        binding.getRoot().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public boolean isShowDialog() {
        if (!super.isShowDialog() && (confirmDialog == null || !confirmDialog.canProceed()) && (loadingDialog == null || !loadingDialog.isShowing())) {
            return false;
        }
        return true;
    }

    @Override
    public void setChildStationTagVisible(boolean enabled) {
        binding.tagText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            binding.tagText.setText(String.format("您正在帮【%s】入库", UserSession.getInstance().getParentAndChildStation() != null ? UserSession.getInstance().getParentAndChildStation().stationName : ""));
        }
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        binding.layoutBottomOne.confirmButton.setEnabled(enabled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserSession.getInstance().isChildStationLogin()) {
            FloatWindowManager.getInstance().detachFloatView();
        }
    }

    /**
     * Derives phoneMatch from the highlighted text passed to setPhoneText. Text without the orange
     * font marker counts as a complete plain number (COMPLETED, PLAINTEXT). With exactly one
     * marker and a single highlighted character, the result is MISSION_ONE. Three characters
     * before the marker and four after the last closing tag give FIRST_THREE_LAST_FOUR; for
     * example "123<font color='#FF510D'>4567</font>8901" has prefix "123" and suffix "8901". Every
     * other shape ends as LAST_FOUR.
     */
    private void parsePhoneMatch(String status) {
        if (!TextUtils.isEmpty(status) && status.contains("<font color='#FF510D'>")) {
            String[] prefixAndMiddle = status.split("<font color='#FF510D'>");
            String[] prefixAndSuffix = status.split("</font>");
            // The text between the first opening marker and the next closing tag; in the example
            // above it is "4567".
            String matchNumber = prefixAndMiddle[1].split("</font>")[0];

            // A split into exactly two parts means one marker, so MISSION_ONE needs one marker and
            // one highlighted character.
            if (prefixAndMiddle.length == 2 && matchNumber.length() == 1) {
                mPresenter.getModel().getMobileSourceReq().phoneMatch = "MISSION_ONE";
            } else {
                String prefix = prefixAndMiddle[0];
                String suffix = prefixAndSuffix[prefixAndSuffix.length - 1];
                if (prefix.length() == 3 && suffix.length() == 4) {
                    mPresenter.getModel().getMobileSourceReq().phoneMatch = "FIRST_THREE_LAST_FOUR";
                } else if (prefix.length() == 0) {
                    if (suffix.length() == 4) {
                        mPresenter.getModel().getMobileSourceReq().phoneMatch = "LAST_FOUR";
                    } else {
                        mPresenter.getModel().getMobileSourceReq().phoneMatch = "LAST_FOUR";
                    }
                } else {
                    mPresenter.getModel().getMobileSourceReq().phoneMatch = "LAST_FOUR";
                }
            }
        } else {
            mPresenter.getModel().getMobileSourceReq().phoneMatch = "COMPLETED";
            mPresenter.getModel().getMobileSourceReq().mobileIntegrity = "PLAINTEXT";
        }
    }

    private void hideInput(EditText editText) {
        // Dismisses the system keyboard from the given field.
        ViewUtils.hideKeyboard(editText);
    }

    private void showEmptyHint() {
        // With the camera off, the auto-brand text colour is set and the bar hint shown, with
        // wording that depends on whether the flash-lamp function is on; with the camera on
        // nothing changes.
        if (!mPresenter.isCameraEnabled()) {
            binding.autoBrandCheckView.setTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_color));
            binding.barScanHintText.setVisibility(View.VISIBLE);
            if (FlashLampManager.isOpenFlashLampFunction()) {
                binding.barScanHintText.setText("暂无运单画面，请先扫描灯条，在扫运单↑");
            } else {
                binding.barScanHintText.setText("暂无运单画面，请扫描↑");
            }
        }
    }

    public void selectPhoneText() {
        // Moves the cursor to the end of the phone text only while the field has focus.
        if (!binding.phoneInputView.getEtContent().hasFocus()) {
            return;
        }
        binding.phoneInputView.getEtContent().setSelection(binding.phoneInputView.getEtContent().getText().length());
    }
}
