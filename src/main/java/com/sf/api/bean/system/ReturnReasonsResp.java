package com.sf.api.bean.system;

/**
 * 退回原因
 */
public class ReturnReasonsResp {

    /**
     * 字典标签
     */
    public String dictLabel;
    /**
     * 字典键值
     */
    public String dictValue;
}
