/*
 * A centred dialog built on BaseDialog, with a title and a content text that callers set through
 * the setters here. The binding is created in initView, so the setters work only after the base
 * class has run initView.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogFeedbackBinding;

import app.dialog.BaseDialog;

public abstract class FeedbackDialog  extends BaseDialog {
    private DialogFeedbackBinding mBind;
    protected FeedbackDialog(Context context) {
        super(context, 0.75f, 0.5f, Gravity.CENTER, false,true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_feedback;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // mBind stays null until this runs, and every setter below dereferences it.
        mBind = DataBindingUtil.bind(view);
    }

    public void setContentText(String text){
        mBind.contentText.setText(text);
    }

    public void setContentTextColor(int color){
        mBind.contentText.setTextColor(color);
    }

    @Override
    public void setTitleText(String text){
        mBind.titleText.setText(text);
    }

    /**
     * LinkMovementMethod lets any clickable spans in ss respond to taps. The move flag has no
     * effect here.
     */
    public void setContentText(SpannableString ss,boolean move){
        mBind.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        mBind.contentText.setText(ss);
    }
}
