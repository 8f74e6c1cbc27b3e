/*
 * A dialog for editing a customer's name, a single customer label and a community address
 * (community, building, unit and house number), which hands the result to the abstract
 * onCustomerSaved. Callers first call setCustomer, which stores the bean returned by copyCustomer
 * and re-highlights its stored label, and setCustomerInfo, which fills the address fields. They
 * then call showInput or showInputWithLimit to set up the name field. Label clicks and the confirm
 * button write into those two objects, so both setters must run before the dialog is used. The
 * community picker reads and writes the selection held in the shared CustomerInfoManager
 * singleton, and its callbacks update the community text shown here.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogEditNameInputBinding;
import com.sf.tracer.ClickTracer;

import app.customer.CustomerInfoManager;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.List;

public abstract class CustomerInfoEditDialog extends AlertDialog {
    /**
     * Null until setCustomer runs; label clicks, restoreLabelColor and confirm all dereference it.
     */
    private WarehouseBean customer;
    /**
     * Set by setCustomerInfo, or created there when null is passed; confirm writes the four
     * community fields into it.
     */
    private CustomerInfoEntity customerInfo;
    private BaseMvpActivity activity;
    private DialogEditNameInputBinding binding;
    /**
     * Created lazily on the first tap of the community row and reused afterwards.
     */
    private CommunityDialogHelper communityPicker;

    /**
     * Lowest accepted length of the trimmed name, checked on confirm; the default 0 lets any
     * non-empty name pass.
     */
    private int minLength = 0;

    /**
     * Instantiates a new Customer info edit dialog.
     *
     * @param activity the activity
     */
    public CustomerInfoEditDialog(BaseMvpActivity activity) {
        super(activity, R.style.dialog_style_four);
        this.activity = activity;
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_edit_name_input, null, false);
        // Gives the window a width factor of 0.85 and centers it; the listeners are bound once
        // here, so they survive repeated setter calls.
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.85f, 0, Gravity.CENTER);
        bindListeners();
    }

    // Marks the community matching the entered name as selected before showing the picker
    @ClickTracer()
    private void showCommunityPicker() {
        // Tells the picker's show call whether this instance was just created, so it can do
        // first-time setup.
        boolean createDialog = false;
        if (communityPicker == null) {
            communityPicker = CommunityDialogHelper.newInstance(activity);
            createDialog = true;
        }
        // An empty community field clears the cached selection, so the picker opens with nothing
        // chosen.
        if (TextUtils.isEmpty(getCommunityName())) {
            CustomerInfoManager.getInstance().cacheSelectedCommunity(null);
        } else {
            if (!CollectionUtils.isEmptyCollection(CustomerInfoManager.getInstance().getCommunityList())) {
                List<CustomerCommunityBean> communityList = CustomerInfoManager.getInstance().getCommunityList();
                // Marks every community whose name equals the field as selected and clears all
                // others; if several share that name, the last one is the cached selection.
                for (CustomerCommunityBean customerCommunityBean : communityList) {
                    if (getCommunityName().equals(customerCommunityBean.communityName)) {
                        customerCommunityBean.setSelected(true);
                        CustomerInfoManager.getInstance().cacheSelectedCommunity(customerCommunityBean);
                    } else {
                        customerCommunityBean.setSelected(false);
                    }
                }
            }
        }

        // The listener is set again on every open; both callbacks route to the private handlers
        // below, which update the visible community name.
        communityPicker.setListener(new CommunityDialogHelper.CommunitySelectListener() {
            @Override
            public void onUnitSaved(String key, CustomerCommunityBean customerCommunityBean, String newText) {
                CustomerInfoEditDialog.this.onCommunityRenamed(key, customerCommunityBean, newText);
            }

            @Override
            public void onUnitChecked(String key, CustomerCommunityBean customerCommunityBean) {
                CustomerInfoEditDialog.this.onCommunitySelected(key, customerCommunityBean);
            }
        });
        communityPicker.show(createDialog);
    }

    /**
     * Used for the four main labels; it always clears the "need call" and "feng chao" highlights.
     */
    private void setMainLabelSelection(boolean red, boolean yellow, boolean blacklist, boolean deliveryHome) {
        setLabelSelection(red, yellow, blacklist, deliveryHome, false, false);
    }

    /**
     * Selected labels are shown selected and bold and all others in the normal typeface, so at
     * most one label is normally highlighted.
     */
    private void setLabelSelection(boolean red, boolean yellow, boolean blacklist, boolean deliveryHome, boolean callBefore, boolean fengChao) {
        binding.tvLabelRed.setSelected(red);
        binding.tvLabelYellow.setSelected(yellow);
        binding.tvLabelBlacklist.setSelected(blacklist);
        binding.tvLabelHomeDelivery.setSelected(deliveryHome);
        binding.tvLabelNeedCall.setSelected(callBefore);
        binding.tvLabelFengChao.setSelected(fengChao);
        binding.tvLabelRed.setTypeface(red ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.tvLabelYellow.setTypeface(yellow ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.tvLabelBlacklist.setTypeface(blacklist ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.tvLabelHomeDelivery.setTypeface(deliveryHome ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.tvLabelNeedCall.setTypeface(callBefore ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.tvLabelFengChao.setTypeface(fengChao ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private String getBuildingNumber() {
        return binding.etBuildingNumber.getText().toString().trim();
    }

    private String getHouseNumber() {
        return binding.etHouseNumber.getText().toString().trim();
    }

    /**
     * Unlike the number getters, this one is not trimmed; onCommunityRenamed trims the same text
     * itself before comparing.
     */
    private String getCommunityName() {
        return binding.tvCommunityName.getText().toString();
    }

    private String getUnitNumber() {
        return binding.etUnitNumber.getText().toString().trim();
    }

    private void restoreLabelColor() {
        // The stored color key doubles as the label key, so "YELLOW" rewrites customerLabel to
        // "标黄" and highlights yellow. An empty or unknown color hits the final branch of
        // setCustomerLabel, which clears all highlights and leaves the customer fields as they
        // are.
        setCustomerLabel(customer.customerLabelColor, true);
    }

    private void bindListeners() {
        // Checks run in order: an empty name, a name shorter than minLength, and a unit given
        // without a building each show a toast and return early, leaving customerInfo and customer
        // unchanged.
        binding.tvConfirm.setOnClickListener(v -> {
            String nameText = getCustomerName();
            String communityValue = getCommunityName();
            String buildingNumberText = getBuildingNumber();
            String unitNumberText = getUnitNumber();
            String houseNumberText = getHouseNumber();
            if (!TextUtils.isEmpty(nameText)) {
                // With minLength 4, the name "张三" has length 2 and is rejected; with the default
                // 0, this check never fails.
                if (nameText.length() < minLength) {
                    ToastUtil.getInstance().showToast("需4-12个字");
                    return;
                }
                // A building number without a unit number is accepted; only the reverse is
                // refused.
                if (!TextUtils.isEmpty(unitNumberText) && TextUtils.isEmpty(buildingNumberText)) {
                    ToastUtil.getInstance().showToastForce("请填写楼栋号");
                    return;
                }
                customerInfo.setCommunityName(communityValue);
                customerInfo.setCommunityBuildingNumber(buildingNumberText);
                customerInfo.setCommunityUnitNumber(unitNumberText);
                customerInfo.setCommunityHouseNumber(houseNumberText);
                ViewUtils.hideKeyboard(binding.etName);
                customer.customerName = nameText;
                // Both objects are handed over before the dialog is dismissed, so the subclass
                // sees the final field values.
                onCustomerSaved(customer, customerInfo);
                dismiss();
            } else {
                ToastUtil.getInstance().showToast("请输入客户姓名");
            }
        });

        binding.tvCancel.setOnClickListener(v -> {
            ViewUtils.hideKeyboard(binding.etName);
            dismiss();
        });

        // Requests a numeric keyboard for the three number fields without changing how their text
        // is displayed.
        binding.etUnitNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        binding.etBuildingNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        binding.etHouseNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Each tap passes the opposite of the view's current selected state, so a second tap on
        // the same label deselects it and clears the customer label.
        binding.tvLabelRed.setOnClickListener(v -> setCustomerLabel("RED", !binding.tvLabelRed.isSelected()));
        binding.tvLabelBlacklist.setOnClickListener(v -> setCustomerLabel("BLACKLIST", !binding.tvLabelBlacklist.isSelected()));
        binding.tvLabelYellow.setOnClickListener(v -> setCustomerLabel("YELLOW", !binding.tvLabelYellow.isSelected()));
        binding.tvLabelHomeDelivery.setOnClickListener(v -> setCustomerLabel("HOME_DELIVERY", !binding.tvLabelHomeDelivery.isSelected()));
        binding.tvLabelNeedCall.setOnClickListener(v -> setCustomerLabel("need_call", !binding.tvLabelNeedCall.isSelected()));
        binding.tvLabelFengChao.setOnClickListener(v -> setCustomerLabel("feng_chao", !binding.tvLabelFengChao.isSelected()));
        binding.viewSelectCommunity.setOnClickListener(v -> showCommunityPicker());
    }

    /**
     * Records the choice in the shared manager, refreshes the open picker's list to show it, then
     * puts the name in the community field.
     */
    private void onCommunitySelected(String key, CustomerCommunityBean customerCommunityBean) {
        CustomerInfoManager.getInstance().selectCommunity(customerCommunityBean);
        if (communityPicker != null) {
            communityPicker.refreshList();
        }
        binding.tvCommunityName.setText(customerCommunityBean.communityName);
    }

    private void onCommunityRenamed(String key, CustomerCommunityBean customerCommunityBean, String newName) {
        String oldName = binding.tvCommunityName.getText().toString().trim();
        // The field changes only if the renamed community is the one currently shown; the
        // comparison uses its old name against the trimmed field text.
        if (!customerCommunityBean.communityName.equals(oldName)) {
            return;
        }
        binding.tvCommunityName.setText(newName);
    }

    /**
     * Keeps a single label: selecting one sets customerLabel to its display text and
     * customerLabelColor to its key, and deselecting clears both. For example, ("RED", true) gives
     * "标红"/"RED" with only red shown bold. An unknown key clears every highlight but leaves the
     * fields untouched.
     */
    private void setCustomerLabel(String label, boolean selected) {
        if ("RED".equals(label)) {
            if (selected) {
                customer.customerLabel = "标红";
                customer.customerLabelColor = "RED";
            } else {
                customer.customerLabel = "";
                customer.customerLabelColor = "";
            }
            setMainLabelSelection(selected, false, false, false);
        } else if ("YELLOW".equals(label)) {
            if (selected) {
                customer.customerLabel = "标黄";
                customer.customerLabelColor = "YELLOW";
            } else {
                customer.customerLabel = "";
                customer.customerLabelColor = "";
            }
            setMainLabelSelection(false, selected, false, false);
        } else if ("BLACKLIST".equals(label)) {
            if (selected) {
                customer.customerLabel = "黑名单";
                customer.customerLabelColor = "BLACKLIST";
            } else {
                customer.customerLabel = "";
                customer.customerLabelColor = "";
            }
            setMainLabelSelection(false, false, selected, false);
        } else if ("HOME_DELIVERY".equals(label)) {
            if (selected) {
                customer.customerLabel = "上门";
                customer.customerLabelColor = "HOME_DELIVERY";
            } else {
                customer.customerLabel = "";
                customer.customerLabelColor = "";
            }
            setMainLabelSelection(false, false, false, selected);
        } else if ("need_call".equals(label)) {
            if (selected) {
                customer.customerLabel = "需电联";
                customer.customerLabelColor = "need_call";
            } else {
                customer.customerLabel = "";
                customer.customerLabelColor = "";
            }
            setLabelSelection(false, false, false, false, selected, false);
        } else if ("feng_chao".equals(label)) {
            if (selected) {
                customer.customerLabel = "丰巢";
                customer.customerLabelColor = "feng_chao";
            } else {
                customer.customerLabel = "";
                customer.customerLabelColor = "";
            }
            setLabelSelection(false, false, false, false, false, selected);
        } else {
            setLabelSelection(false, false, false, false, false, false);
        }
    }

    private void setBuildingNumberText(String text) {
        // The text passes through StringUtil2.nullToEmpty before being set, and the same is done
        // by the three setters below.
        binding.etBuildingNumber.setText(StringUtil2.nullToEmpty(text));
    }

    private void setHouseNumberText(String text) {
        binding.etHouseNumber.setText(StringUtil2.nullToEmpty(text));
    }

    private void setCommunityNameText(String text) {
        binding.tvCommunityName.setText(StringUtil2.nullToEmpty(text));
    }

    private void setUnitNumberText(String text) {
        binding.etUnitNumber.setText(StringUtil2.nullToEmpty(text));
    }


    /**
     * Show input.
     *
     * @param hint      the hint
     * @param info      the info
     * @param maxLength the max length
     * @param rawInput  the raw input
     */
    public void showInput(String hint, String info, int maxLength, int rawInput) {
        // Reuses the current minLength, so a lower bound set by an earlier showInputWithLimit call
        // stays in force.
        showInputWithLimit(hint, info, minLength, maxLength, rawInput);
    }

    /**
     * Show input with limit.
     *
     * @param hint          the hint
     * @param info          the info
     * @param startLength   the start length
     * @param maxLength     the max length
     * @param rawInput      the raw input
     */
    public void showInputWithLimit(String hint, String info, int startLength, int maxLength, int rawInput) {
        this.minLength = startLength;
        // The LengthFilter also applies to the setText below, so longer text is cut to maxLength.
        binding.etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        binding.etName.setInputType(rawInput);
        binding.etName.setHint(hint);
        binding.etName.setText(info);
        if (!TextUtils.isEmpty(info)) {
            // Clamps the cursor to the filtered length; for example, with maxLength 12 and 15
            // characters of info, the cursor goes to 12.
            int length = Math.min(maxLength, info.length());
            binding.etName.setSelection(length);
        }
        binding.etName.requestFocus();
        ViewUtils.showKeyboard(binding.etName);
    }



    /**
     * Sets customer.
     *
     * @param customer the customer
     */
    public void setCustomer(WarehouseBean customer) {
        // Label edits go to the stored bean rather than the caller's argument, and
        // restoreLabelColor then syncs the highlights with its color.
        this.customer = customer.copyCustomer(customer);
        restoreLabelColor();
    }

    /**
     * Sets customer info.
     *
     * @param customerName the customer name
     * @param ci           the ci
     */
    public void setCustomerInfo(String customerName, CustomerInfoEntity ci) {
        // A null entity is replaced by a fresh one so confirm always has an object to write into;
        // the fields are then filled from whichever is used.
        if (ci == null) {
            customerInfo = new CustomerInfoEntity();
        } else {
            customerInfo = ci;
        }
        this.setCommunityNameText(customerInfo.getCommunityName());
        this.setBuildingNumberText(customerInfo.getCommunityBuildingNumber());
        this.setUnitNumberText(customerInfo.getCommunityUnitNumber());
        this.setHouseNumberText(customerInfo.getCommunityHouseNumber());
    }

    /**
     * Gets customer name.
     *
     * @return the customer name
     */
    public String getCustomerName() {
        // Trimmed, so a name of only spaces counts as empty on confirm.
        return binding.etName.getText().toString().trim();
    }

    /**
     * On customer saved.
     *
     * @param customer the customer
     * @param ci       the ci
     */
    public abstract void onCustomerSaved(WarehouseBean customer, CustomerInfoEntity ci);
}
