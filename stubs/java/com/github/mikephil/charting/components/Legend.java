package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (com.github.PhilJay:MPAndroidChart): the key of the data sets.
 */
public class Legend extends ComponentBase {
}
