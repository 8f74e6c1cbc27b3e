package com.sf.business.utils.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * flyco's SlidingTabLayout with a drawable under each tab title, drawn in the title's selected
 * state for the current tab, and an optional small right margin after each title.
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {
    private int textDrawable;
    private boolean rightTextMargin;

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes effect when the tabs are built, so call it before setViewPager.
     */
    public void setTextDrawable(int drawableRes) {
        this.textDrawable = drawableRes;
    }

    public void setRightTextMargin(boolean rightTextMargin) {
        this.rightTextMargin = rightTextMargin;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (int i = 0; i < getTabCount(); i++) {
            TextView title = getTitleView(i);
            if (textDrawable != 0) {
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, textDrawable);
            }
            if (rightTextMargin) {
                title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), dp2px(2), title.getPaddingBottom());
            }
        }
        markSelected(getCurrentTab());
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        markSelected(position);
    }

    private void markSelected(int position) {
        for (int i = 0; i < getTabCount(); i++) {
            getTitleView(i).setSelected(i == position);
        }
    }
}
