package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart): one bar per entry.
 */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSet(Canvas canvas, DataSet<? extends Entry> set) {
        paint.setColor(set.getColor());
        paint.setStyle(Paint.Style.FILL);
        // Bars span 70% of the area's width per entry here, while MPAndroidChart sizes them from
        // BarData's bar width.
        float half = (right - left) / Math.max(set.getEntryCount(), 1) * 0.35f;
        for (Entry e : set.getValues()) {
            canvas.drawRect(toX(e.getX()) - half, toY(e.getY()), toX(e.getX()) + half, bottom, paint);
        }
    }
}
