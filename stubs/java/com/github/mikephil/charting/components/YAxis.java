package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (com.github.PhilJay:MPAndroidChart): the value axis.
 */
public class YAxis extends AxisBase {
}
