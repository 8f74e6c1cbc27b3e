/*
 * Holds the working copy of express brands for the brand screen, plus the server calls that change
 * them. reloadBrands refills brandList from ExpressDataManager, and selection flags kept on its
 * entries drive selection and deletion. Each server call goes through execute with a map that
 * turns any response code other than "200" into an ExecuteException. Batch deletion updates
 * brandList and the data manager only after the server confirms.
 */
package com.sf.business.module.personalCenter.expressBrand;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.BatchExpressBrand;
import com.sf.api.bean.estation.ExpressBrandServiceBean;
import com.sf.api.bean.estation.UpdateExpressBrandServiceBean;
import com.sf.api.bean.euc.StationStatusInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public class ExpressBrandModel extends TaskExecutor {

    /**
     * A Vector, so list operations are synchronized; getBrandList hands out this same instance.
     */
    private List<ExpressInfoBean> brandList = new Vector<>();

    /**
     * 将已选择的项目清除
     */
    public void unselectAll() {
        if (!CollectionUtils.isEmptyCollection(brandList)) {
            for (ExpressInfoBean e : brandList) {
                e.setSelected(false);
            }
        }
    }

    /**
     * 把目标删除
     */
    public void removeBrands(List<ExpressInfoBean> deleteList) {
        if (!CollectionUtils.isEmptyCollection(deleteList)) {
            // Selection is cleared on the passed objects even if they are not in brandList.
            // removeAll and the data manager's delete then both receive the same list.
            for (ExpressInfoBean b : deleteList)
                b.setSelected(false);
            brandList.removeAll(deleteList);
            ExpressDataManager.getDefault().delete(deleteList);
        }
    }

    /**
     * 批量删除快递品牌并刷新数据
     */
    public void batchDeleteBrands(List<ExpressInfoBean> deleteList, ExecuteObserver<Boolean> callBack) {
        BatchExpressBrand param = new BatchExpressBrand();
        // Sized to the list, then filled with each brand's code in order.
        param.expressBrandCode = new ArrayList<>(deleteList.size());
        for (ExpressInfoBean e : deleteList)
            param.expressBrandCode.add(e.code);

        execute(ApiManager.getInstance().getStationApi().deleteExpressBrands(param)
                .map(response -> {
                    // A non-200 reply becomes error -10001 carrying the server message, and
                    // nothing is removed locally.
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(-10001, response.msg);
                    }

                    // Local removal happens only after the server accepted the deletion.
                    removeBrands(deleteList);
                    return true;
                }), callBack);
    }

    public List<ExpressInfoBean> getBrandList() {
        return brandList;
    }

    /**
     * @return 已勾选的快递品牌
     */
    public List<ExpressInfoBean> getSelectedBrands() {
        // Stays null when brandList is empty, while a non-empty list with nothing ticked gives an
        // empty list, so callers must handle both.
        List<ExpressInfoBean> selected = null;
        if (!CollectionUtils.isEmptyCollection(brandList)) {
            selected = new ArrayList<>();
            for (ExpressInfoBean e : brandList) {
                if (e.isSelected())
                    selected.add(e);
            }
        }
        return selected;
    }

    /**
     * 查询驿站状态
     */
    public void checkStationStatus(ExecuteObserver<Boolean> callback) {
        execute(ApiManager.getInstance().getStationApi().getStationStatus()
                .map(djResponse -> {
                    // Succeeds only with code 200 and non-null data; otherwise the server code and
                    // message go into the exception.
                    if ("200".equals(djResponse.code) && djResponse.data != null) {
                        StationStatusInfoBean statusInfo = djResponse.data;
                        return true;
                    } else {
                        throw new ExecuteException(djResponse.code, djResponse.msg);
                    }
                }), callback);
    }

    /**
     * 根据快递品牌下面的代收服务
     */
    public void queryServiceConfig(ExpressInfoBean data, ExecuteObserver<ExpressBrandServiceBean> callBack) {
        execute(ApiManager.getInstance().getStationApi().listExpressBrandServices(data.code)
                .map(response -> {
                    if (!"200".equals(response.code))
                        throw new ExecuteException(-10001, response.msg);

                    ExpressBrandServiceBean result = new ExpressBrandServiceBean();
                    // Raw casts treat response.data as a list of service beans.
                    if (!CollectionUtils.isEmptyCollection((Collection) response.data)) {
                        //只查找这一项
                        for (ExpressBrandServiceBean e : (List<ExpressBrandServiceBean>) (List) response.data) {
                            // The first non-null entry with service code EP01 wins; for example,
                            // entries [EP02, EP01] give the second. With no match or no data, an
                            // empty bean is returned, never null.
                            if (e != null && "EP01".equals(e.serviceCode)) {
                                result = e;
                                break;
                            }
                        }
                    }

                    return result;
                }), callBack);
    }

    public void loadBrands(ExecuteObserver<Boolean> callBack) {
        // After the data manager's query, reloadBrands rebuilds the local copy before the boolean
        // is passed on.
        execute(ExpressDataManager.getDefault().queryExpressList(true)
                .map(aBoolean -> {
                    reloadBrands();
                    return aBoolean;
                }), callBack);
    }

    /**
     * 修改品牌下代收服务状态
     */
    public void updateServiceStatus(String serviceCode, ExpressInfoBean expressBrand, String status, ExecuteObserver<Boolean> callback) {
        UpdateExpressBrandServiceBean param = new UpdateExpressBrandServiceBean();
        param.serviceCode = serviceCode;
        param.expressBrandCode = expressBrand.code;
        param.status = status;
        execute(ApiManager.getInstance().getStationApi().updateExpressBrandService(param)
                .map(response -> {
                    if ("200".equals(response.code)) {
                        return true;
                    } else if ("ant-station_104_B_109".equals(response.code)) {
                        throw new ExecuteException(-104109, response.msg);
                    } else if ("ant-station_104_B_108".equals(response.code)) {
                        throw new ExecuteException(-104108, response.msg);
                    } else if ("ant-station_104_B_110".equals(response.code)) {
                        throw new ExecuteException(-104110, response.msg);
                    } else
                        throw new ExecuteException(-10001, response.msg);
                }), callback);
    }

    public void reloadBrands() {
        List<ExpressInfoBean> data = ExpressDataManager.getDefault().getData();
        // Clearing first means an empty or null source leaves brandList empty.
        brandList.clear();
        if (!CollectionUtils.isEmptyCollection(data)) {
            for (ExpressInfoBean e : data) {
                // Each entry is a cloneData() result that is unselected before it is added, so
                // every reload starts with nothing ticked.
                ExpressInfoBean b = e.cloneData();
                b.setSelected(false);
                brandList.add(b);
            }
        }
    }
}
