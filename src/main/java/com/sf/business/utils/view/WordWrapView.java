/*
 * A ViewGroup that wraps its children into rows. setAdapter or notifyDataChanged rebuilds the
 * children from the adapter. onMeasure then sizes the group by running the wrap rule, and onLayout
 * places the children by running the same rule again. The adapter holds a back-reference to the
 * view so that it can trigger that rebuild. MarginLayoutParams is enforced on every child because
 * both passes read its margins.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Shows the views a WordWrapAdapter makes in rows, left to right, and wraps to a new row when the
 * next one does not fit (a tag cloud).
 */
public class WordWrapView extends ViewGroup {

    private WordWrapAdapter<?> adapter;

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Links the adapter back to this view so that its notifyDataChanged can refill it, then fills
     * it at once.
     */
    public void setAdapter(WordWrapAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.wordWrapView = this;
        fill(adapter);
    }

    /**
     * Throws away every child and creates and binds a new holder for each item. Nothing is
     * recycled, so each change costs one view per item.
     */
    private <VH extends ViewHolder> void fill(WordWrapAdapter<VH> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VH holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Under an UNSPECIFIED width the size carries no limit, so nothing wraps and every child
        // goes on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent spec, less padding and its own
            // margins, so measureChildWithMargins needs MarginLayoutParams.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 test keeps a child that is wider than the row on the current, still empty
            // row instead of leaving a blank row. For example, with maxWidth 300 and widths 120,
            // 120 and 100, the third child moves to row two.
            if (bounded && x > 0 && x + width > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += width;
            // The widest row, including margins, becomes the wanted content width.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, height);
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize takes the spec size under EXACTLY, and caps the wanted size under AT_MOST.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This must follow onMeasure's wrap rule, or children land in rows that the measured
            // height did not allow for.
            if (x > 0 && x + width > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // The margins are inside each slot: the child starts leftMargin into its slot, and x
            // advances by the full slot width.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams(LayoutParams), so the casts in both passes always succeed.
        return p instanceof MarginLayoutParams;
    }

    /**
     * Makes and fills the views of a WordWrapView, one per item.
     */
    public abstract static class WordWrapAdapter<VH extends ViewHolder> {

        /**
         * Stays null until setAdapter is called, and until then notifyDataChanged does nothing.
         */
        private WordWrapView wordWrapView;

        public abstract int getItemCount();

        protected abstract VH onCreateViewHolder(ViewGroup parent);

        protected abstract void onBindViewHolder(VH viewHolder, int position);

        /** Makes the views again from the items. */
        public void notifyDataChanged() {
            if (wordWrapView != null) {
                wordWrapView.fill(this);
            }
        }
    }

    /**
     * The view of one item and the views inside it that the adapter fills.
     */
    public static class ViewHolder {

        public final View itemView;

        public ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }
    }
}
