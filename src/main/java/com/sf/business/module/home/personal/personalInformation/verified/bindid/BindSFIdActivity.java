/*
 * Screen where the user enters an employee code to bind. The confirm button reads the trimmed
 * input and passes it to the presenter, which calls the model and, on success, calls the view's
 * onFinish. A text watcher keeps the button enabled only while the trimmed input is non-empty.
 * parseIntent runs last, after the layout and listeners are set up.
 */
package com.sf.business.module.home.personal.personalInformation.verified.bindid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityBindSfIdBinding;

import app.util.ActivityRouter;

public class BindSFIdActivity extends BaseMvpActivity<BindSFIdPresenter> implements BindSFIdView {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BindSFIdActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }


    private ActivityBindSfIdBinding binding;

    @Override
    protected BindSFIdPresenter createPresenter() {
        return new BindSFIdPresenterImpl();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bind_sf_id);

        binding.tabBarView.setLeftClickListener(v -> finish());

        binding.btnConfirm.setOnClickListener(v -> {
            String binderId = binding.etBindId.getText().toString().trim();
            mPresenter.submitEmployeeCode(binderId);
        });

        // Re-reads the field instead of using s, so the enable check uses the same trimmed value
        // the click handler submits. Input made only of spaces leaves the button disabled.
        binding.etBindId.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String binderId = binding.etBindId.getText().toString().trim();
                binding.btnConfirm.setEnabled(!TextUtils.isEmpty(binderId));
            }
        });
        mPresenter.parseIntent(getIntent());
    }

}
