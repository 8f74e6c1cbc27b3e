package com.sf.business.module.send.billCodeSource.add;

import android.content.Intent;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.frame.base.BasePresenter;

/**
 * Presenter for the add-source screen. hasChanges answers whether data changed, not whether closing
 * is allowed.
 */
public abstract class AddBillCodeSourcePresenter extends BasePresenter<AddBillCodeSourceView, AddBillCodeSourceModel> {

    /**
     * 关闭时是否需要回传结果（数据有变更）
     * @return true 需要回传
     */
    public abstract boolean hasChanges();

    /**
     * 处理活动启动的参数
     * @param intent 参数
     */
    abstract void handleIntent(Intent intent);

    /**
     * 条目被点击了。
     * @param groupPosition 组
     * @param itemPosition 项
     * @param data 数据
     */
    abstract void onItemClick(int groupPosition, int itemPosition, BillCodeSourceBean data);
}
