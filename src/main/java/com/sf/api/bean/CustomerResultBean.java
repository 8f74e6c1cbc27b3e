/*
 * Response with a revision code plus paged lists of current and deleted customer entities.
 */
package com.sf.api.bean;

import com.sf.greendao.entity.CustomerInfoEntity;

public class CustomerResultBean {
    public long revisionCode;
    public BaseResultBean.ListResult<CustomerInfoEntity> customers;
    public BaseResultBean.ListResult<CustomerInfoEntity> delCustomers;
}
