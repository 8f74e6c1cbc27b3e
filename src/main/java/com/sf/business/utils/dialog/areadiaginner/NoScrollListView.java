/*
 * A ListView measured with an effectively unbounded height so it grows to fit all its rows and its
 * parent, not the list, does any scrolling.
 */
package com.sf.business.utils.dialog.areadiaginner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量,展开全部条目,不在内部滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MeasureSpec packs the mode into the top two bits, so the size must fit below them;
        // shifting by 2 gives 536870911, which fits, and AT_MOST lets the list take only the
        // height its rows need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
