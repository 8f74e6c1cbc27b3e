/*
 * Screen listing an order's extra services: the fresh insurance toggle, packing, sign-return
 * receipts and value insurance, with a total fee. Each row passes its taps to
 * ValueAddedServicePresenter, which updates the order and calls the setters here. Both the title
 * back button and the hardware back key go through finishWithResult, so the presenter decides
 * whether the edited order is returned. The receipt-type dialog is built on first use and reused
 * afterwards.
 */
package com.sf.business.module.send.input.valueAddedService;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.ReceiptTypeEntity;
import com.sf.business.utils.dialog.MultipleSelectDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityValueAddedServiceBinding;

import java.util.List;

public class ValueAddedServiceActivity extends BaseMvpActivity<ValueAddedServicePresenter> implements ValueAddedServiceView {
    private ActivityValueAddedServiceBinding binding;
    private MultipleSelectDialog receiptTypeDialog;

    @NonNull
    @Override
    protected ValueAddedServicePresenter createPresenter() {
        return new ValueAddedServicePresenterImpl();
    }

    /**
     * When visible is false the checked state is left as it was; only visible calls change it.
     */
    @Override
    public void setFreshInsuranceState(boolean checked, boolean visible) {
        // visible: 为 true 时显示，为 false 时隐藏
        if (visible) {
            binding.preservationServiceView.setVisibility(View.VISIBLE);
            binding.preservationServiceView.setChecked(checked);
        } else {
            binding.preservationServiceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReceiptTypes(List<ReceiptTypeEntity> types) {
        // Created on first use and added to dialogs; its onConfirm passes the selected data list
        // to the presenter.
        if (receiptTypeDialog == null) {
            receiptTypeDialog = new MultipleSelectDialog(this, 0.4f) {
                @Override
                protected void onConfirm(String title, List<ReceiptTypeEntity> data, Object tag) {
                    mPresenter.onReceiptTypesSelected(data);
                }
            };
            dialogs.add(receiptTypeDialog);
        }
        // types is the model's cached list, so the selection flags the presenter set on it show up
        // each time the dialog opens.
        receiptTypeDialog.setData("选择回单类型", "签回单类型", types, null);
        receiptTypeDialog.show();
    }

    @Override
    public void setFeeText(String content) {
        binding.totalMoneyText.setText(content);
    }

    @Override
    public void setSignReturnText(String signReturnDes) {
        binding.receiptServiceView.setText(signReturnDes);
    }

    @Override
    public void setInsuranceText(String content) {
        binding.insuredServiceView.setText(content);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_value_added_service);

        initView();
    }

    private void initView() {
        // The title back button goes through the presenter instead of calling finish, so a result
        // can be set first.
        binding.titleView.setLeftClickListener(v -> mPresenter.finishWithResult());
        binding.preservationServiceView.setCheckedChangeListener(isChecked -> mPresenter.onFreshInsuranceToggled(isChecked));
        binding.packingServiceView.setViewClickListener(v -> mPresenter.openPackingScan());
        binding.receiptServiceView.setViewClickListener(v -> mPresenter.onSignReturnClick());
        binding.insuredServiceView.setViewClickListener(v -> mPresenter.openInsuredService());
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the default handling cannot finish without a result; other keys fall
        // through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mPresenter.finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setOptionsVisible(boolean enable) {
        // The presenter passes false in edit mode, which hides the fee layout.
        binding.feeValueLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPackingText(String content) {
        binding.packingServiceView.setText(content);
    }

}
