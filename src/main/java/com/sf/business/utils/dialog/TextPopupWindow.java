/*
 * Shows a focusable popup with text just below an anchor view; tapping the popup's content closes
 * it.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.mylibrary.R;

import com.sf.business.utils.watermask.WaterMaskUtils;

public class TextPopupWindow {


    private Context context;
    private PopupWindow popupWindow;
    private TextView contentText;

    public  TextPopupWindow (Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.layout_show_text_popup_windo, null);
        contentText = view.findViewById(R.id.tvGoodsDetailContent);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        view.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
    }


    public void show(View v) {
        int[] locs = new int[2];
        v.getLocationOnScreen(locs);
        // getLocationOnScreen gives absolute coordinates, which showAtLocation with NO_GRAVITY
        // uses as offsets from the top-left corner. The popup's left edge therefore lines up with
        // the anchor, and its top sits below the anchor's bottom by the gap dpToPx returns. If
        // that gap is 15 px, an anchor at y 300 px that is 48 px tall places the popup at y 363.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, locs[0], locs[1] + v.getHeight() + WaterMaskUtils.dpToPx(context,5));
    }


    public void setContent (String content) {
        contentText.setText(content);
    }




}
