/*
 * A bottom wheel picker for choosing one dictionary entry. The constructor fills the wheel with
 * each entry's dictLabel and moves it to the entry marked selected. The right title button hands
 * subclasses the title together with the label under the wheel and then closes. The left button
 * only closes.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogRecriutmentPaymentBinding;

import app.util2.ViewUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class RecruitmentPaymentDialog extends AlertDialog {
    private DialogRecriutmentPaymentBinding binding;
    /**
     * setupWheel appends the labels here, and the wheel adapter is built over this list.
     */
    private List<String> list = new ArrayList<>();

    protected RecruitmentPaymentDialog(Context context, String title, List<DictTypeBean> dataList) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_recriutment_payment, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1f, 0.35f, Gravity.BOTTOM);
        setupWheel(title, dataList);
    }

    private void setupWheel(String title, List<DictTypeBean> list) {
        binding.titleView.setTitle(title);
        binding.titleView.setLeftContent(-1, "取消");
        binding.titleView.setLeftClickListener(v -> dismiss());
        binding.titleView.setRightClickListener(v -> {
            // The current item is read when confirming, not when scrolling. The cast to String
            // holds because the adapter wraps the label list.
            int index = binding.typeWheel.getCurrentItem();
            onPicked(title, (String) binding.typeWheel.getAdapter().getItem(index));
            dismiss();
        });
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i).dictLabel);
            // If several entries are marked selected, the last one wins, since each later
            // setCurrentItem overrides the earlier one.
            if (list.get(i).isSelected()) {
                binding.typeWheel.setCurrentItem(i);
            }
        }
        // With cyclic scrolling off, the wheel stops at the first and last labels instead of
        // wrapping around.
        binding.typeWheel.setCyclic(false);
        binding.typeWheel.setDividerWidth(ViewUtils.getDimenPixelSize(R.dimen.dp_1));
        binding.typeWheel.setDividerColor(ViewUtils.getColor3(R.color.auto_spacing));
        binding.typeWheel.setLineSpacingMultiplier(2.5f);
        binding.typeWheel.setTextColorCenter(ViewUtils.getColor3(R.color.home_text_normal_color));
        binding.typeWheel.setTextColorOut(ViewUtils.getColor3(R.color.auto_unable_text));
        binding.typeWheel.setTextSize(20);
        binding.typeWheel.setAlphaGradient(true);
        binding.typeWheel.setTextXOffset(1);
        binding.typeWheel.setGravity(Gravity.CENTER);
        binding.typeWheel.setAdapter(new ArrayWheelAdapter<>(this.list));
    }

    public abstract void onPicked(String title, String type);
}
