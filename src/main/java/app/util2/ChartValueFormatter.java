/*
 * Shows chart counts as whole numbers, rounding half up: 2.5 shows "3" and 2.4 shows "2".
 */
package app.util2;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 统计图数值为件数，按整数显示
 */
public class ChartValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
