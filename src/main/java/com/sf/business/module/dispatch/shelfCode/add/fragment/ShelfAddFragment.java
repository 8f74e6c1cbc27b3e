/*
 * Single-code entry page. The fragment forwards each trimmed edit and each save click to
 * ShelfAddPresenter, and the presenter updates the page through the ShelfAddView methods. After a
 * save succeeds, the presenter shows the new code's barcode in a dialog, and that dialog's print
 * button hands the code back to the presenter.
 */
package com.sf.business.module.dispatch.shelfCode.add.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.business.utils.dialog.ShelfBarcodeDialog;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentAddedShelfNumBinding;

import input.filter.MaxLengthFilter;

public class ShelfAddFragment extends BaseMvpFragment<ShelfAddBasePresenter> implements ShelfAddView {

    private FragmentAddedShelfNumBinding binding;
    private ShelfBarcodeDialog dialog;

    public static ShelfAddFragment newInstance(int type) {
        ShelfAddFragment fragment = new ShelfAddFragment();
        Bundle args = new Bundle();
        // The pager index goes into the arguments under intoData and reaches the presenter through
        // initData.
        args.putInt("intoData", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.handleArguments(getArguments());
    }

    @Override
    public void initView(View view) {
        binding.tvConfirm.setText("保存");
        // Save starts disabled. onInputChanged enables it once the trimmed text is non-empty, so
        // input made only of spaces keeps it off.
        binding.tvConfirm.setEnabled(false);
        binding.tvConfirm.setOnClickListener(v -> presenter.handleAction("保存", null));
        binding.etShelfNum.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.onInputChanged(s.toString().trim());
            }
        });
        // setFilters replaces the field's whole filter array, so any filters set in the layout no
        // longer apply.
        binding.etShelfNum.setFilters(new InputFilter[]{new MaxLengthFilter(5)});

        binding.etShelfNum.requestFocus();
    }

    @Nullable
    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_added_shelf_num, container, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected ShelfAddBasePresenter createPresenter() {
        return new ShelfAddPresenter();
    }

    @Override
    public String getInputText() {
        // The text is trimmed, so for input " A01 " both the duplicate lookup and the submit in
        // the presenter see "A01".
        return binding.etShelfNum.getText().toString().trim();
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        binding.tvConfirm.setEnabled(enable);
    }

    @Override
    public void clearInput() {
        // Clearing fires afterTextChanged with empty text, which makes the presenter disable save.
        binding.etShelfNum.getText().clear();
    }

    @Override
    public void showShelfCode(String shelfCode, Bitmap bitmap) {
        // The dialog is built once and then reused, with later saves only swapping in the new code
        // and bitmap. It goes into the inherited dialogs list only when it is created.
        if (dialog == null) {
            dialog = new ShelfBarcodeDialog(getViewContext()) {
                @Override
                public void onPrintClick(String shelfCode) {
                    presenter.handleAction("打印货架号", shelfCode);
                }
            };
            dialogs.add(dialog);
        }
        dialog.showBarcode(shelfCode, bitmap);
        dialog.show();
    }
}
