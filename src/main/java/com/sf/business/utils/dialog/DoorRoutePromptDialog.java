/*
 * Fixed prompt telling the user that the courier brand does not support door-to-door routing,
 * offering 转自提 (confirm) or 上传普通路由 (cancel), plus a toggle that stores a "do not remind" flag in
 * KvSettings. A button press dismisses the dialog and then calls the matching empty hook with
 * brandLabel and the object given to setData, so subclasses override onConfirm or onCancel to act.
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

public abstract class DoorRoutePromptDialog extends BaseDialog {

    /**
     * Static and shared across instances; initView replaces it with KvSettings' deliver-notice
     * key, and the toggle reads it at click time, so the flag is stored under that replaced key.
     */
    public static String notShowKey = "custom_dialog_not_showcustomer";
    TextView messageView;
    private RelativeLayout noRemindLayout;
    private ImageView noRemindCheck;

    private Object data;
    private String brandLabel = "上门品牌支持";


    public DoorRoutePromptDialog(Context context) {
        super(context, 0.85F, 0.f, Gravity.CENTER, false);
    }

    private Spanned formatMessage(String text) {
        // CRLF is tried first so each pair becomes one <br/>; if any CRLF is present, lone \n are
        // left as they are. Example: "a\nb" becomes "a<br/>b", since HTML would otherwise fold the
        // break into a space.
        if (text.contains("\r\n"))
            text = text.replaceAll("\r\n", "<br/>");
        else if (text.contains("\n"))
            text = text.replaceAll("\n", "<br/>");
        return Html.fromHtml(text);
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
        noRemindLayout = view.findViewById(R.id.rl_not);
        noRemindCheck = view.findViewById(R.id.img_select);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        noRemindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag and mirrors it on the check icon: a stored false shows the
                // icon selected and saves true.
                boolean status = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), notShowKey, false);
                noRemindCheck.setSelected(!status);
                KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), notShowKey, !status);
            }
        });

        notShowKey = KvSettings.getInstance().getDeliverNormalNoticeKey();
        setTitleText("温馨提示");
        messageView.setGravity(Gravity.CENTER);
        setConfirm("转自提", R.color.auto_sky_blue);
        setCancel("上传普通路由", R.color.home_text_color_66);
        messageView.setText(formatMessage("该快递品牌暂不支持上门路由"));
        noRemindLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onItemClick(int which) {
        // which 1 is the confirm button; any other value is treated as cancel.
        if (which == 1) {
            dismiss();
            onConfirm(brandLabel, data);
        } else {
            dismiss();
            onCancel(brandLabel, data);
        }
    }

    protected void onConfirm(String action, Object data) {

    }

    protected void onCancel(String action, Object data) {

    }

    @Override
    public void setTitleText(String title) {
        super.setTitleText(title);

    }
}
