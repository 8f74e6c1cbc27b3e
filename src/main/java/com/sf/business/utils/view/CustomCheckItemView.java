/*
 * Shows a row with a name, an optional content text, a hint, a check icon and a divider line,
 * where the icon's selected state stands for checked. The constructor reads styled attributes,
 * inflates the layout, finds the views in initViews and then applies the stored style in
 * applyStyle. Tapping the icon reports the requested state to the listener. With changeDelay off
 * the icon flips at once; with it on, the icon changes only when setChecked is called.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;
import app.shared.Logger;

public class CustomCheckItemView extends RelativeLayout {
    private TextView nameView;
    private TextView contentView;
    private TextView hintView;
    private ImageView checkIcon;
    private View dividerView;
    private String nameText, hintText;
    private float textSize;
    private int spacingHeight, spacingColor, checkIconRes;
    /**
     * When true, a tap only reports the requested state and leaves the icon as it was.
     */
    private boolean changeDelay;
    /**
     * Copy of the last state set here; isChecked reads the icon's selected state instead.
     */
    private boolean checked;
    private CheckedChangeListener listener;
    private int textColor, textStyle;

    public CustomCheckItemView(Context context) {
        this(context, null);
    }

    public CustomCheckItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomCheckItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If reading the attributes throws, the error is logged and the remaining fields keep
        // their Java defaults, e.g. a textSize of 0.
        try {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.CustomCheckItemView, defStyleAttr, 0);
            nameText = TypedArrayUtils.getStringOrDefault(a, R.styleable.CustomCheckItemView_checkName, null);
            hintText = TypedArrayUtils.getStringOrDefault(a, R.styleable.CustomCheckItemView_checkHint, null);
            textSize = TypedArrayUtils.getDimensionPixelOffsetOrDefault(a, R.styleable.CustomCheckItemView_android_textSize,
                    ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));
            spacingHeight = TypedArrayUtils.getDimensionPixelOffsetOrDefault(a, R.styleable.CustomCheckItemView_checkSpacingHeight, 0);
            spacingColor = TypedArrayUtils.getColorOrDefault(a, R.styleable.CustomCheckItemView_checkSpacingColor, Color.WHITE);
            checked = TypedArrayUtils.getBooleanOrDefault(a, R.styleable.CustomCheckItemView_android_state_checked, false);
            changeDelay = TypedArrayUtils.getBooleanOrDefault(a, R.styleable.CustomCheckItemView_isChangeDelay, false);
            checkIconRes = TypedArrayUtils.getResourceIdOrDefault(a, R.styleable.CustomCheckItemView_checkIcon, R.drawable.custom_switch_selector);
            textColor = TypedArrayUtils.getColorOrDefault(a, R.styleable.CustomCheckItemView_android_textColor, ViewUtils.getColor2(context, R.color.auto_gray));
            // textStyle is a Typeface style value such as NORMAL or BOLD, read straight from the
            // TypedArray rather than through the helper.
            textStyle = a.getInteger(R.styleable.CustomCheckItemView_android_textStyle, Typeface.NORMAL);
            a.recycle();
        } catch (Exception e) {
            Logger.error(e);
        }
        // initViews must run first because applyStyle uses the views it finds; applyStyle's hint
        // check comes last and so decides whether the hint is finally shown.
        inflate(context, R.layout.layout_custom_check_item, this);
        initViews();
        applyStyle();
    }

    private void applyStyle() {
        // textSize is already in pixels, so it is applied as COMPLEX_UNIT_PX.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        nameView.setTextColor(textColor);
        nameView.setTypeface(Typeface.defaultFromStyle(textStyle));
        nameView.setText(nameText == null ? "" : nameText);
        checkIcon.setImageResource(checkIconRes);

        // Uses the checked state read from the android:state_checked attribute.
        checkIcon.setSelected(checked);

        // The divider's height comes from a minimum height, so its layout params are left as they
        // are.
        dividerView.setMinimumHeight(spacingHeight);
        dividerView.setBackgroundColor(spacingColor);

        if (!TextUtils.isEmpty(hintText)) {
            setHint(hintText);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        nameView = findViewById(R.id.tvName);
        contentView = findViewById(R.id.tvContent);
        hintView = findViewById(R.id.tvHint);
        checkIcon = findViewById(R.id.ivCheck);
        dividerView = findViewById(R.id.spacingLineView);
        checkIcon.setOnClickListener((v) -> {
            // The listener gets the requested state; with changeDelay on, the icon is left as it is.
            boolean requested = !checkIcon.isSelected();
            if (!changeDelay) {
                setChecked(requested);
            }

            if (listener != null) {
                // The listener is called on every tap, also when changeDelay keeps the icon
                // unchanged; in that case the icon follows only after setChecked is called with
                // the value.
                listener.onCheckedChanged(requested);
            }
        });

        if (!TextUtils.isEmpty(hintText)) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(hintText);
        } else {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isChecked() {
        return checkIcon.isSelected();
    }

    /**
     * Updates both the field and the icon, without calling the listener.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        checkIcon.setSelected(checked);
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the content view for any value, including null or empty text.
     */
    public void setContent(String content) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(content);
    }

    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    /**
     * Always shows the hint view, even for empty text.
     */
    public void setHint(String hintContent) {
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(hintContent);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setNameHtml(String name) {
        // Parses the name as HTML, so tags such as bold or font colors take effect.
        nameView.setText(Html.fromHtml(name));
    }

    /**
     * Hiding the icon keeps its selected state, so isChecked still returns the last value.
     */
    public void setShowChecked(boolean isShowChecked) {
        checkIcon.setVisibility(isShowChecked ? View.VISIBLE : View.GONE);
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
