/*
 * Plain holder of two public string fields, k and v.
 */
package com.sf.api.bean;

public class DecryptBean {
    public String k;
    public String v;
}
