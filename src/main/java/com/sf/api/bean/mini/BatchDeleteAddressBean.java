/*
 * Request body listing the address-book ids to delete in one call.
 */
package com.sf.api.bean.mini;

import java.util.List;

/**
 * @describe 批量删除地址
 */
public class BatchDeleteAddressBean {

    public List<String> addressBookIdList;
}
