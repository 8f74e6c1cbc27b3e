/*
 * Centered dialog that shows images in a three-column grid. setImages fills the grid and sets the
 * button text to the selected and total counts. Item actions go to onImageAction, and tapping the
 * title passes the stored list to onSubmit and closes the dialog.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sf.business.module.adapter.ImageAddAdapter;
import com.sf.business.module.data.UploadImageData;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogTakePhotoBinding;

import app.dialog.BaseDialog;

import java.util.List;

/**
 * 图片采集弹框
 */
public abstract class TakePhotoDialog extends AlertDialog {

    private DialogTakePhotoBinding binding;
    private ImageAddAdapter adapter;

    private List<UploadImageData> images;

    protected TakePhotoDialog(Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_take_photo, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.96f, 0, Gravity.CENTER);
        bindListeners();
    }

    protected void bindListeners() {
        binding.title.setOnClickListener(v -> {
            // Submits the list setImages stored last, which is null if setImages was never called.
            onSubmit(images);
            dismiss();
        });
    }

    public void setImages(int totalCount, int selectedCount, List<UploadImageData> images) {
        this.images = images;
        // Only the first call creates the adapter, bound to that call's list. Later calls just
        // refresh it, so changes must be made in that same list for the grid to show them, even
        // though the field takes the new list.
        if (null == adapter) {
            adapter = new ImageAddAdapter(getContext(), images) {
                @Override
                protected void onItemAction(int action, int position) {
                    onImageAction(action, position);
                }
            };
            binding.imageList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider_item_ecoration));
            binding.imageList.addItemDecoration(itemDecoration);
            binding.imageList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The selected count comes first: selectedCount 2 and totalCount 9 give 图片采集（2/9）.
        String title = String.format("图片采集（%s/%s）", selectedCount, totalCount);
        setTitleText(title);
    }

    @CallSuper
    protected void setTitleText(String title) {
        binding.confirm.setText(title);
    }


    protected abstract void onSubmit(List<UploadImageData> images);

    protected abstract void onImageAction(int action, int position);
}
