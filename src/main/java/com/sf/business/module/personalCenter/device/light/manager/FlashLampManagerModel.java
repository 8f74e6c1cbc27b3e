/*
 * Fetches flash lamp statistics through TaskExecutor.execute. A response without success is turned
 * into an ExecuteException carrying the server message, so the observer's failure path receives
 * it; successful data is cached and passed on.
 */
package com.sf.business.module.personalCenter.device.light.manager;

import com.sf.api.bean.estation.FlashLampManagerEntity;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class FlashLampManagerModel extends TaskExecutor {

    /**
     * Replaced by each successful response; nothing in this class reads it back.
     */
    private FlashLampManagerEntity managerEntity = new FlashLampManagerEntity();

    public void loadManagerInfo(ExecuteObserver<FlashLampManagerEntity> observer) {
        // 灯条数量 滞留数量 离线数量 低电数量 已绑数量 未绑数量
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getFlashLampManager()
                .map(bean -> {
                    if (!bean.success)
                        throw new ExecuteException(0, bean.msg);
                    managerEntity = bean.data;
                    return managerEntity;
                }), observer
        );
    }
}
