package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart): the chart's caption.
 */
public class Description extends ComponentBase {
}
