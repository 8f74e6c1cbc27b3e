package com.sf.api.bean.scrowWarehouse;

/**
 * 通话描述
 */
public class CallTimeBean {

    /**
     * callTimeSecond (string, optional): 通话时长描述，例如4个小时5分钟2秒 ,
     * callLongTime (integer, optional): 单位秒，通话时长 ,
     * callTime (integer, optional): 通话发生时间 ,
     * callType (string, optional): call拨打 push推送短信 ,
     * phoneCallStatus (string, optional): 通话状态 1-呼叫空号 2-呼叫限制 3-对方正拒接 4-呼叫失败 5-已取消 6-正常无应答 7-已通话 8-对方无应答11-通话中断,
     * phoneCallStatusDesc (string, optional): 通话状态描述
     */

    public String billCode ;

    public String callTimeSecond;
    /**
     * callTime is a boxed Long and may be null. callLongTime is a primitive, in seconds, and 0
     * when unset.
     */
    public Long callTime;
    public long callLongTime;
    public String callType;


    /**
     * A string code from the list above, e.g. "7" for a completed call.
     */
    public String phoneCallStatus;
    public String phoneCallStatusDesc;
}
