/*
 * Lets the user enter a shelf count and a storey count and save them as one batch of new shelves.
 * createView inflates and binds the layout. initView starts the save button disabled, clamps each
 * field as it is typed, and sends both current values to the presenter's onInputChanged, which
 * answers through setSaveEnabled. Pressing save calls handleAction, and the presenter then reads
 * the counts back through getShelfCount and getShelfStorey. Every member that touches the binding
 * needs createView to have run first.
 */
package com.sf.business.module.dispatch.shelfCode.add.fragment.batch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentAddedBatchShelfNumBinding;

/**
 * 批量新增
 */
public class ShelfBatchAddFragment extends BaseMvpFragment<ShelfBatchAddPresenter> implements ShelfBatchAddView {
    /**
     * Assigned in createView; initView, the getters and setSaveEnabled all dereference it.
     */
    private FragmentAddedBatchShelfNumBinding binding;

    /**
     * Stores the type in the arguments bundle under the "intoData" key, and initData passes that
     * bundle to the presenter's handleArguments.
     */
    public static ShelfBatchAddFragment newInstance(int type) {
        ShelfBatchAddFragment fragment = new ShelfBatchAddFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intoData", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.handleArguments(getArguments());
    }

    @Override
    public String getShelfCount() {
        // Trimmed here because the model passes this text straight to Integer.parseInt, which
        // rejects surrounding spaces.
        return binding.etShelfCount.getText().toString().trim();
    }

    @Override
    public void initView(View view) {
        binding.tvConfirm.setText("保存");
        binding.tvConfirm.setEnabled(false);
        // The label "保存" must match the string the presenter compares in handleAction. No payload
        // is sent because the presenter reads both counts from the view.
        binding.tvConfirm.setOnClickListener(v -> presenter.handleAction("保存", null));
        binding.etShelfCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                try {
                    // A leading zero is dropped only when more text follows, so a lone "0" is
                    // kept. Each setText fires this watcher again, so "005" loses one zero per
                    // pass and ends as "5". Otherwise "250" is capped to "200". Empty or
                    // non-numeric text throws NumberFormatException, which is caught, and the text
                    // is left as typed.
                    if (content.length() > 1 && content.startsWith("0")) {
                        content = content.substring(1);
                        binding.etShelfCount.setText(content);
                    } else if (Integer.parseInt(content) > 200) {
                        content = "200";
                        binding.etShelfCount.setText("200");
                    }
                } catch (NumberFormatException ex) {

                }
                // content is re-read from the field here, since nested passes may have shortened it
                // further, so the cursor lands at the end after any rewrite.
                content = binding.etShelfCount.getText().toString();
                binding.etShelfCount.setSelection(content.length());
                // Sends the final shelf text and the current storey text so the presenter can
                // decide whether save is enabled.
                presenter.onInputChanged(content, getShelfStorey());
            }
        });
        binding.etShelfHighNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                try {
                    // Zero or negative values clear the field, and anything above 9 becomes "9",
                    // so "15" turns into "9". Empty text fails to parse and is left alone. Each
                    // setText re-enters this watcher once, and the new text then passes unchanged.
                    int c = Integer.parseInt(s.toString());
                    if (c <= 0) {
                        content = "";
                        binding.etShelfHighNum.setText("");
                    } else if (c > 9) {
                        content = "9";
                        binding.etShelfHighNum.setText("9");
                    }
                } catch (NumberFormatException ex) {

                }
                // Uses the local content rather than re-reading the field; it matches whatever
                // setText wrote, or the unchanged input.
                binding.etShelfHighNum.setSelection(content.length());
                presenter.onInputChanged(getShelfCount(), content);
            }
        });
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates without attaching to the container, since the fragment framework attaches the
        // returned root itself.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_added_batch_shelf_num, container, false));
        return binding.getRoot();
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        // Called by the presenter after every edit of either field.
        binding.tvConfirm.setEnabled(enabled);
    }

    @NonNull
    @Override
    protected ShelfBatchAddPresenter createPresenter() {
        return new ShelfBatchAddPresenterImpl();
    }

    @Override
    public String getShelfStorey() {
        return binding.etShelfHighNum.getText().toString().trim();
    }
}
