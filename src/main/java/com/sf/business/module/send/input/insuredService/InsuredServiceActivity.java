/*
 * Screen where the user enters a declared value and, outside edit mode, sees the fee for it. It
 * only shows values and passes input on; parsing, order updates and fee requests are left to
 * InsuredServicePresenter. onCreate binds the layout, then initView sets up the listeners before
 * it passes the launch intent to the presenter, so the views exist when the presenter calls back
 * with setDeclaredValueText or showFee. A typed value is handed to the presenter either on the
 * keyboard's done action or when the keyboard hides while the input still has focus.
 */
package com.sf.business.module.send.input.insuredService;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityInsuredServiceBinding;

import app.util2.ViewUtils;

/** 保价服务界面 */
public class InsuredServiceActivity extends BaseMvpActivity<InsuredServicePresenter> implements InsuredServiceView {
    private ActivityInsuredServiceBinding binding;

    @NonNull
    @Override
    protected InsuredServicePresenter createPresenter() {
        return new InsuredServicePresenterImpl();
    }

    @Override
    public void setDeclaredValueText(String intoData) {
        binding.inputField.setText(intoData);
    }

    @Override
    public void setFeeVisible(boolean show) {
        binding.firstText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getInputValue() {
        return binding.inputField.getText().toString().trim();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insured_service);
        initView();
    }

    private void initView() {
        // Registered on the root view's tree so every layout pass, including those caused by the
        // keyboard opening or closing, reaches globalLayoutListener; onDestroy removes the same
        // instance.
        binding.getRoot().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        binding.tabBarView.setLeftClickListener(v -> finish());
        binding.layoutBottomOne.btnConfirm.setText("保价");
        binding.layoutBottomOne.btnConfirm.setEnabled(true);
        // Confirm hands over nothing itself: the presenter's submit reads the current text through
        // getInputValue, so a value typed but never handed over by done or keyboard hiding is
        // still saved.
        binding.layoutBottomOne.btnConfirm.setOnClickListener(v -> mPresenter.submit("保价"));
        binding.secondText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Returning false lets the default editor action run as well, so the done key keeps its
        // normal behaviour after the value is handed over.
        binding.inputField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mPresenter.onValueEntered(binding.inputField.getText().toString().trim());
            }
            return false;
        });
        // Called last so every listener is in place before the presenter fills in the value and
        // may start a fee request.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the exact listener instance added in initView, so the observer stops calling
        // back into this finished screen.
        binding.getRoot().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Runs on every global layout pass. Closing the keyboard while the input has focus counts as
     * finishing entry, the same as done, and clearing focus makes later passes skip, so one entry
     * is handed over only once.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> {
        if (!ViewUtils.isKeyboardShowing(binding.getRoot().getRootView())) { //隐藏状态
            if (binding.inputField.hasFocus() == true) {
                mPresenter.onValueEntered(binding.inputField.getText().toString().trim());
                binding.inputField.clearFocus();
            }
        }
    };

    @Override
    public void showFee(String content) {
        // content is HTML built from the presenter's format string, so Html.fromHtml renders the
        // coloured amount.
        binding.firstText.setText(Html.fromHtml(content));
    }

}
