/*
 * Reads the couriers for an express company code from the shared map held by InWarehousingManager,
 * and keeps the list of entries this screen hands back. getCourierOptions turns the couriers into
 * menu rows and stores each cooperativeId in the row's second field. When a row is picked,
 * findCourierInfo maps that id back to the courier bean for the same company code.
 */
package com.sf.business.module.personalCenter.courier.select;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.frame.base.TaskExecutor;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCourierModel extends TaskExecutor {
    /**
     * Starts empty and is filled by the presenter from the intent. It is the exact list returned
     * as the result.
     */
    private List<ExpressCourierInfoEntity> selectedList = new ArrayList<>();

    public CourierInfoBean findCourierInfo(String enterpriseCode, String cooperativeId) {
        // Returns null when the code has no couriers or no cooperativeId matches. If ids are
        // duplicated, the first match in list order wins.
        List<CourierInfoBean> dataList = InWarehousingManager.getDefault().getExpressCourierMap().get(enterpriseCode);
        if (!CollectionUtils.isEmptyCollection(dataList)) {
            for (CourierInfoBean bean : dataList) {
                if (bean.cooperativeId.equals(cooperativeId))
                    return bean;
            }
        }
        return null;
    }


    /**
     * 获取快递员列表
     */
    public List<DialogItemInfo> getCourierOptions(String code) {
        List<DialogItemInfo> options = new ArrayList<>();
        // Every options list starts with this no-courier row. Its second field holds the marker
        // string the presenter compares against to tell this row from a real courier.
        DialogItemInfo itemInfo = new DialogItemInfo("本次入库不选快递员", "不选择");
        options.add(itemInfo);

        Map<String, List<CourierInfoBean>> courierMap = InWarehousingManager.getDefault().getExpressCourierMap();
        if (!CollectionUtils.isEmptyMap(courierMap)) {
            List<CourierInfoBean> dataList = courierMap.get(code);
            if (!CollectionUtils.isEmptyCollection(dataList)) {
                for (CourierInfoBean bean : dataList) {
                    // The cooperativeId passed here is what the presenter later reads back as
                    // itemInfo.phone and gives to findCourierInfo. The row's title and code carry
                    // the courier's fee status fields.
                    DialogItemInfo courierInfo = new DialogItemInfo(bean.getNameAndFee(), bean.cooperativeId);
                    courierInfo.title = bean.accountFeeStatusCode;
                    courierInfo.code = bean.accountFeeStatus;
                    options.add(courierInfo);
                }
            }
        }
        return options;
    }

    public List<ExpressCourierInfoEntity> getSelectedList() {
        return selectedList;
    }
}
