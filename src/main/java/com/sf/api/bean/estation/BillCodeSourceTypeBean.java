package com.sf.api.bean.estation;

import java.io.Serializable;

/**
 * Serializable pair of two int codes, source and type, set by its one constructor; both fields
 * stay public and mutable.
 */
public class BillCodeSourceTypeBean implements Serializable {
    public int src; //顺丰面单或使用自己账号
    public int type; //默认面单或默认账号

    public BillCodeSourceTypeBean(int src, int type) {
        this.src = src;
        this.type = type;
    }
}
