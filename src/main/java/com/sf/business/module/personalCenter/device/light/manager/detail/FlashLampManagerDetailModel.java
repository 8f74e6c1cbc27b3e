/*
 * Holds the paging state and accumulated rows for one light-bar list, plus the latest statistics,
 * and runs both requests through TaskExecutor.execute. Each response is checked inside map, and an
 * unsuccessful result is thrown as an ExecuteException with code 0 and the server message instead
 * of returning data. The presenter sets pageNumber before each list load. This class uses that
 * field, not the request body, to decide whether to clear rows and whether more pages remain.
 */
package com.sf.business.module.personalCenter.device.light.manager.detail;

import com.sf.api.bean.estation.FlashLampManagerEntity;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.StringUtil2;
import app.shared.Logger;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class FlashLampManagerDetailModel extends TaskExecutor {
    /**
     * 灯条数据列表
     */
    private final List<TerminalEquipmentEntity.LightBarManageEntity> lightBarList = new ArrayList<>();
    /**
     * 分页参数
     */
    public int pageNumber = 1;//页码
    private boolean hasMoreData = true;//是否还有更多数据
    private int totalCount = 0;//列表数据总数量
    private FlashLampManagerEntity flashLampStatistics = new FlashLampManagerEntity();

    public List<TerminalEquipmentEntity.LightBarManageEntity> getLightBarList() {
        return lightBarList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void loadStatistics(ExecuteObserver<FlashLampManagerEntity> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getFlashLampManager()
                .map(baseResultBean -> {
                    if (!baseResultBean.success) {
                        throw new ExecuteException(0, baseResultBean.msg);
                    }
                    return flashLampStatistics = baseResultBean.data;
                }), observer);
    }

    /**
     * 加载灯条灯条列表
     *
     * @param body
     * @param observer
     */
    public void loadLightBarList(TerminalEquipmentEntity.FlashLampManagerBody body, ExecuteObserver<List<TerminalEquipmentEntity.LightBarManageEntity>> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().listLightBarManage(body)
                .map(baseResultBean -> {
                    if (!baseResultBean.success) {
                        throw new ExecuteException(0, baseResultBean.msg);
                    }
                    // The page count is rounded up. For example, total 120 with pageSize 50 gives
                    // 3 pages, so pages 1 and 2 report more data and page 3 does not.
                    int totalPage = StringUtil2.divideSafely(String.valueOf(baseResultBean.data.total), String.valueOf(body.pageSize), RoundingMode.UP, 0);
                    Logger.info("FlashLampManagerDetailModel", "totalPage = " + totalPage);
                    hasMoreData = pageNumber < totalPage;
                    totalCount = (int) baseResultBean.data.total;
                    Logger.info("FlashLampManagerDetailModel", "mIsHasMoreData = " + hasMoreData + " mTotalCount = " + totalCount);
                    if (pageNumber == 1)
                        lightBarList.clear();
                    lightBarList.addAll(baseResultBean.data.list);
                    return lightBarList;
                }), observer);
    }
}
