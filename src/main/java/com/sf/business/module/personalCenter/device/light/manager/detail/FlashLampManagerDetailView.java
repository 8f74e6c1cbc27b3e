/*
 * Callbacks through which the presenter updates the screen: header counts, the retention summary
 * label, the search text, list rows with their paging state, and batch switch results.
 */
package com.sf.business.module.personalCenter.device.light.manager.detail;

import com.sf.api.bean.estation.FlashLampManagerEntity;
import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface FlashLampManagerDetailView extends BaseView {
    
    void showCounts(FlashLampManagerEntity entity);

    void updateRetentionSummary(int allCount);

    void setSearchText(String sn);

    /**
     * 显示列表
     * @param entityList
     */
    void showLightBarList(List<TerminalEquipmentEntity.LightBarManageEntity> entityList);


    /**
     * Called instead of onHasMoreData when page 1 is also the last page.
     */
    void finishRefreshing();

    /**
     * 是否还有更多数据
     * @param hasMore
     */
    void onHasMoreData(boolean hasMore);

    /**
     * 灯条开关结果接口
     *
     * @param result
     * @param device
     * @param operateType
     */
    void onBatchOperateResult(FlashLampTurnInfoEntity result, String device, String operateType);

}
