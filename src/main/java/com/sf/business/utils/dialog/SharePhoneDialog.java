/*
 * A bottom sheet that shares a code in two ways: as a WeChat webpage share, or as text copied to
 * the clipboard. setShareCode only stores the field, and both click handlers read it when clicked,
 * so it must be set before either button is tapped. Both actions build a description from the
 * current day formatted as MM月dd日.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogSharePrivacyPhoneBinding;

import app.util2.BitmapUtils;
import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.util2.DateUtils;
import app.shared.WeChatShare;
import app.dialog.BaseDialog;

public abstract class SharePhoneDialog extends AlertDialog {
    private DialogSharePrivacyPhoneBinding binding;
    private Context context;
    private String shareCode;

    /**
     * Instantiates a new Share phone dialog.
     *
     * @param context the context
     */
    public SharePhoneDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_share_privacy_phone, null, false);
        // Full width, anchored at the bottom.
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, 0, Gravity.BOTTOM);
        bindClicks();
    }

    /**
     * Sets share code.
     *
     * @param shareCode the share code
     */
    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    private void bindClicks() {
        binding.cbvWXShare.setOnClickListener(view -> {
            // shareCode is passed as the page to share, along with a fixed title, the launcher
            // icon decoded at 144×144 as the thumbnail, and a dated description.
            WeChatShare.getInstance().shareWebpage(shareCode,
                    "【快件通】手机号补录",
                    BitmapUtils.decodeResourceSized(R.mipmap.ic_launcher, 144, 144),
                    String.format("%s无手机号包裹信息", DateUtils.formatMillis(System.currentTimeMillis(), "MM月dd日")),
                    0);
        });

        binding.cbvCopy.setOnClickListener(view -> {
            // The copied text is the dated description followed by a space and the code; a null
            // code is formatted as "null".
            String shareText = String.format("%s无手机号包裹信息 %s", DateUtils.formatMillis(System.currentTimeMillis(), "MM月dd日"),
                    shareCode);
            SystemUtil.copyToClipboard(context, shareText);
            ToastUtil.getInstance().showToast("已复制链接到粘贴板");
        });
    }
}
