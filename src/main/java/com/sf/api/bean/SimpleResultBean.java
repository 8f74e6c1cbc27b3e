/*
 * Minimal response with extra, code and message strings and no typed payload.
 */
package com.sf.api.bean;

import java.io.Serializable;

public class SimpleResultBean implements Serializable {
    public String extra;
    public String code;
    public String msg;
}
