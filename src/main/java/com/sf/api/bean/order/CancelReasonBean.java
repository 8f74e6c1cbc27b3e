/*
 * Describes one selectable cancel reason with its code, name, reason list and UI flags; ReqBody
 * carries the chosen type code, reason text and order code.
 */
package com.sf.api.bean.order;

import java.util.List;

/**
 * 取消时选择的理由码
 */
public class CancelReasonBean {

    public String name;

    public String code;

    public List<String> reason;

    public boolean isParentLast;

    public boolean isSelected;


    public String reasonContent;

    public static class ReqBody {
        public String cancelTypeCode;
        public String cancelReason;
        public String orderCode;
    }

}
