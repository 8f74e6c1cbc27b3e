/*
 * A horizontal row with a check icon and a text label, configured from XML attributes. The
 * three-argument constructor reads the text, color, size, icon and initial checked state into
 * fields. It then inflates the row layout into itself, looks up the icon and label, and copies the
 * fields onto them. The checked flag is kept in a field and mirrored onto the icon's selected
 * state, so a selector drawable can show it. Clicks on the inflated content are reported to the
 * listener with index 0.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.mylibrary.R;

import app.shared.Logger;
import app.util2.ViewUtils;

public class CustomCheckView extends LinearLayout {

    private ImageView checkIcon;
    private TextView checkText;
    private View contentView;
    private String text;
    private int textColor;
    private float textSize;
    private int checkIconRes;
    private CustomItemView.ViewClickListener viewClickListener;
    private boolean checked;

    public CustomCheckView(Context context) {
        this(context, null, 0);
    }


    /**
     * Copies the fields read in the constructor onto the child views. It must run after findViews,
     * because checkIcon and checkText are null before that. Text size is applied in raw pixels
     * because the attribute was read as a pixel offset, and a null text becomes an empty string.
     */
    private void applyState(){
        checkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        checkText.setText(text == null ? "" : text);
        checkText.setTextColor(textColor);
        checkIcon.setSelected(checked);
        checkIcon.setImageResource(checkIconRes);
        // The listener field is read at click time, so a listener set later through
        // setViewClickListener still receives clicks.
        contentView.setOnClickListener((view)->{
            if (viewClickListener != null){
                viewClickListener.onViewClick(0);
            }
        });
    }

    private void findViews(){
        checkIcon = findViewById(R.id.ivCheck);
        checkText = findViewById(R.id.tvCheckText);
    }

    public boolean isChecked(){
        return checked;
    }

    /**
     * Updates both the field returned by isChecked and the icon's selected state, which a selector
     * drawable uses to switch image.
     */
    public void setChecked(boolean checked){
        this.checked = checked;
        checkIcon.setSelected(checked);
    }

    /**
     * Writes only to the label; the text field read at construction is not changed.
     */
    public void setText(String text){
        checkText.setText(text);
    }

    public void setTextColor(int color){
        checkText.setTextColor(color);
    }

    public void setViewClickListener(CustomItemView.ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public CustomCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // If reading attributes throws, the error is logged and any field not yet assigned keeps
        // its Java default (null, 0 or false), and the view is still inflated and bound.
        try {
            // 1.obtain TypedArray from theme
            TypedArray array = context.getTheme()
                    .obtainStyledAttributes(attrs,
                            R.styleable.CustomCheckView,
                            defStyleAttr,
                            defStyleAttr);

            //2.obtain xml properties data
            text = TypedArrayUtils.getStringOrDefault(array, R.styleable.CustomCheckView_android_text, null);
            textColor = TypedArrayUtils
                    .getColorOrDefault(array, R.styleable.CustomCheckView_android_textColor,
                            ViewUtils.getColor2(context, R.color.auto_gray));

            textSize = TypedArrayUtils
                    .getDimensionPixelOffsetOrDefault(array, R.styleable.CustomCheckView_android_textSize,
                            ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));

            checkIconRes = TypedArrayUtils.getResourceIdOrDefault(array, R.styleable.CustomCheckView_checkIconId, R.drawable.check_circle_selector);

            checked = TypedArrayUtils.getBooleanOrDefault(array, R.styleable.CustomCheckView_android_state_checked, false);

            array.recycle();
        }catch (Exception e){
           Logger.error(e);
        }
        // With a non-null root, View.inflate attaches the layout to that root and returns the
        // root. So contentView is this view, and the click listener in applyState covers the whole
        // row.
        contentView = View.inflate(context, R.layout.layout_custom_check, this);
        this.setOrientation(HORIZONTAL);
        findViews();
        applyState();

    }
}
