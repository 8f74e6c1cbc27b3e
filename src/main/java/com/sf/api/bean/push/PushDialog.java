/*
 * Describes a push dialog with a title, content, an extras string and a list of buttons. Each
 * button (ParamsBean) has a title, an androidPage value and a list of ParamInnerBean entries that
 * each hold only a parameter name.
 */
package com.sf.api.bean.push;

import java.io.Serializable;
import java.util.ArrayList;

public class PushDialog implements Serializable {
    /**
     * title : 标题
     * content : 内容
     * buttons : [{"orderNumber":"0/1/2/3","buttonTitle":"知道了/回复/忽略/我已联系","params":[{"paramName":"消息发送方手机号"}]}]
     */

    public String title;
    public String content;
    /** 拓展字段 */
    public String extras;
    /**
     * Declared as a concrete ArrayList of ParamsBean, so callers can rely on ArrayList methods and
     * on the type's serializability.
     */
    public java.util.ArrayList<ParamsBean> buttons;

    public static class ParamsBean implements Serializable{
        /**
         * orderNumber : 0/1/2/3
         * buttonTitle : 知道了/回复/忽略/我已联系
         * params : [{"paramName":"消息发送方手机号"}]
         */

        public String buttonTitle;
        public String androidPage;
        /**
         * Names the parameters tied to this button; the example above names the sender's phone
         * number.
         */
        public java.util.ArrayList<ParamInnerBean> params;
    }

    public static class ParamInnerBean implements Serializable {
        /**
         * paramName : 消息发送方手机号
         */

        public String paramName;
    }
}
