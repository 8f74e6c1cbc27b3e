/*
 * Holds a single shared int constant, ZERO, whose value is 0.
 */
package com.sf.mylibrary;

public class CommonConstants {
    public static final int ZERO = 0;
}
