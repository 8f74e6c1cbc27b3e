package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarData (com.github.PhilJay:MPAndroidChart).
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }
}
