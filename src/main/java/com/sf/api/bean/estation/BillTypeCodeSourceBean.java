/*
 * Groups the bill sources of one source type with that type's display name and authorization user.
 * authExpired is primitive here, so it reads false when absent.
 */
package com.sf.api.bean.estation;

import java.util.List;

public class BillTypeCodeSourceBean {
    //顺丰临取/安心取（授权账号）授权用户id
    public String authUserId;
    //顺丰临取/安心取（授权账号）授权用户名
    public String authUsername;
    public boolean authExpired;
    //SF-顺丰面单，API_SELF_PDD-拼多多临取，API_SELF_JD-京东临取，API_SELF_TAOBAO-淘宝临取，API_SELF_TAOBAO_SILVERMAX-淘宝极地临取，API_SELF_TAOBAO_NPENGUIN-淘宝菜鸟临取
    public String billSourceType;
    public String billSourceTypeName;
    public List<BillCodeSourceBean> list;

}
