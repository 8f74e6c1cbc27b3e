/*
 * Shows the cancel-reason screen: a list of preset reasons plus a free-text field, with a confirm
 * button that submits through the presenter. User actions go to the presenter, which calls back
 * through the SendCancelView methods to refresh the list, clear input or toggle the button. Launch
 * it with onStartActivity so the order code arrives under the extra the presenter reads.
 */
package com.sf.business.module.send.cancel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.order.CancelReasonBean;
import com.sf.business.module.adapter.SendCancelAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityOrderCancelReasonBinding;

import app.util2.ViewUtils;

import java.util.List;

/**
 * 选择取消原因
 */
public class SendCancelReasonActivity extends BaseMvpActivity<SendCancelPresenter> implements SendCancelView {

    private ActivityOrderCancelReasonBinding binding;

    private SendCancelAdapter adapter;


    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.layoutBottomTwo.confirmButton.setText("确认取消");
        binding.layoutBottomTwo.cancelButton.setText("暂不取消");

        // Stays disabled until a reason is selected or text is typed.
        binding.layoutBottomTwo.confirmButton.setEnabled(false);

        binding.layoutBottomTwo.confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.submitCancel();
            }
        });
        binding.layoutBottomTwo.cancelButton.setOnClickListener(v -> finish());

        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        binding.reasonEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Reports whether the trimmed text is non-empty; the direct setEnabled below runs
                // after the presenter's own setSubmitEnabled, so the button ends up following
                // hasText.
                boolean hasText = s.toString().trim().length() > 0;
                mPresenter.onInputChanged(hasText);
                binding.layoutBottomTwo.confirmButton.setEnabled(hasText);
            }
        });

        // Runs last, after listeners and the layout manager are set, because it starts the reason
        // request whose result builds the adapter.
        mPresenter.initData(getIntent());
    }

    public static void onStartActivity(Activity activity, String orderCode) {
        Intent intent = new Intent(activity, SendCancelReasonActivity.class);
        intent.putExtra("intoData", orderCode);
        // Request code 103 identifies this screen's result in the caller's onActivityResult.
        activity.startActivityForResult(intent, 103);
    }


    @Override
    public void clearInputFocus() {
        binding.reasonEditText.clearFocus();
        ViewUtils.hideKeyboard(binding.reasonEditText);
    }

    @Override
    protected SendCancelPresenter createPresenter() {
        return new SendCancelPresenterImpl();
    }

    @Override
    public void clearInput() {
        binding.reasonEditText.getText().clear();
    }

    @Override
    public void refreshReasonList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showReasons(List<CancelReasonBean> reasons) {
        // The adapter is created only on the first call; later calls leave the existing adapter
        // and its data in place.
        if (adapter == null) {
            adapter = new SendCancelAdapter(this, reasons);
            // The adapter's sub-index is dropped; only the row position and bean reach the
            // presenter.
            adapter.setListener((position, subIndex, bean) -> mPresenter.onReasonSelected(position, bean));
            binding.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        binding.layoutBottomTwo.confirmButton.setEnabled(enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before initView, which dereferences it throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_cancel_reason);
        initView();
    }

    @Override
    public String getReasonInput() {
        return binding.reasonEditText.getText().toString().trim();
    }
}
