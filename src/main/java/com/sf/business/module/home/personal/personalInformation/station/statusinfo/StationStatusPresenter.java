/*
 * Declares the actions the status screen hands to its presenter: setup from the launch intent,
 * reading the entry type, and one handler for each tappable row.
 */
package com.sf.business.module.home.personal.personalInformation.station.statusinfo;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class StationStatusPresenter extends BasePresenter<StationStatusView, StationStatusModel> {
    /**
     * 初始化参数
     */
    abstract void initFromIntent(Intent intent);

    /**
     * Gives the entry type read by initFromIntent, 0 when the extra is absent.
     */
    abstract int getIntoType();

    /**
     * 点击审核
     */
    abstract void onAuditClick();

    /**
     * 点击认证
     */
    abstract void onCertificationClick();

    /**
     * 点击业务开通状态
     */
    abstract void onBusinessClick();
    public abstract void onAgreementClick();//查看协议

    public abstract void onDetailClick();//查看详情
}
