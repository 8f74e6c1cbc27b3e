/*
 * Displays a clickable row made of name, content and hint texts plus a right icon, styled from XML
 * attributes. The constructor reads attributes inside a try block that logs any exception. A
 * failed read therefore leaves null strings, zero sizes and a zero icon id instead of crashing. It
 * then inflates the layout, findViews resolves the children and sizes the right icon, and
 * applyStyle styles the name and shows or hides the hint. The content text becomes visible through
 * setContent.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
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

/**
 * 单个点击View
 *
 */

public class CustomItemClickView extends RelativeLayout {


    public CustomItemClickView(Context context) {
        this(context, null, -1);
    }

    public CustomItemClickView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomItemClickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            // defStyle is used as the default style attribute, and no default style resource is
            // given.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomClickItemView, defStyle, 0);
            nameString = TypedArrayUtils.getStringOrDefault(a, R.styleable.CustomClickItemView_itemName, null);
            TypedArrayUtils.getStringOrDefault(a, R.styleable.CustomClickItemView_itemPompt, null);
            hintString = TypedArrayUtils.getStringOrDefault(a, R.styleable.CustomClickItemView_itemHint, null);
            textSize = TypedArrayUtils.getDimensionPixelOffsetOrDefault(a, R.styleable.CustomClickItemView_android_textSize, ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));
            textColor = TypedArrayUtils.getColorOrDefault(a, R.styleable.CustomClickItemView_android_textColor, ViewUtils.getColor2(context, R.color.home_text_normal_color));
            textStyle = a.getInteger(R.styleable.CustomClickItemView_android_textStyle, Typeface.NORMAL);

            // Falls back to -1. findViews loads the image only for ids above zero, so both -1 and
            // a zero left by a failed read show the layout's own image.
            rightIconRes = TypedArrayUtils.getResourceIdOrDefault(a, R.styleable.CustomClickItemView_itemRightIcon, -1);
            rightIconWidth = TypedArrayUtils.getDimensionPixelOffsetOrDefault(a, R.styleable.CustomClickItemView_itemRightIconWidth, 0);
            rightIconRightMargin = TypedArrayUtils.getDimensionPixelOffsetOrDefault(a, R.styleable.CustomClickItemView_itemRightIconRightMargin, 0);
            a.recycle();
        } catch (Exception e) {
            Logger.error(e);
        }

        // Inflation comes after the attribute read so that findViews and applyStyle see the filled
        // fields.
        View.inflate(context, R.layout.layout_custom_click_item, this);
        findViews();
        applyStyle();
    }

    private String nameString, hintString;
    private float textSize;
    private int textColor, textStyle;

    private int rightIconWidth, rightIconRes, rightIconRightMargin;

    private TextView nameView, contentView, hintView;
    private ImageView rightIconView;  //右边的图片
    private View spacingLineView; //间隔View

    private void applyStyle() {
        // textSize comes from a pixel dimension, so it is applied in pixels; a null name is shown
        // as an empty string.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        nameView.setTextColor(textColor);
        nameView.setTypeface(Typeface.defaultFromStyle(textStyle));
        nameView.setText(nameString == null ? "" : nameString);
        // setHint both fills and shows the hint view; with no hint attribute, the view is removed
        // from layout.
        if (!TextUtils.isEmpty(hintString)) {
            setHint(hintString);
        } else {
            hintView.setVisibility(GONE);
        }
    }

    private void findViews() {
        nameView = findViewById(R.id.tvName);
        contentView = findViewById(R.id.tvContent);
        hintView = findViewById(R.id.tvHint);
        rightIconView = findViewById(R.id.ivRightIcon);
        spacingLineView = findViewById(R.id.spacingLineView);
        // One params object carries both changes. A positive width makes the icon square, for
        // example 24px by 24px, and removes padding so the image fills that size.
        LayoutParams layoutParams = (LayoutParams) rightIconView.getLayoutParams();
        if (rightIconWidth > 0) {
            layoutParams.width = rightIconWidth;
            layoutParams.height = rightIconWidth;
            rightIconView.setLayoutParams(layoutParams);
            rightIconView.setPadding(0, 0, 0, 0);
        }
        if (rightIconRightMargin > 0) {
            layoutParams.rightMargin = rightIconRightMargin;
            rightIconView.setLayoutParams(layoutParams);
        }
        if (rightIconRes > 0) {
            rightIconView.setImageResource(rightIconRes);
        }
    }

    /**
     * Shows the content view even when the text is null or empty.
     */
    public void setContent(String content) {
        contentView.setVisibility(VISIBLE);
        contentView.setText(content);
    }

    public void setHint(String hintText) {
        hintView.setVisibility(VISIBLE);
        hintView.setText(hintText);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    /**
     * Parses the string as HTML, so markup such as <b> is rendered instead of shown.
     */
    public void setNameHtml(String nameHtml) {
        nameView.setText(Html.fromHtml(nameHtml));
    }
}
