/*
 * Extends BasePageQueryBean with an app name, preset to a fixed string, and a receive type.
 */
package com.sf.api.bean.eNotice;

import com.sf.api.bean.BasePageQueryBean;

public class NoticeMessageBean extends BasePageQueryBean {
    public String appName = "e_ant_android";
    public String receiveType;  //XIAOMI,HONOR,HUAWEI,OPPO
}
