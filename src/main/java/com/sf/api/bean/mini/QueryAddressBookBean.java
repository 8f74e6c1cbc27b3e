/*
 * Address-book query that adds a search keyword to BasePageQueryBean.
 */
package com.sf.api.bean.mini;

import com.sf.api.bean.BasePageQueryBean;

public class QueryAddressBookBean extends BasePageQueryBean {

    public String keyword;
}
