/*
 * One service of an express brand: name, code, open status and description, with the partner code
 * and password used to configure it.
 */
package com.sf.api.bean.estation;

public class ExpressBrandServiceBean {

    public String serviceName;  //服务名称 status
    public String serviceCode;  //服务码
    public String serviceOpenStatus;  // OPEN表示开启服务，需要配置参数该接口小于3不参数配置，大于3需要配置参数；DONT_NEED_OPEN表示无需开通服务，不需要配置参数；NON_OPEN表示未开启服务，不需要配置参数；DISABLE用于表示冻结不可用
    public String serviceDescription;  //服务说明
    public String partnerCode;  //编码
    public String partnerPassword;  //密码
}
