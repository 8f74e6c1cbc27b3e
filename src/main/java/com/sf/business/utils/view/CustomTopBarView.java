/*
 * Renders a tab-style title with an indicator line below it and an optional total-count label, all
 * configured from styled attributes. The constructor reads every attribute, then initView sizes
 * the line, applies colors and margins, and sets the selected state. Selection flips the selected
 * flag on the line and the title, so selector colors and backgrounds follow it. Selection also
 * makes the title bold.
 */
package com.sf.business.utils.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;

public class CustomTopBarView extends RelativeLayout {
    private TextView titleView;
    private View lineView;
    private String titleText;
    private ColorStateList titleColor;
    private int titleSize;
    private int lineColorRes;
    private int margin;
    private int lineWidth;
    private int lineHeight;
    private boolean selected;//是否选中

    private boolean showTotalCount;//是否显示总数
    private boolean textBold;//是否加粗
    private TextView totalCountView;


    public CustomTopBarView(Context context) {
        this(context, null);
    }

    public CustomTopBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomTopBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // obtainStyledAttributes also works with null attrs, returning each default below, so the
        // code-only constructor needs no null check.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomTopBarView, defStyleAttr, 0);
        titleText = ta.getString(R.styleable.CustomTopBarView_btvText);
        titleColor = ta.getColorStateList(R.styleable.CustomTopBarView_btvTextColor);
        titleSize = ta.getDimensionPixelSize(R.styleable.CustomTopBarView_btvTextSize,
                ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));

        // The default is a selector drawable, so the line's look changes with its selected state
        // set in setItemSelected.
        lineColorRes = ta.getResourceId(R.styleable.CustomTopBarView_btvLineColor, R.drawable.bg_transparent_or_orange_selector);

        margin = ta.getDimensionPixelOffset(R.styleable.CustomTopBarView_btvMargin, ViewUtils.getDimenPixelOffset(context, R.dimen.dp_4));
        lineWidth = ta.getDimensionPixelOffset(R.styleable.CustomTopBarView_btvLineWidth, ViewUtils.getDimenPixelOffset(context, R.dimen.dp_10));
        lineHeight = ta.getDimensionPixelOffset(R.styleable.CustomTopBarView_btvLineHeight, ViewUtils.getDimenPixelOffset(context, R.dimen.dp_4));
        selected = ta.getBoolean(R.styleable.CustomTopBarView_btvSelected, false);
        showTotalCount = ta.getBoolean(R.styleable.CustomTopBarView_btvShowTotalCount, false);
        textBold = ta.getBoolean(R.styleable.CustomTopBarView_btvTextBold, false);
        ta.recycle();

        inflate(context, R.layout.layout_custom_top_bar_view, this);
        initView();

    }

    @SuppressLint("ResourceType")
    private void initView() {
        titleView = findViewById(R.id.tvText);
        lineView = findViewById(R.id.lineView);
        totalCountView = findViewById(R.id.tvTotalCount);

        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        } else {
            // Falls back to a color selector so the title color still follows the selected state.
            titleView.setTextColor(getResources().getColorStateList(R.drawable.text_color_gray_or_white));
        }
        titleView.setText(titleText);
        // The size from attrs is in pixels, so the unit is given explicitly.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        lineParams.width = lineWidth;
        lineParams.height = lineHeight;
        // The same margin value is reused as the top margin of the title and count below when the
        // count is shown.
        lineParams.topMargin = margin;
        lineView.setLayoutParams(lineParams);
        lineView.setBackgroundResource(lineColorRes);


        // Also sets bold to match selection, but setBoldStyle(textBold) at the end of initView
        // overrides that, so the initial weight comes from the btvTextBold attribute.
        setItemSelected(selected);

        if (showTotalCount) {//显示总数
            totalCountView.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams totalCountParams = (RelativeLayout.LayoutParams) totalCountView.getLayoutParams();
            totalCountParams.topMargin = margin;
            totalCountView.setLayoutParams(totalCountParams);

            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            titleParams.topMargin = margin;
            titleView.setLayoutParams(titleParams);
        } else {//隐藏总数
            totalCountView.setVisibility(GONE);
        }

        setBoldStyle(textBold);

    }

    /**
     * 设置是否加粗
     */
    private void setBoldStyle(boolean isBold) {
        if (isBold) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            titleView.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * After construction, selecting or deselecting also switches the title between bold and
     * normal.
     */
    public void setItemSelected(boolean isSelected) {
        lineView.setSelected(isSelected);
        titleView.setSelected(isSelected);
        setTextBold(isSelected);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setTextBold(boolean isBold) {
        setBoldStyle(isBold);
    }

    public void setTextSize(int size) {
        // The one-argument setTextSize uses scaled-pixel units, unlike the pixel value applied at
        // construction.
        titleView.setTextSize(size);
    }

    /**
     * 设置总数文本
     */
    public void setTotalCount(String text) {
        totalCountView.setText(text);
    }

}
