/*
 * Collects a free-text return reason and hands it back to the caller as an activity result under
 * the "intoData" extra. The back action closes the screen without a result, and the input field
 * takes focus as soon as the views are set up.
 */
package com.sf.business.module.dispatch.returnPartsOut;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BasePresenter;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityOtherReasonBinding;

import app.util2.ViewUtils;

public class OtherReasonActivity extends BaseMvpActivity {

    private ActivityOtherReasonBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_other_reason);

        initView();
    }


    private void initView() {
        binding.tabBarView.setLeftClickListener((v) -> {
            finish();
        });
        binding.btnConfirm.setOnClickListener((v) -> {
            // Whitespace is trimmed first, so input of only spaces counts as empty and the tap is
            // ignored, leaving the screen open.
            String data = binding.etReason.getText().toString().trim();
            if (TextUtils.isEmpty(data)) {
                return;
            }
            ViewUtils.hideKeyboard(binding.etReason);
            Intent intent = new Intent();
            intent.putExtra("intoData", data);
            // RESULT_OK plus the extra is what the caller's onActivityResult requires before it
            // uses the text.
            setResult(RESULT_OK, intent);
            finish();
        });
        binding.etReason.requestFocus();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
