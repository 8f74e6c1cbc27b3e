package com.sf.tracer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One tracing rule built from JSON; the field names are the JSON keys.
 */
public class TracerDataBean implements Serializable {
    //被拦截方法所在类名
    public String hookClass;
    //被拦截方法名
    public String hookMethod;
    //this 的 mContext 类名，为空时不校验
    public String parentContext;
    //格式 argN->...，末段为期望值，为空时不校验
    public String actionMethod;
    //埋点事件名
    public ArrayList<String> events;
    //与 events 按下标对应，参数名 -> self->字段 或 argN->字段
    public ArrayList<HashMap<String, String>> refers;
}
