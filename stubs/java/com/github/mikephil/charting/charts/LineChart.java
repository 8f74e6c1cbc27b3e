package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart): the entries joined by
 * straight lines, with a circle at each.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSet(Canvas canvas, DataSet<? extends Entry> set) {
        // Segments are always straight here whatever the set's mode, and no circle hole or fill is
        // drawn, unlike MPAndroidChart.
        LineDataSet line = (LineDataSet) set;
        paint.setColor(line.getColor());
        paint.setStrokeWidth(line.getLineWidth() * getResources().getDisplayMetrics().density);
        Entry previous = null;
        for (Entry e : line.getValues()) {
            if (previous != null) {
                canvas.drawLine(toX(previous.getX()), toY(previous.getY()), toX(e.getX()), toY(e.getY()), paint);
            }
            previous = e;
        }
        if (line.isDrawCirclesEnabled()) {
            paint.setColor(line.getCircleColor());
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : line.getValues()) {
                canvas.drawCircle(toX(e.getX()), toY(e.getY()), line.getCircleRadius(), paint);
            }
        }
    }
}
