/*
 * Holds the edit state for one waybill and performs its network calls: loading a waybill by mail
 * number, loading express brands, turning an image key into a download URL, and submitting
 * changes. Each request goes through the inherited execute, and its map step throws
 * ExecuteException(-10001, ...) when the result code is not "200". A waybill must be set before
 * getCustomerInfo, loadExpressList, saveDetail, updateCustomer or isCustomerChanged run, because
 * they all dereference warehouse. originalWarehouse, which isCustomerChanged also needs, is filled
 * only by setWarehouse.
 */
package com.sf.business.module.dispatch.detail.modify;

import android.text.TextUtils;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.ModifyDetailBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.warehouse.outbound.OutWarehouseModel;
import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailModifyModel extends OutWarehouseModel {

    private WarehouseBean warehouse;//运单信息
    /**
     * A copy of the customer fields taken in setWarehouse, compared against warehouse in
     * isCustomerChanged.
     */
    private WarehouseBean originalWarehouse;//运单信息 原值 用户对比是否修改了用户信息
    private CustomerInfoEntity customerInfo;//客户信息

    private ExpressInfoBean selectedExpress;//选中快递公司
    private List<ExpressInfoBean> expressList;//快递公司列表

    /**
     * One list is reused for every image query. It is cleared and refilled each time, so observers
     * always receive this same instance.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Resolves an image key into a download URL. A missing cosUrl also fails with -10001. On
     * success the shared list holds exactly that one URL.
     */
    public void queryImageUrl(String imageKey, ExecuteObserver<ArrayList<String>> executeObserver) {
        execute(ApiManager.getInstance().getEStorageApi().getCosDownloadUrl(imageKey).map(baseResult -> {
            if (!"200".equals(baseResult.code)) {
                throw new ExecuteException(-10001, baseResult.msg);
            }
            if (TextUtils.isEmpty(baseResult.data.cosUrl)) {
                throw new ExecuteException(-10001, "获取到图片资源失败，请重试");
            }
            imageUrls.clear();
            imageUrls.add(baseResult.data.cosUrl);
            return imageUrls;
        }), executeObserver);
    }


    /**
     * Built lazily from the waybill's community address, with null parts turned into "". Later
     * calls return the same object until setCustomerInfo replaces it.
     */
    public CustomerInfoEntity getCustomerInfo() {
        if (customerInfo == null) {
            customerInfo = new CustomerInfoEntity();
            customerInfo.setCommunityName(StringUtil2.nullToEmpty(getWarehouse().communityName));
            customerInfo.setCommunityUnitNumber(StringUtil2.nullToEmpty(getWarehouse().communityUnitNumber));
            customerInfo.setCommunityBuildingNumber(StringUtil2.nullToEmpty(getWarehouse().communityBuildingNumber));
            customerInfo.setCommunityHouseNumber(StringUtil2.nullToEmpty(getWarehouse().communityHouseNumber));
        }
        return customerInfo;
    }

    public WarehouseBean getWarehouse() {
        return warehouse;
    }

    public ExpressInfoBean getSelectedExpress() {
        return selectedExpress;
    }

    public List<ExpressInfoBean> getExpressList() {
        return expressList;
    }

    /**
     * Returns true only when the name, label and colour are all non-null and the label colour or
     * the label differs from the original. The name itself is not compared. For example, a colour
     * of "red" against an original of "blue" returns true.
     */
    public boolean isCustomerChanged() {
        if (warehouse.customerName != null
                && warehouse.customerLabel != null
                && warehouse.customerLabelColor != null) {
            if (!warehouse.customerLabelColor.equals(originalWarehouse.customerLabelColor)) {
                return true;
            }
            if (!warehouse.customerLabel.equals(originalWarehouse.customerLabel)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 查询运单
     */
    public void queryWarehouse(String mailNo, ExecuteObserver<WarehouseBean> executeObserver) {
        // On success, replaces warehouse with the fetched bean. It fills the brand icon URL and
        // name from the cached express data when the brand code is found there.
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getWarehouseByCode(mailNo).map(baseResult -> {
            if (!"200".equals(baseResult.code)) throw new ExecuteException(-10001, baseResult.msg);
            warehouse = baseResult.data;
            ExpressInfoBean e = ExpressDataManager.getDefault().findExpressByCode(warehouse.expressBrandCode);
            if (e != null){
                warehouse.expressBrandUrl = e.getIconUrl();
                warehouse.expressBrandName = e.name;
            }
            return warehouse;
        }), executeObserver);
    }


    /**
     * Each cached entry is copied with cloneData before its selected flag is set, so marking the
     * waybill's current brand changes only this screen's copies. When the cache is empty,
     * expressList becomes an empty list instead of null.
     */
    public void loadExpressList(ExecuteObserver<Boolean> executeObserver) {
        execute(ExpressDataManager.getDefault().queryExpressList(false)
                .map(aBoolean -> {
                    List<ExpressInfoBean> dataList = ExpressDataManager.getDefault().getData();
                    expressList = new ArrayList<>();
                    if (!CollectionUtils.isEmptyCollection(dataList)) {
                        for (ExpressInfoBean itemEntity : dataList) {
                            ExpressInfoBean newItemEntity = itemEntity.cloneData();
                            newItemEntity.setSelected(newItemEntity.code.equals(warehouse.expressBrandCode));
                            expressList.add(newItemEntity);
                        }
                    }
                    return aBoolean;
                }), executeObserver);
    }

    /**
     * A non-null argument copies its name, label and address fields onto the existing entity, so
     * customerInfo must already exist. A null argument replaces it with a blank entity.
     */
    public void setCustomerInfo(CustomerInfoEntity changeData) {
        if (changeData != null) {
            customerInfo.setCustomerName(changeData.getCustomerName());
            customerInfo.setCustomerLabelName(changeData.getCustomerLabelName());
            customerInfo.setCustomerLabelColor(changeData.getCustomerLabelColor());
            customerInfo.setCommunityName(changeData.getCommunityName());
            customerInfo.setCommunityUnitNumber(changeData.getCommunityUnitNumber());
            customerInfo.setCommunityBuildingNumber(changeData.getCommunityBuildingNumber());
            customerInfo.setCommunityHouseNumber(changeData.getCommunityHouseNumber());
        } else {
            customerInfo = new CustomerInfoEntity();
        }
    }

    /**
     * Derives the label from the colour before copying, so originalWarehouse records the same
     * derived label. It then builds customerInfo from the address.
     */
    public void setWarehouse(WarehouseBean _warehouseBean) {
        warehouse = _warehouseBean;
        warehouse.customerLabel = _warehouseBean.getCustomerLabelName(_warehouseBean.customerLabelColor);
        originalWarehouse = _warehouseBean.copyCustomer(_warehouseBean);
        getCustomerInfo();
    }

    /**
     * Reselects by code across the whole list, so exactly the entries matching
     * _selectedExpress.code end up selected. _selectedExpress must be non-null whenever the list
     * has items.
     */
    public void setSelectedExpress(ExpressInfoBean _selectedExpress) {
        if (!CollectionUtils.isEmptyCollection(expressList)) {
            for (ExpressInfoBean itemEntity : expressList) {
                itemEntity.setSelected(itemEntity.code.equals(_selectedExpress.code));
            }
        }
        selectedExpress = _selectedExpress;
    }

    //完成提交
    public void saveDetail(ModifyDetailBean reqBean, ExecuteObserver<Boolean> executeObserver) {
        // After success only the non-null request fields are copied into warehouse. A chosen brand
        // is applied and then cleared, so a later submit without a new pick leaves the brand
        // unchanged.
        execute(ApiManager.getInstance().getEscrowWarehouseApi().modifyDetail(reqBean)
                .map(baseResult -> {
                    if (!"200".equals(baseResult.code)) throw new ExecuteException(-10001, baseResult.msg);

                    if (reqBean.customerMobile != null) warehouse.customerMobile = reqBean.customerMobile;

                    if (reqBean.customerName != null) warehouse.customerName = reqBean.customerName;

                    if (selectedExpress != null) {
                        warehouse.expressBrandCode = selectedExpress.code;
                        warehouse.expressBrandName = selectedExpress.name;
                        warehouse.expressBrandUrl = selectedExpress.getIconUrl();
                        selectedExpress.setSelected(false);
                        selectedExpress = null;
                    }
                    return Boolean.TRUE;
                }), executeObserver);
    }


    /**
     * Overwrites only the three customer fields. originalWarehouse is left alone, so
     * isCustomerChanged still compares against the values that were loaded.
     */
    public void updateCustomer(WarehouseBean newCustomerText) {
        warehouse.customerName = newCustomerText.customerName;
        warehouse.customerLabel = newCustomerText.customerLabel;
        warehouse.customerLabelColor = newCustomerText.customerLabelColor;

    }

}
