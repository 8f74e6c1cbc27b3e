package com.sf.business.module.send.address.manager;

import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * View side of the address book. The presenter drives the list, empty state and refresh state
 * through these calls.
 */
public interface AddressManagerView extends BaseView {

    /**
     * 结束列表的刷新与加载
     */
    void finishRefreshing();

    /**
     * 更新列表的空显示
     *
     * @param empty 是否为空
     * @param noMore 没有更多了
     */
    void updateEmptyState(boolean empty, boolean noMore);

    /**
     * 自动下拉刷新列表
     */
    void autoRefresh();

    /**
     * 显示联系人地址匹配项
     * @param data 地址列表
     */
    void showAddressList(List<CustomerAddressBean> data);

    /**
     * 刷新列表
     */
    void refreshAdapter();

}
