/*
 * Holds a result code, a hint message and a data string as public fields.
 */
package com.sf.business.module.data;

public class SendCollectBean {
    public int code;
    public String hint;
    public String data;
}
