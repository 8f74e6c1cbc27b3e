/*
 * Withdrawal form with an amount input, bank card row, fee breakdown, warning text, tip and
 * confirm button. Every user action goes to the presenter, which reads the form back through the
 * getters and changes it through the setters. The fee breakdown and the warning never show
 * together: showServiceCharges hides the warning and shows the fees, and showWarning does the
 * reverse. isFeeShown reports which of the two is showing. The bank card dialog is built on first
 * use and reused after that.
 */
package com.sf.business.module.personalCenter.finance.withdrawal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.finance.BankCardBean;
import com.sf.api.bean.finance.WithdrawServiceChargesBean;
import com.sf.business.module.data.BaseSelectIconItemEntity;
import com.sf.business.module.personalCenter.finance.bankCard.add.AddBankCardActivity;
import com.sf.business.utils.dialog.ExpressBrandDialog;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityWithdrawalBinding;

import app.util.ActivityRouter;

import java.util.List;

public class WithdrawalActivity extends BaseMvpActivity<WithdrawalPresenter> implements WithdrawalView {

    /**
     * Built on the first showBankCardDialog call, then reused with fresh items each time.
     */
    private ExpressBrandDialog dialog;
    private ActivityWithdrawalBinding binding;

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.tvTip.setOnClickListener(v -> mPresenter.onTipClick());
        binding.btnConfirm.setOnClickListener(v -> mPresenter.onConfirm());
        binding.bankCardLayout.setOnClickListener(v -> mPresenter.onSelectBankCard());
        binding.ivClear.setOnClickListener(v -> mPresenter.onFillAllowedAmountClick());
        binding.amountInputView.setTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the trimmed text, so an input of only spaces arrives as an
                // empty string.
                mPresenter.onInputChanged(s.toString().trim());
            }
        });
        binding.amountInputView.getEtInput().requestFocus();
        // Runs after all listeners are set, so any view updates made in handleIntent land on a
        // fully wired form.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public String getInputContent() {
        return binding.amountInputView.getInputContent();
    }

    @Override
    public void showBankCard(BankCardBean bankCard) {
        //赋值银行卡的名称
        binding.tvBankName.setText(bankCard.getText());
        binding.ivBankIcon.setImageResource(bankCard.getDefaultRawId());
    }

    @Override
    protected WithdrawalPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    public void setInputHint(String hint, boolean clearVisible) {
        binding.amountInputView.getEtInput().setHint(hint);
        binding.ivClear.setVisibility(clearVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAmountLabel(String label) {
        binding.tvAmountLabel.setText(label);
    }

    @Override
    public String getReceivedAmount() {
        // Reads back the text that showServiceCharges last set; it only reflects a real fee result
        // while isFeeShown is true.
        return binding.tvReceivedAmount.getText().toString().trim();
    }

    //获取银行名称
    @Override
    public String getBankName() {
        return binding.tvBankName.getText().toString().trim();
    }

    // 增加服务费明细才要
    @Override
    public boolean isFeeShown() {
        // True only after showServiceCharges and before the next showWarning, which hides this
        // layout.
        return binding.feeDetailLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getTaxAmount() {
        return binding.tvTaxAmount.getText().toString().trim();
    }

    @Override
    public void showBankCardDialog(List<BankCardBean> bankCards) {
        if (dialog == null) {
            // The dialog's items are the BankCardBean list passed to setItems, which makes the
            // cast in onItemSelected hold.
            dialog = new ExpressBrandDialog(this) {
                @Override
                protected void onItemSelected(String from, BaseSelectIconItemEntity data, Object click) {
                    mPresenter.onBankCardSelected(from, (BankCardBean) data);
                }

                @Override
                protected void onRightAction(String from) {
                    // The right-hand button opens the add-card screen instead of choosing a card.
                    Intent intent = new Intent(getViewContext(), AddBankCardActivity.class);
                    ActivityRouter.startRoutedActivity(getViewContext(), intent);
                }
            };
            // Added to the activity's dialogs collection, which the base activity holds.
            dialogs.add(dialog);
            dialog.setRightButton("新增");
        }
        // The items are replaced on every call, so a reused dialog always shows the latest card
        // list.
        dialog.setItems("银行卡选择", "银行卡选择", bankCards, null);
        dialog.show();
    }

    @Override
    public String getFeeAmount() {
        return binding.tvFeeAmount.getText().toString().trim();
    }

    @Override
    public void setInputText(String val) {
        binding.amountInputView.setInputText(val);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView wires the listeners through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdrawal);
        setStatusBarColor(R.color.auto_item_background, true);
        initView();
    }

    /**
     * 显示服务费
     */
    @Override
    public void showServiceCharges(WithdrawServiceChargesBean data) {
        binding.tvWarning.setVisibility(View.GONE);
        binding.feeDetailLayout.setVisibility(View.VISIBLE);
        binding.tvFeeAmount.setText(data.getFeeAmount());
        binding.tvTaxAmount.setText(data.getTaxAmount());
        binding.tvReceivedAmount.setText(data.getReceivedAmount());
    }

    @Override
    public void setSelection(int selection) {
        binding.amountInputView.setSelection(selection);
    }

    @Override
    public void showTip(String tipMsg) {
        binding.tvTip.setText(tipMsg);
        binding.tvTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        binding.btnConfirm.setEnabled(enabled);
    }

    @Override
    public void showWarning(boolean isRisk, String message) {
        binding.tvWarning.setVisibility(View.VISIBLE);
        binding.tvWarning.setText(message);
        // The selected state carries the risk flag, so the layout can style a risk warning apart
        // from a plain one.
        binding.tvWarning.setSelected(isRisk);
        binding.feeDetailLayout.setVisibility(View.GONE);
    }

}
