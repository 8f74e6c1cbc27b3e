/*
 * Town agency amounts: total and pending sums as strings, plus the per-item collection entries.
 */
package com.sf.api.bean.finance;

import java.util.List;

/**
 * 乡镇代办金额数据，包含总金额和每笔金额
 */
public class TownAgencyInfoEntity {
    public String sumNumbers; //总金额
    public String pendingSumNumbers;//待入账总金额
    public List<CollectionChargeListBean> detailsVOList;//每笔金额
}
