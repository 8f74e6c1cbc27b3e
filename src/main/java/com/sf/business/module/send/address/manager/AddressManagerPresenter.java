package com.sf.business.module.send.address.manager;

import android.content.Intent;

import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.frame.base.BasePresenter;

/**
 * Presenter contract for the address book. The package-private methods can be reached only from
 * this package, such as from the activity.
 */
public abstract class AddressManagerPresenter extends BasePresenter<AddressManagerView, AddressManagerModel> {

    /**
     * 增加新地址
     */
    public abstract void addNewAddress();

    /**
     * 地址项操作
     *
     * @param action 地址项的操作
     * @param bean   操作的地址项
     */
    abstract void onItemAction(String action, CustomerAddressBean bean);

    /**
     * 从intent解析，并处理参数
     *
     * @param intent 启动参数
     */
    abstract void handleIntent(android.content.Intent intent);

    /**
     * 搜索联系人地址
     *
     * @param type         搜索类型
     * @param searchString 搜索字符串
     */
    abstract void search(int type, String searchString);

    /**
     * 加载更多
     */
    abstract void loadMore();

    /**
     * 刷新地址列表
     */
    abstract void refresh();
}
