package com.sf.api.bean.order;

import java.io.Serializable;

/**
 * 路由详情
 */
public class RouterDetailBean implements Serializable {

    /**
     * 	操作时间
     */
    public String operationTime;

    /**
     * 	路由描述
     */
    public String desc;

    /**
     * 	路由节点名称
     */
    public String nodeName;

}
