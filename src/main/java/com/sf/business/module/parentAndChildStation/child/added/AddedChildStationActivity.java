/*
 * Screen where a code is typed and submitted to add a child station. Every text change sends the
 * trimmed input to the presenter's onInputChanged, which turns the submit button on or off. A
 * submit tap hides the keyboard and asks the presenter to submit, and the presenter reads the text
 * back through getInputText. A separate button opens a QR code download dialog.
 */
package com.sf.business.module.parentAndChildStation.child.added;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.business.utils.dialog.DownloadQrCodeDialog;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddedChildStationBinding;

import app.util2.ViewUtils;

public class AddedChildStationActivity extends BaseMvpActivity<AddedChildStationPresenter>
        implements AddedChildStationView {

    private ActivityAddedChildStationBinding binding;
    private DownloadQrCodeDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(
                this, R.layout.activity_added_child_station);
        initView();
    }

    @Override
    protected AddedChildStationPresenter createPresenter() {
        return new AddedChildStationPresenterImpl();
    }

    private void initView() {
        // 标题点击事件
        binding.titleBar.setLeftClickListener(view -> {
            ViewUtils.hideKeyboard(binding.inputEdit);
            finish();
        });
        // 提交按钮点击
        binding.submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ViewUtils.hideKeyboard(binding.inputEdit);
                // 通知presenter处理提交
                mPresenter.submit();
            }
        });
        // 输入框变化监听
        binding.inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The input is trimmed before it is checked, so "  12345 " counts as five
                // characters and leaves the button disabled.
                mPresenter.onInputChanged(s.toString().trim());
            }
        });
        //下载二维码按钮事件
        binding.downloadQrButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                showDialog();
            }
        });
        // 自动获取焦点
        binding.inputEdit.requestFocus();
        // 处理传入的Intent数据
        mPresenter.handleIntent(getIntent());
    }

    /**
     * The dialog is created on first use and reused after that, so it is added to the inherited
     * dialogs list only once, when it is created.
     */
    public void showDialog(){
        if(dialog==null){
            dialog=new DownloadQrCodeDialog(this);
            dialogs.add(dialog);
        }
        dialog.show();

    }

    @Override
    public String getInputText() {
        return binding.inputEdit.getText().toString().trim();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        binding.submitButton.setEnabled(enabled);
    }
}
