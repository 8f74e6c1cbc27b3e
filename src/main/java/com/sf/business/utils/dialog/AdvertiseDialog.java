/*
 * Shows a centered banner dialog that can't be cancelled. setBanner loads the banner image, a
 * debounced tap on the image hands the stored banner to the subclass's onBannerClick, and the
 * close icon dismisses the dialog.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.userSystem.BannerBean;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogAdvertiseBinding;

import app.util2.GlideImageEngine;
import app.dialog.BaseDialog;

public abstract class AdvertiseDialog extends AlertDialog {

    private DialogAdvertiseBinding binding;
    private BannerBean banner;

    public AdvertiseDialog(Context context) {
        super(context, R.style.dialog_style);
        // With cancel disabled, the back key and outside taps don't close the dialog, so ivClose
        // is the way out.
        this.setCancelable(false);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_advertise, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.75f, 0, Gravity.CENTER);

        bindListeners();
    }

    private void bindListeners() {
        //图片宽高比为3:5
        binding.imgAdv.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.imgAdv.getLayoutParams();
                layoutParams.height = binding.imgAdv.getWidth() / 3 * 5;
                binding.imgAdv.setLayoutParams(layoutParams);
            }
        });
        binding.imgAdv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Passes the last banner that was set. It stays null until setBanner receives a
                // non-null banner.
                onBannerClick(banner);
            }
        });
        binding.ivClose.setOnClickListener(v -> dismiss());
    }

    public abstract void onBannerClick(BannerBean banner);

    public void setBanner(BannerBean banner) {
        // A null banner is ignored, so the previous banner and image stay in place.
        if (null == banner) {
            return;
        }
        this.banner = banner;
        GlideImageEngine.getInstance().loadImage(getContext(), banner.showPicUrl, binding.imgAdv);
    }

}
