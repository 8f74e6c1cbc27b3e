/*
 * Shows a non-cancelable, centered dialog that lists remark options and lets the user pick one;
 * picking the "其他" entry reveals a free-text field. Confirm requires a pick and, for "其他",
 * non-blank typed text, then hands the resulting string to submitRemark. setRemarkList must run
 * before any pick can happen, because it creates the adapter and its selection listener; later
 * calls reuse that adapter with a new list.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.DetailAddRemarkAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogAddRemarkBinding;

import app.util2.ToastUtil;
import app.dialog.BaseDialog;

import java.util.List;

/**
 * 添加备注弹窗.
 */
public class AddRemarkDialog extends AlertDialog {
    private BaseMvpActivity activity;
    /**
     * Position of the flagged bean in remarkList, or -1 before the first pick. setRemarkList does
     * not reset it, so after a new list arrives it is read as a position in that list.
     */
    private int selectedIndex = -1;
    private DialogAddRemarkBinding binding;

    private DetailAddRemarkAdapter adapter;
    /**
     * Set on every tap, including a repeat tap on the item already flagged, and read only by the
     * confirm handler.
     */
    private String selectedRemark;
    private List<DictTypeBean> remarkList;

    public AddRemarkDialog(@NonNull BaseMvpActivity context) {
        super(context, R.style.dialog_style_four);
        activity = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_add_remark, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.85f, 0, Gravity.CENTER);
        setCancelable(false);

        setupListeners();
    }

    private void setupListeners() {
        binding.rvRemark.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        binding.btnAutoCancel.setOnClickListener(v -> dismiss());
        binding.btnAutoConfirm.setOnClickListener(v -> {
            if (TextUtils.isEmpty(selectedRemark)) {
                ToastUtil.getInstance().showToastForce("请添加备注");
                return;
            }

            // For "其他" the label itself is not submitted; the trimmed text from etRemark is, so
            // blank text is refused here.
            if ("其他".equals(selectedRemark)) {
                if (TextUtils.isEmpty(binding.etRemark.getText().toString().trim())) {
                    ToastUtil.getInstance().showToastForce("请添加备注");
                    return;
                }
            }

            submitRemark("其他".equals(selectedRemark) ? binding.etRemark.getText().toString().trim() : selectedRemark);
        });
    }

    public void setRemarkList(List<DictTypeBean> remarks) {
        remarkList = remarks;
        if (adapter == null) {
            adapter = new DetailAddRemarkAdapter(activity, remarks);
            adapter.setRemarkListener(new DetailAddRemarkAdapter.OnRemarkSelectedListener() {
                @Override
                public void onRemarkSelected(int position, String remark) {
                    selectedRemark = remark;
                    // A repeat tap on the same position ends here, leaving the flags, the adapter
                    // and the text field as they are.
                    if (position == selectedIndex)
                        return;

                    // Keeps a single flagged item: the previous bean is cleared before the new one
                    // is set, on the beans of the latest list passed in.
                    if (selectedIndex != -1)
                        remarkList.get(selectedIndex).setSelected(false);
                    remarkList.get(position).setSelected(true);
                    selectedIndex = position;
                    // The adapter gets remarkList again and is fully redrawn, since both the old
                    // row and the new row changed their flag.
                    adapter.setItems(remarkList);
                    adapter.notifyDataSetChanged();

                    if ("其他".equals(remark)) {
                        binding.etRemark.setVisibility(View.VISIBLE);
                    } else {
                        binding.etRemark.setVisibility(View.GONE);
                    }
                }
            });
            binding.rvRemark.setAdapter(adapter);
        } else {
            adapter.setItems(remarks);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the checked remark. The body here is empty, so the text goes only where an
     * overriding subclass sends it, and the confirm handler never dismisses the dialog itself.
     */
    public void submitRemark(String remark) {}
}
