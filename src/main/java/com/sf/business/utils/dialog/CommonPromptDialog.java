/*
 * Shows a centered prompt that asks the user to check the phone number and name against the
 * waybill recipient, with a tappable "don't remind again" row whose state is kept in a key-value
 * setting. initView finds the views, sets the title, buttons and the fixed HTML message, and wires
 * the row toggle. onItemClick dismisses the dialog and then calls onConfirm or onCancel with a
 * fixed code and whatever object was last passed to setData. Both hooks are empty by default, so
 * subclasses override them to act on the result.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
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

public abstract class CommonPromptDialog extends BaseDialog {
    TextView messageView;
    /**
     * Passed as the code argument to both onConfirm and onCancel; nothing in this class changes
     * it.
     */
    private String confirmCode = "客户二次确认";
    private Object data;
    private RelativeLayout notRemindLayout;
    private ImageView checkBox;

    /**
     * 包含html标签的文本处理
     */
    private Spanned toHtmlText(String content) {
        // Checks for "\r\n" first so each Windows line break becomes a single <br/>; when it is
        // present, lone "\n" characters are left as they are.
        if (content.contains("\r\n")) {
            content = content.replaceAll("\r\n", "<br/>");
        } else if (content.contains("\n")) {
            content = content.replaceAll("\n", "<br/>");
        }
        return Html.fromHtml(content);
    }


    public CommonPromptDialog(Context context) {
        super(context, 0.85f, 0, Gravity.CENTER, false);
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auto_dialog_common_prompt;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        messageView = view.findViewById(R.id.tvAutoMessage);
        notRemindLayout = view.findViewById(R.id.rl_not);
        checkBox = view.findViewById(R.id.img_select);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A no-op listener makes the root view clickable, so taps on it are consumed and go no
        // further.
        view.findViewById(R.id.rlRoot).setOnClickListener(v -> {
        });

        notRemindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored flag (default false), flips it, marks the checkbox with the new
                // value and saves it; for example, stored false gives a selected checkbox and
                // stores true.
                boolean showCustomer = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "custom_dialog_not_showcustomer",false);
                checkBox.setSelected(!showCustomer);
                KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "custom_dialog_not_showcustomer",!showCustomer);
            }
        });
        setTitleText("温馨提示");
        messageView.setGravity(Gravity.CENTER);
        setConfirm("确定", R.color.auto_sky_blue);
        setCancel("取消", R.color.home_text_color_66);

        setCancelable(true);
        messageView.setText(toHtmlText("请核对<font color='#FFBE27'>手机号、姓名</font>是否与<font color='#FFBE27'>面单收件人信息</font>一致，以免出现误录误取。"));
        notRemindLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onItemClick(int which) {
        // 1 routes to onConfirm; any other value routes to onCancel. In both cases the dialog is
        // dismissed before the hook runs.
        if (which == 1) {
            this.dismiss();
            this.onConfirm(this.confirmCode, this.data);
        } else {
            this.dismiss();
            this.onCancel(this.confirmCode, this.data);
        }

    }

    @Override
    public void setTitleText(String title) {
        super.setTitleText(title);
    }

    protected void onCancel(String code, Object data) {
    }

    protected void onConfirm(String code, Object data) {
    }
}
