/*
 * Declares the calls the activity makes into its presenter: intent handling, clicks, input
 * changes, dialog selections, image paging, customer search and submission. All of them are
 * abstract, and the activity gets its implementation from createPresenter. The generic types bind
 * it to DetailModifyView and DetailModifyModel, which is why the activity can use getModel() as
 * the model.
 */
package com.sf.business.module.dispatch.detail.modify;

import android.content.Intent;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class DetailModifyPresenter extends BaseWarehouseOutPresenter<DetailModifyView, DetailModifyModel> {

    /**
     * Called once at the end of the activity's initView with the launching intent.
     */
    abstract void handleIntent(Intent intent);

    /***********************点击器*****************************/
    abstract void onNoticeClick();

    abstract void onExpressBrandClick();

    abstract void onToggleChecked(boolean isCheck);

    /***********************点击器*****************************/

    abstract void submit();

    abstract void selectExpressBrand(ExpressInfoBean itemEntity);

    abstract void selectNoticeTemplate(String dataAction, NoticeTemplateBean _data);

    /**
     * 输入框文本发生变化
     *
     * @param newText 新文本
     */
    public abstract void onInputChanged(String newText, boolean isCompeteInput);

    /**
     * Receives the ViewPager position each time a bottom-image page is selected.
     */
    public abstract void onImagePageSelected(int position);

    /**
     * Its result alone decides whether showPhoneInput shows the search icon.
     */
    public abstract boolean isQueryVisible(String content);

    /**
     * Called from showBottomImage when images are to be shown, with the image string passed
     * through unchanged.
     */
    public abstract void loadBottomImage(String imageKey);

    /**
     * 通过输入内容查询客户信息
     */
    public abstract void searchCustomer(String mailNoOrMobile);

    /**
     * 输入框删除
     */
    public abstract void clearInput(String newText);

    /**
     * 保存客户信息
     */
    public abstract void saveCustomerInfo(WarehouseBean warehouse, CustomerInfoEntity customerInfo);

    /**
     * 选择客户
     */
    public abstract void confirmCustomer(CustomerInfoEntity customer, String mailNo);
}
