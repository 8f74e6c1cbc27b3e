/*
 * A bottom-sheet wheel picker over a list of DictTypeBean items that cannot be dismissed by the
 * back button. setItems fills two parallel lists: the labels shown on the wheel and the beans they
 * stand for. It also moves the wheel to the item flagged as selected. The right title button takes
 * the bean at the wheel's current index and passes it, with the type and the stored payload, to
 * onDictPicked, which does nothing unless a subclass overrides it.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogOnlySignSettingTimeBinding;

import app.util2.ViewUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class DictTypePickerDialog extends AlertDialog {
    /**
     * Kept in step with dictItems: wheel index i shows labels[i] and stands for dictItems[i].
     */
    private List<String> labels = new ArrayList<>();
    private List<DictTypeBean> dictItems = new ArrayList<>();
    private Object payload;
    private DialogOnlySignSettingTimeBinding binding;

    protected DictTypePickerDialog(@NonNull Context context, String type, String typeName, List<DictTypeBean> items, Object payload) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_only_sign_setting_time, null, false);
        // Full width, with a height factor of 0.35, anchored at the bottom.
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, 0.35f, Gravity.BOTTOM);
        initContent(type, typeName, items, payload);
        setCancelable(false);
    }

    private void initContent(String type, String typeName, List<DictTypeBean> items, Object payload) {
        binding.titleBar.setTitle(typeName);
        binding.titleBar.setLeftContent(-1, "取消");
        binding.titleBar.setLeftClickListener(view -> dismiss());
        binding.titleBar.setRightClickListener(view -> {
            // The wheel index is used directly on dictItems; with an empty item list there is no
            // element to return.
            int pos = binding.wheelView.getCurrentItem();
            onDictPicked(type, dictItems.get(pos), this.payload);
            dismiss();
        });
        setItems(items, payload);
    }

    public void setItems(List<DictTypeBean> items, Object payload) {
        this.payload = payload;
        dictItems.clear();
        labels.clear();
        int selectPos;
        for (int i = 0; i < items.size(); i++) {
            labels.add(items.get(i).dictLabel);
            if (items.get(i).isSelected()) {
                // If several items are flagged as selected, the last one wins; if none is, the
                // wheel keeps its previous position.
                selectPos = i;
                binding.wheelView.setCurrentItem(selectPos);
            }
            dictItems.add(items.get(i));
        }
        binding.wheelView.setCyclic(false);
        binding.wheelView.setDividerWidth(ViewUtils.getDimenPixelSize(R.dimen.dp_1));
        binding.wheelView.setDividerColor(ViewUtils.getColor3(R.color.auto_spacing));
        binding.wheelView.setLineSpacingMultiplier(2.5f);
        binding.wheelView.setTextColorCenter(ViewUtils.getColor3(R.color.home_text_normal_color));
        binding.wheelView.setTextColorOut(ViewUtils.getColor3(R.color.auto_unable_text));
        binding.wheelView.setTextSize(20);
        binding.wheelView.setAlphaGradient(true);
        binding.wheelView.setTextXOffset(1);
        binding.wheelView.setGravity(Gravity.CENTER);
        // The adapter wraps the same labels list, so setItems must refill that list before this
        // call.
        binding.wheelView.setAdapter(new ArrayWheelAdapter<>(labels));
    }

    public void onDictPicked(String type, DictTypeBean item, Object payload) {

    }
}
