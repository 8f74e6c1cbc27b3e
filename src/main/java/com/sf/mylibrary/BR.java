package com.sf.mylibrary;

/**
 * Ids of the binding variables. The layouts declare no variables, so only _all is here: the id
 * that stands for every field of a binding at once.
 */
public class BR {
    public static final int _all = 0;
}
