/*
 * A confirmation dialog for "sign only, without outbound" that can also send an SMS notice.
 * initView wires the views, sets the title and buttons, shows the notice toggle row and starts
 * loading the SMS template. When loading succeeds, fillTemplateText shows the template text and
 * word count and syncs the content panel with the toggle. Button position 1 dismisses and calls
 * onConfirmWithNotice with the toggle state; any other position dismisses and calls
 * onSignConfirmed, which does nothing by default. The payload set by setPayload is passed through
 * unchanged to both.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util2.ToastUtil;
import app.shared.RxHelper;
import app.dialog.BaseDialog;

public abstract class OnlySignConfirmDialog extends BaseDialog {
    TextView messageView;
    TextView notNoticeView;
    private RelativeLayout noticeContainer;
    private ImageView selectImage;
    private LinearLayout noticeContent;
    private TextView smsContentView;
    private TextView wordCountView;
    private Object payload;
    /**
     * Fixed action name passed to both confirm callbacks.
     */
    private String actionText = "仅签收不出库确认签收";

    /**
     * Instantiates a new only-sign confirm dialog.
     *
     * @param activity the activity
     */
    public OnlySignConfirmDialog(Context activity) {
        // Uses a width factor of 0.85 and centers the dialog.
        super(activity, 0.85f, 0, Gravity.CENTER, false);
    }

    /**
     * 设置 通知选项框是否隐藏.
     *
     * @param yes the yes
     */
    protected void setNoticeSelected(boolean yes) {
        // Showing the panel also marks it selected; hiding it leaves its selected state as it was.
        if (yes) {
            noticeContent.setVisibility(View.VISIBLE);
            noticeContent.setSelected(true);
        } else {
            noticeContent.setVisibility(View.GONE);
        }
    }

    /**
     * 加载模版.
     */
    protected void loadSignTemplate() {
        // The query runs on an IO thread and the result arrives on the main thread. The Boolean
        // value is ignored on success, and the template is read back from the manager.
        RxHelper.subscribeIoToMain(InWarehousingManager.getDefault().queryOnlySignTemplate(),
                new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int code, String message) throws Exception {
                        // On failure the message from the query is shown and the panel keeps its
                        // current content.
                        ToastUtil.getInstance().showToastForce(message);
                    }

                    @Override
                    protected void onSuccess(Boolean t) throws Exception {
                        fillTemplateText();
                    }
                });
    }

    /**
     * Sets message.
     *
     * @param message the message
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Sets payload.
     *
     * @param payload the payload
     */
    public void setPayload(Object payload) {
        this.payload = payload;
    }

    /**
     * On sign confirmed.
     *
     * @param actionName the action name
     * @param payload    the payload
     */
    protected void onSignConfirmed(String actionName, Object payload) {

    }

    /**
     * On confirm with notice.
     *
     * @param actionName   the action name
     * @param payload      the payload
     * @param sendTemplate the send template
     */
    protected abstract void onConfirmWithNotice(String actionName, Object payload, boolean sendTemplate);

    @Override
    protected int getLayoutId() {
        return R.layout.auto_dialog_only_sign_batch_confirm;
    }

    protected void fillTemplateText() {
        NoticeTemplateBean bean = InWarehousingManager.getDefault().getOnlySignTemplate();
        // With no template, the text views keep their old content but the panel's visibility is
        // still synced.
        if (bean != null) {
            String text = bean.getText();
            String counterDesc = bean.getCountDes();
            // The template and count text are rendered as HTML markup.
            smsContentView.setText(Html.fromHtml(text));
            wordCountView.setText(Html.fromHtml(counterDesc));
        }
        setNoticeSelected(selectImage.isSelected());
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        messageView = view.findViewById(R.id.tvAutoMessage);
        notNoticeView = view.findViewById(R.id.tvNotNotice);

        noticeContainer = view.findViewById(R.id.rl_not);
        selectImage = view.findViewById(R.id.img_select);
        noticeContent = view.findViewById(R.id.llNoticeContentView);
        smsContentView = view.findViewById(R.id.tvSmsContent);
        wordCountView = view.findViewById(R.id.tvWordCount);

        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        noticeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the toggle image and shows or hides the template panel to match.
                boolean toSelect = !selectImage.isSelected();
                selectImage.setSelected(toSelect);
                setNoticeSelected(selectImage.isSelected());
            }
        });

        setTitleText("温馨提示");
        messageView.setGravity(Gravity.CENTER);
        setConfirm("确认签收", R.color.auto_sky_blue);
        setConfirmBold(true);
        setCancel("取消", R.color.home_text_color_66);
        noticeContainer.setVisibility(View.VISIBLE);
        // Loading starts from initView, so the template arrives after the views exist and can be
        // filled in safely.
        loadSignTemplate();
    }


    @Override
    protected void onItemClick(int position) {
        if (position == 1) {
            // Dismisses before the callback, so a callback that opens another dialog does not
            // stack on this one.
            dismiss();
            onConfirmWithNotice(actionText, payload, selectImage.isSelected());
        } else {
            dismiss();
            onSignConfirmed(actionText, payload);
        }
    }

    /**
     * Sets title text.
     *
     * @param text the text
     */
    @Override
    public void setTitleText(String text) {
        super.setTitleText(text);
    }


    /**
     * Show.
     */
    @Override
    public void show() {
        super.show();
    }

}
