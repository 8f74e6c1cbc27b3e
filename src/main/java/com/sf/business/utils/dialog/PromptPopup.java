/*
 * Small popup that holds one text message. setMessage fills the text, and showAt drops the popup
 * below an anchor view, shifted left by half of the popup's own width.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.mylibrary.R;

public class PromptPopup {

    private PopupWindow popupWindow;
    private TextView messageView;

    public PromptPopup(Context context) {
        init(context);
    }

    private void init(Context context) {
        View contentView = View.inflate(context, R.layout.popup_prompt, null);
        messageView = contentView.findViewById(R.id.tvMessage);
        // Wraps its content in both directions and is focusable. The transparent drawable gives
        // the window a background with no visible colour.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showAt(View anchor) {
        // The popup isn't shown yet, so its width comes from an unbounded measure. For example, a
        // popup 200px wide is shifted 100px left of the anchor's start.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupWindow.getContentView().getMeasuredWidth();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int xx = -popupWidth / 2;
        popupWindow.showAsDropDown(anchor, xx, 0, 0); // 最后一个参数是gravity
    }

    public void setMessage(String message) {
        this.messageView.setText(message);
    }

}
