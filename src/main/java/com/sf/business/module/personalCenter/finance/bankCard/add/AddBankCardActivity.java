/*
 * Screen where the user types a bank card number next to a read-only name and masked ID supplied
 * by the presenter. It sends each edit and the confirm tap to AddBankCardPresenter, and hands the
 * typed number back through getBankNumber. onCreate binds the layout before initView, so binding
 * exists before any listener or presenter callback uses it.
 */
package com.sf.business.module.personalCenter.finance.bankCard.add;

import android.os.Bundle;
import android.text.Editable;

import androidx.databinding.DataBindingUtil;

import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddBankCardBinding;

import app.util2.StringUtil2;

public class AddBankCardActivity extends BaseMvpActivity<AddBankCardPresenter> implements AddBankCardView {
    private ActivityAddBankCardBinding binding;

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        // The confirm button starts disabled and changes only through setSubmitEnabled, which the
        // presenter calls on every text change.
        setSubmitEnabled(false);
        binding.tvConfirm.setOnClickListener(v -> mPresenter.onSubmit());
        binding.civBankCard.getEtContent().requestFocus();
        binding.civBankCard.getEtContent().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.onBankNumberChanged(s.toString().trim());
            }
        });
        // initData runs last, so any view callback it triggers finds the binding and listeners
        // already in place.
        mPresenter.initData(getIntent());
    }

    @Override
    protected AddBankCardPresenter createPresenter() {
        return new AddBankCardPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_bank_card);
        setStatusBarColor(R.color.auto_item_background, true);
        initView();
    }

    @Override
    public void showCertificationInfo(String name, String idCard) {
        binding.civName.setText(StringUtil2.nullToEmpty(name));
        binding.civIdCard.setText(StringUtil2.nullToEmpty(idCard));
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        binding.tvConfirm.setEnabled(enable);
    }

    @Override
    public String getBankNumber() {
        return binding.civBankCard.getInputContent();
    }
}
