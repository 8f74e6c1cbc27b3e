/*
 * Lists the custom templates with an overall status, and defines the request bodies for creating,
 * updating and deleting a template.
 */
package com.sf.api.bean.notice;

import java.io.Serializable;
import java.util.List;

public class NoticeDiyTemplateBean implements Serializable {

    /** 状态 */
    public String status;
    /** 状态名称 */
    public String statusName;
    public List<NoticeDiyDetailBean> list;

    /** 创建请求 */
    public static class CreateRequest{
        public String templateTitle;
        public String templateContent;

    }

    /** 更新请求 */
    public static class UpdateRequest{
        /**
         * Update and delete name the target template by templateCode; create has no code field.
         */
        public String templateCode;
        public String templateTitle;
        public String templateContent;
    }

    /** 删除请求 */
    public static class DeleteRequest{
        public String templateCode;
    }

}
