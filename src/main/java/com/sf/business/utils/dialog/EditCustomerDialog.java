/*
 * Edits a customer name together with building, unit and house numbers in a centered dialog and
 * reports the result through the abstract onConfirm. Before the user confirms, bindData must
 * supply the entity whose numbers fill the three fields, and setWarehouse must supply the bean
 * that receives the name, because the confirm handler writes into both without a null check.
 * showInput or showInputWithMinLength then sets up the name field and opens the keyboard. Confirm
 * checks the name and the building-unit pairing, writes the trimmed numbers into the entity, sets
 * the name on the kept bean, calls onConfirm and dismisses.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogOnlyEditNameUnitInputBinding;

import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.dialog.BaseDialog;

public abstract class EditCustomerDialog extends AlertDialog {
    private BaseMvpActivity activity;
    private DialogOnlyEditNameUnitInputBinding binding;
    /**
     * Minimum name length checked on confirm; 0 lets any non-empty name pass. Only
     * showInputWithMinLength changes it, and otherwise it keeps its last value.
     */
    private int minLength = 0;

    private WarehouseBean warehouse;
    private CustomerInfoEntity customerInfo;

    public EditCustomerDialog(@NonNull BaseMvpActivity host) {
        super(host, R.style.dialog_style_four);
        activity = host;
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_only_edit_name_unit_input, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.85f, 0, Gravity.CENTER);

        setupListeners();
    }

    private String getBuildingNumber(){
        return binding.buildNumInput.getText().toString().trim();
    }

    private String getHouseNumber(){
        return binding.houseNumInput.getText().toString().trim();
    }

    private String getUnitNumber(){
        return binding.unitNumInput.getText().toString().trim();
    }

    private void setupListeners(){
        binding.autoConfirmButton.setOnClickListener(v->{
            String customerName = getCustomerName();
            String buildNumber = getBuildingNumber();
            String unitNumber = getUnitNumber();
            String houseNumber = getHouseNumber();
            if (TextUtils.isEmpty(customerName)) {
                ToastUtil.getInstance().showToast("请输入客户姓名");
                return;
            }
            // Compared against the trimmed name, so surrounding spaces do not count toward the
            // minimum.
            if (customerName.length() < minLength) {
                ToastUtil.getInstance().showToast("限4-12个字");
                return;
            }
            // A unit number needs a building number; a building or house number alone, or all
            // three empty, passes.
            if(!TextUtils.isEmpty(unitNumber) && TextUtils.isEmpty(buildNumber)){
                ToastUtil.getInstance().showToastForce("请填写楼栋号");
                return;
            }
            // These setters write into the same entity object that bindData stored, so a caller
            // that passed its own entity sees the new numbers even before onConfirm runs.
            customerInfo.setCommunityBuildingNumber(buildNumber);
            customerInfo.setCommunityUnitNumber(unitNumber);
            customerInfo.setCommunityHouseNumber(houseNumber);
            ViewUtils.hideKeyboard(binding.inputText);
            warehouse.customerName = customerName;
            onConfirm(warehouse, customerInfo);
            dismiss();
        });
        binding.autoCancelButton.setOnClickListener(v->{
            ViewUtils.hideKeyboard(binding.inputText);
            dismiss();
        });
        // setRawInputType changes only the content type, so the three fields get a number keyboard
        // without other field state being altered.
        binding.unitNumInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        binding.buildNumInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        binding.houseNumInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void setBuildingNumber(String buildingNumber){
        binding.buildNumInput.setText(StringUtil2.nullToEmpty(buildingNumber));
    }

    private void setHouseNumber(String houseNumber){
        binding.houseNumInput.setText(StringUtil2.nullToEmpty(houseNumber));
    }

    private void setUnitNumber(String unitNumber){
        binding.unitNumInput.setText(StringUtil2.nullToEmpty(unitNumber));
    }

    public String getCustomerName(){
        return binding.inputText.getText().toString().trim();
    }

    public void showInput(String hint, String content, int maxLength, int inputType) {
        // Passes the current minLength back in, so a minimum set by an earlier
        // showInputWithMinLength call stays in force.
        showInputWithMinLength(hint, content, minLength, maxLength, inputType);
    }

    public void showInputWithMinLength(String hint, String content, int minLength, int maxLength, int inputType) {
        this.minLength = minLength;
        // Replaces any existing filters. The length filter also applies to the setText call below,
        // so longer content is cut to maxLength.
        binding.inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        binding.inputText.setInputType(inputType);
        binding.inputText.setHint(hint);
        binding.inputText.setText(content);
        if (!TextUtils.isEmpty(content)) {
            // Puts the cursor at the end of the text; Math.min keeps it inside the possibly cut
            // text. For example, 15 characters of content with maxLength 12 put the cursor at 12.
            int position = Math.min(maxLength, content.length());
            binding.inputText.setSelection(position);
        }
        binding.inputText.requestFocus();
        ViewUtils.showKeyboard(binding.inputText);
    }

    public void setWarehouse(WarehouseBean warehouse){
        // Keeps what copyCustomer returns instead of the given bean, and the confirm handler sets
        // the new name on that kept bean.
        this.warehouse = warehouse.copyCustomer(warehouse);
    }

    public void bindData(String keyword, CustomerInfoEntity customerInfoEntity){
        // A null entity is replaced by a new one, so the number fields show that new entity's
        // values and confirm still has an object to write into.
        if(customerInfoEntity == null){
            this.customerInfo = new CustomerInfoEntity();
        }else {
            this.customerInfo = customerInfoEntity;
        }
        setBuildingNumber(this.customerInfo.getCommunityBuildingNumber());
        setUnitNumber(this.customerInfo.getCommunityUnitNumber());
        setHouseNumber(this.customerInfo.getCommunityHouseNumber());
    }

    /**
     * Called from the confirm handler after the entity and bean are updated and before dismiss,
     * with the kept warehouse bean and the bound entity.
     */
    public abstract void onConfirm(WarehouseBean warehouseBean, CustomerInfoEntity customerInfoEntity);
}
