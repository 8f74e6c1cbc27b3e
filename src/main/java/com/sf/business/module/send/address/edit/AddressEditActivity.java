/*
 * Runs the screen for adding or editing an address. It binds the layout and implements
 * AddressEditView, so the presenter can push field values and dialogs back to it. User actions go
 * to the presenter: area picking, text and image recognition, phone suggestions and submit.
 * Several events pass the trimmed free-text box to recognizeInput: the search IME action, losing
 * focus, the recognize button and the keyboard closing. The area, suggestion and clipboard dialogs
 * are created on first use and then reused, so their callbacks keep going to the same presenter.
 * readIntent runs last in setup, after every listener is attached.
 */
package com.sf.business.module.send.address.edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.business.utils.dialog.CustomStationAreaDialog;
import com.sf.business.utils.dialog.CustomerAddressDialog;
import com.sf.business.utils.dialog.CustomerInfoPopup;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddressEditBinding;

import app.user.session.UserSession;
import app.util2.ViewUtils;
import input.filter.MaxLengthFilter;
import app.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class AddressEditActivity extends BaseMvpActivity<AddressEditPresenter> implements AddressEditView {
    private ActivityAddressEditBinding binding;

    /**
     * Created on the first showAreaPicker call. While it is null, tapping the province field
     * requests level-1 areas instead of reopening a dialog.
     */
    private CustomStationAreaDialog areaDialog;
    /**
     * Built on demand by showSuggestions. hideSuggestions does nothing while it is still null.
     */
    private CustomerInfoPopup suggestDialog;
    /**
     * Built on demand by showClipboardDialog and registered in dialogs, like areaDialog.
     */
    private CustomerAddressDialog clipboardDialog;

    @Override
    protected AddressEditPresenter createPresenter() {
        return new AddressEditPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使用DataBinding加载布局
        binding = DataBindingUtil.setContentView(this, R.layout.activity_address_edit);
        // 初始化控件
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same globalLayoutListener instance that initView added, so layout passes
        // stop calling into this activity after it is destroyed.
        binding.getRoot().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onResume() {
        // Each resume starts the presenter's timer. The clipboard is actually read only while the
        // presenter's needClipboardCheck flag is set, and readIntent sets that flag only for a new
        // address.
        super.onResume();
        // 每次加载检查剪切板
        mPresenter.scheduleClipboardCheck();
    }

    private void initView() {
        // Registered on the root view's observer, so the window resizing as the soft keyboard
        // opens or closes reaches globalLayoutListener.
        binding.getRoot().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        binding.titleView.setLeftClickListener(view -> finish());
        binding.layoutBottomOne.btnConfirm.setEnabled(true);
        binding.layoutBottomOne.btnConfirm.setOnClickListener(view -> mPresenter.submit());

        // The first tap fetches level-1 areas through the presenter, which answers with
        // showAreaPicker. Later taps just reopen the existing dialog, so earlier choices stay.
        binding.civProvince.setViewClickListener(v -> {
            if (areaDialog == null) {
                mPresenter.selectArea(1, null);
            } else {
                areaDialog.show();
            }
        });

        binding.tvImageDecode.setOnClickListener(view -> mPresenter.showMenu());

        binding.tvClear.setOnClickListener(view -> binding.etAddressInput.getText().clear());

        // Only the search action triggers recognition. Returning false leaves the rest of the IME
        // handling to the system.
        binding.etAddressInput.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mPresenter.recognizeInput(binding.etAddressInput.getText().toString().trim());
            }
            return false;
        });

        binding.etAddressInput.setOnFocusChangeListener((view, focus) -> {
            if (!focus) {
                mPresenter.recognizeInput(binding.etAddressInput.getText().toString().trim());
            }
        });
        // Keeps the button label in step with the box. When the trimmed text is empty the button
        // offers paste-and-recognize, otherwise plain recognize. tvCopyOcr's click handler below
        // applies the same emptiness test.
        binding.etAddressInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(binding.etAddressInput.getText().toString().trim())) {
                    binding.tvCopyOcr.setText("粘贴并识别");
                } else {
                    binding.tvCopyOcr.setText("识别");
                }
            }
        });

        // Empty box: read the clipboard with auto = false, so a loading indicator and any error
        // are shown. Otherwise the typed text goes through recognizeInput.
        binding.tvCopyOcr.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.etAddressInput.getText().toString().trim())) {
                mPresenter.recognizeFromClipboard(false);
            } else {
                mPresenter.recognizeInput(binding.etAddressInput.getText().toString().trim());
            }
        });

        // Built with no arguments, so the phone length limit comes from MaxLengthFilter itself.
        MaxLengthFilter maxLengthFilter = new MaxLengthFilter();
        binding.civPhone.getEtContent().setFilters(new InputFilter[]{maxLengthFilter});
        binding.civPhone.setTextWatcher(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().trim();
                // Suggestions are searched only while the phone field has focus, or when it
                // becomes empty. An empty string is under four characters, so the presenter just
                // hides the popup.
                if (binding.civPhone.hasFocus() || phone.length() == 0) {
                    mPresenter.searchSuggestions(phone, false);
                }
            }
        });

        binding.tvOnceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown only after showFillButton, that is for intoType 2. The new bean takes the
                // station's province, city, county and address plus the name and phone currently
                // typed. If the session has no station info, the bean stays empty and fillAddress
                // still swaps it in as the presenter's address.
                EventTracker.trackMenuClick("填入驿站地址");
                // 将驿站地址 转换并填入
                CustomerAddressBean customerAddressBean = new CustomerAddressBean();


                StationBaseInfoBean stationInfoBean = null;
                if (UserSession.getInstance().getStationInfoBean() != null) {
                    stationInfoBean = UserSession.getInstance().getStationInfoBean().stationInfo;
                }
                if (stationInfoBean != null) {
                    //取出进件人, 取出手机号码
                    customerAddressBean.name = binding.civName.getText();
                    customerAddressBean.mobile = binding.civPhone.getInputContent();
                    customerAddressBean.province = stationInfoBean.province;
                    customerAddressBean.city = stationInfoBean.city;
                    customerAddressBean.county = stationInfoBean.county;
                    customerAddressBean.address = stationInfoBean.address;
                }
                mPresenter.fillAddress(customerAddressBean);
            }
        });

        // Fills the fields and title from the intent once all listeners above exist.
        mPresenter.readIntent(getIntent());

    }

    /**
     * 监听软键盘弹出、收起事件
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> {
        // Runs on every global layout pass. When the keyboard is hidden while the address box
        // still has focus, the text is recognized and focus cleared, so later layout passes skip
        // this branch. The focus listener above also sees that focus loss.
        if (!ViewUtils.isKeyboardShowing(binding.getRoot().getRootView())) {
            if (binding.etAddressInput.hasFocus()) {
                mPresenter.recognizeInput(binding.etAddressInput.getText().toString().trim());
                binding.etAddressInput.clearFocus();
            }
        }
    };


    @Override
    public void setTitle(String title) {
        binding.titleView.setTitle(title);
    }

    @Override
    public void setNameText(String nameText) {
        binding.civName.setText(nameText);
    }

    @Override
    public void setAddressText(String addressText) {
        // Newlines are removed so a multi-line recognized address fits the detail field. Null or
        // empty values are passed through unchanged.
        if (!TextUtils.isEmpty(addressText)) {
            addressText = addressText.replace("\n", "");
        }
        binding.etAddress.setText(addressText);
    }

    @Override
    public void setAreaText(String areaText) {
        binding.civProvince.setText(areaText);
    }

    @Override
    public void setMobileText(String mobileText) {
        binding.civPhone.setInputText(mobileText);
    }

    @Override
    public void showFillButton(String detailAddress) {
        binding.tvOnceAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMobileHtml(String mobileNumber, String html) {
        binding.civPhone.setHtmlText(html);
    }

    @Override
    public void hideSuggestions() {
        if (suggestDialog != null && suggestDialog.isShowing()) {
            suggestDialog.dismiss();
        }
    }

    @Override
    public void showSuggestions(String phoneInput, List<CustomerInfoEntity> suggestions) {
        if (suggestDialog == null) {
            suggestDialog = new CustomerInfoPopup(this) {
                @Override
                public void onCustomerSelected(CustomerInfoEntity customerInfoEntity, String phoneTextNumberReplaceHtml) {
                    mPresenter.onSuggestionSelected(customerInfoEntity, phoneTextNumberReplaceHtml);
                }
            };
        }
        // Each call replaces the popup's list with the latest matches for phoneInput and anchors
        // it under the phone field.
        suggestDialog.setCustomers(phoneInput, suggestions);
        suggestDialog.showBelow(binding.civPhone);
    }

    @Override
    public void showAreaPicker(int level, List<AddressAreaBean> areaList) {
        if (areaDialog == null) {
            // The dialog asks for child levels through requestLevelData, and the presenter answers
            // by calling showAreaPicker again. On confirm the selection is first copied into the
            // bean, then the area text is redrawn, because refreshArea reads the updated bean.
            areaDialog = new CustomStationAreaDialog(this, 3) {

                @Override
                protected void requestLevelData(int level, Long areaCode) {
                    mPresenter.selectArea(level, areaCode);
                }

                @Override
                protected void onRegionsConfirmed(ArrayList<CustomStationAreaEntity> selectAreaList) {
                    mPresenter.applyStationArea(selectAreaList);
                    mPresenter.refreshArea();
                }
            };
            dialogs.add(areaDialog);
        }
        areaDialog.showRegions(level, areaList, null);
        areaDialog.show();
    }

    @Override
    public void showClipboardDialog(String title, CustomerAddressBean addressBean) {
        if (clipboardDialog == null) {
            // Confirming the dialog replaces the presenter's whole address bean with the confirmed
            // one.
            clipboardDialog = new CustomerAddressDialog(this) {
                @Override
                protected void onAddressSelected(CustomerAddressBean confirmedAddress) {
                    mPresenter.fillAddress(confirmedAddress);
                }
            };
            dialogs.add(clipboardDialog);
        }
        clipboardDialog.showAddress(title, addressBean);
        clipboardDialog.show();
    }

    @Override
    public String getName() {
        return binding.civName.getText();
    }

    @Override
    public String getMobile() {
        return binding.civPhone.getInputContent();
    }

    @Override
    public String getAddressDetail() {
        // Trims, then removes every space: " 12 Main St " becomes "12MainSt". This is the value
        // that submit checks and saves.
        String address = binding.etAddress.getText().toString().trim();
        if (!TextUtils.isEmpty(address)) {
            address = address.replace(" ", "");
        }
        return address;
    }

}
