/*
 * Holds one print job's business data as public fields: shared data in the commonDataBean String
 * and per-template entries in templateDatas.
 */
package com.elmelix.feature.bean;

import com.elmelix.db.annotation.Keep;

import java.util.List;

@Keep
public class FullBizData {
    public String printerType;//打印机类型
    public String commandType;//指令类型
    public String isSFPrint;
    public String encryptFlag;//是否加密
    /**
     * 公共字段数据
     */
    public String commonDataBean;
    /**
     * 模板字段数据
     */
    public List<ItemBizData> templateDatas;

    public String sysCode;//系统码

}
