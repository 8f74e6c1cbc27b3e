package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for MPAndroidChart's BarLineChartBase (com.github.PhilJay:MPAndroidChart): a chart over
 * an x axis and a left and right value axis. It maps the entries into its area (the value range
 * is the left axis's, or the data's) and draws the x labels and the values through their formatters.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawBorders;
    protected float left;
    protected float top;
    protected float right;
    protected float bottom;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    protected float toX(float x) {
        return maxX == minX ? (left + right) / 2 : left + (x - minX) / (maxX - minX) * (right - left);
    }

    protected float toY(float y) {
        return maxY == minY ? bottom : bottom - (y - minY) / (maxY - minY) * (bottom - top);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float textSize = 10 * getResources().getDisplayMetrics().scaledDensity;
        float pad = textSize * 2;
        left = pad;
        top = pad;
        right = getWidth() - pad;
        bottom = getHeight() - pad;
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        float dataMax = 0;
        for (DataSet<? extends Entry> set : getData().getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                dataMax = Math.max(dataMax, e.getY());
            }
        }
        // An unset value range runs from 0 to the largest y here, while MPAndroidChart takes it
        // from the data's own minimum and maximum. This stub never draws the right axis or any y
        // labels or grid lines.
        minY = axisLeft.getAxisMinimum(0);
        maxY = axisLeft.getAxisMaximum(dataMax);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Borders are only the bottom line here, not MPAndroidChart's full rectangle.
        if (drawBorders) {
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top - textSize / 2 : bottom + textSize * 1.5f;
            for (float x = minX; x <= maxX; x += Math.max(xAxis.getGranularity(), 1e-3f)) {
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(x, xAxis), toX(x), labelY, paint);
            }
        }
        for (DataSet<? extends Entry> set : getData().getDataSets()) {
            drawSet(canvas, set);
            // A data set without its own formatter uses the x axis's formatter here, while
            // MPAndroidChart gives it a default value formatter.
            ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : xAxis.getValueFormatter();
            if (set.isDrawValuesEnabled()) {
                paint.setColor(Color.DKGRAY);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().scaledDensity);
                for (Entry e : set.getValues()) {
                    canvas.drawText(formatter.getFormattedValue(e.getY()), toX(e.getX()), toY(e.getY()) - textSize / 2, paint);
                }
            }
        }
    }

    protected abstract void drawSet(Canvas canvas, DataSet<? extends Entry> set);
}
