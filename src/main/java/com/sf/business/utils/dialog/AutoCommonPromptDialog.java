/*
 * Shows a fixed "no network, added to the pending-upload list" prompt with one confirm button and
 * a tappable row that toggles a stored boolean preference. show() reads that same preference and
 * returns without displaying anything while it is true, so once the user ticks the row, later
 * calls do nothing. A button click first dismisses the dialog, then passes fun and param to an
 * overridable confirm or cancel hook.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.mylibrary.R;

import app.core.ActivityStack;
import app.shared.KvSettings;
import app.dialog.BaseDialog;

public abstract class AutoCommonPromptDialog extends BaseDialog {

    private RelativeLayout rl_not;
    private ImageView img_select;
    /**
     * fun and param are handed unchanged to both hooks from onItemClick; nothing in this class
     * changes them after construction.
     */
    private String fun = "显示下一户";
    private Object param;

    /**
     * 扫码弹窗
     */
    public AutoCommonPromptDialog(Context context) {
        super(context, 0.8f, 0.0f, Gravity.CENTER, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auto_dialog_common_prompt;
    }

    TextView tvAutoMessage;

    @Override
    protected void initView(View v) {
        super.initView(v);
        tvAutoMessage = v.findViewById(R.id.tvAutoMessage);
        rl_not = v.findViewById(R.id.rl_not);
        img_select = v.findViewById(R.id.img_select);
        tvAutoMessage.setMovementMethod(ScrollingMovementMethod.getInstance()); //设置可以滑动

        // The row is shown unconditionally at the end of initView, so every instance offers the
        // opt-out.
        rl_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the stored flag, inverts it, mirrors the new value onto the
                // check image and writes it back. Because the default is false, the first tap
                // stores true and selects the image. A second tap stores false again.
                boolean isNotDelivery = KvSettings.getInstance()
                        .getBoolean(ActivityStack.getInstance().getContext(), "scan_delivery_not_line_next_not_showdelivery", false);
                // The image reflects the flag only after a tap; initView does not set its initial
                // selected state from the stored value.
                img_select.setSelected(!isNotDelivery);
                KvSettings.getInstance()
                        .setBoolean(ActivityStack.getInstance().getContext(), "scan_delivery_not_line_next_not_showdelivery", !isNotDelivery);
            }
        });

        setTitleText("温馨提示");
        tvAutoMessage.setGravity(Gravity.CENTER);
        setConfirm("确定", R.color.auto_sky_blue);
        goneCancelLayout();
        tvAutoMessage.setText("当前无网络，已添加到待上传列表，请及时上传");
        rl_not.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onItemClick(int pos) {
        // Position 1 is the confirm button; any other position is treated as cancel. The dialog is
        // dismissed before the hook runs, so a hook that opens another dialog is not layered over
        // this one.
        if (pos == 1) {
            dismiss();
            onConfirmed(fun, param);
        } else {
            dismiss();
            onCancelled(fun, param);
        }
    }

    /**
     * 子类重写，做业务逻辑
     */
    protected void onCancelled(String fun, Object param) {

    }

    /**
     * 子类重写，做业务逻辑
     */
    protected void onConfirmed(String fun, Object param) {
    }

    @Override
    public void setTitleText(String title) {
        super.setTitleText(title);
    }

    @Override
    public void show() {
        // This reads the same key the row writes. When it is true, super.show() is skipped
        // entirely and no view or callback runs for this call.
        boolean isNotDelivery = KvSettings.getInstance()
                .getBoolean(ActivityStack.getInstance().getContext(), "scan_delivery_not_line_next_not_showdelivery", false);
        if (isNotDelivery) {
            return;
        }
        super.show();
    }
}
