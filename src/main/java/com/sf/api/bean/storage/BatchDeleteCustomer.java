package com.sf.api.bean.storage;

import java.util.List;

/**
 * 批量删除客户
 */
public class BatchDeleteCustomer {
    /**
     * 客户ID集合
     */
    public List<Long> customerIds;
}
