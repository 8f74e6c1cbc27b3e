/*
 * Describes one template entry of a print job as public String fields, with its own field data
 * kept as a raw String in individualDataBean.
 */
package com.elmelix.feature.bean;

import com.elmelix.db.annotation.Keep;

@Keep
public class ItemBizData {

    /**
     * 自定义模板编码
     */
    public String customTemplateCode;
    /**
     * 模板编码
     */
    public String templateCode;
    /**
     * 模板类型
     */
    public String templateType;
    /**
     * 指令区间
     */
    public String areas;
    /**
     * 版本
     */
    public String templateVersion;

    /**
     * 模板字段数据
     */
    public String individualDataBean;

}
