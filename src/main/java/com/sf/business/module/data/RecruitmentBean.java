package com.sf.business.module.data;

import java.io.Serializable;

/**
 * Salary, head count and hours are strings, so no numeric range or low-before-high order is
 * checked here.
 */
public class RecruitmentBean implements Serializable {
    public String  workType;//workType = 4 表示兼职，否则全职
    public String paymentType;//'发放类型 与RecruitPaymentTypeEnum定义的code字段一致，薪资发放类型(1.日结；2.周结；3.月结；4.完成结)',
    public String recruitmentType;//招聘类型(1.表示急聘,2.试工,0.普通岗位)
    public String workAddress;//工作地点
    public String highMoney;//最高薪资
    public String lowMoney;//最低薪资
    public long endTime;//截止时间
    public String peopleNum;//人员数量
    public String workDayTime;//工时
    public String tellPhone;//电话
    public String stationName;//岗位名称
    public String instruction;//岗位介绍
}
