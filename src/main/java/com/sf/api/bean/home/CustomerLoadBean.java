/*
 * Carries the results of loading customer data, either a success flag with an error message and a
 * customer list, or a pair of counts. Each constructor fills one of these two groups, and the
 * fields of the other group keep Java defaults (false, null or 0).
 */
package com.sf.api.bean.home;

import com.sf.greendao.entity.CustomerInfoEntity;

import java.util.List;

/**
 * 描述 首页加载相关bean
 */
public class CustomerLoadBean {
    public boolean success;
    public String errorMsg;
    public List<CustomerInfoEntity> list;

    // 客户总数、粉丝总数
    public long customerCount;
    public long fansCount;

    public CustomerLoadBean(boolean success, String errorMsg, List<CustomerInfoEntity> list) {
        this.success = success;
        this.errorMsg = errorMsg;
        this.list = list;
    }

    public CustomerLoadBean(long customerCount, long fansCount) {
        this.customerCount = customerCount;
        this.fansCount = fansCount;
    }
}
