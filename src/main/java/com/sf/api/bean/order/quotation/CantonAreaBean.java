/*
 * Holds one administrative area (id, level, name and parent id) plus two flags for multi-select
 * lists; Result pairs one area with the list of areas it belongs to.
 */
package com.sf.api.bean.order.quotation;

import java.io.Serializable;
import java.util.List;

/**
 * 省市
 */
public class CantonAreaBean implements Serializable {

    public String cantonId;
    public String cantonLevel;
    public String cantonName;
    public String parentCantonId;


    /** 是否禁用选择，多选用 */
    public boolean isDisable;
    /** 是否已经被选择，多选用 */
    public boolean isSelected;
    /** 已经被选择的省份 */
    public static class Result{
        public CantonAreaBean cantonArea;
        public List<CantonAreaBean> belongCantons;
    }
}
