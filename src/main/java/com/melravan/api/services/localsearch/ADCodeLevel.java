/*
 * Integer constants naming the city and county administrative-code levels.
 */
package com.melravan.api.services.localsearch;

public class ADCodeLevel {
    /**
     * ADcode等级：市级。
     */
    public static final int ADCODE_LEVEL_CITY = 2;

    /**
     * ADcode等级：县级。
     */
    public static final int ADCODE_LEVEL_COUNTY = 3;
}
