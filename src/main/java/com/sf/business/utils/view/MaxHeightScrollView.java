/*
 * NestedScrollView whose height never exceeds `maxHeight`: it wraps shorter content and scrolls
 * longer content.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;

/**
 * 自定义最大高度的NestedScrollView
 */
public class MaxHeightScrollView extends NestedScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // Defaults to the dp_500 dimension when the attribute is not set.
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_max_height, ViewUtils.getDimenPixelSize(R.dimen.dp_500));
        a.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height constraint is discarded. If the parent offers exactly 300 px and
        // maxHeight is 500 px, the view may still measure up to 500 px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
