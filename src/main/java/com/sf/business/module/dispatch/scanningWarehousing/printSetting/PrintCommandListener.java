/*
 * Connects the cloud print SDK's command callback to an RxJava emitter. The emitter is the stream
 * that printOrders in PrintSettingModel builds. The first element of the pair is the StringBuilder
 * of local printer instructions. On success, each returned JSON string is decoded into a device
 * entity, and its content is appended to that builder. On failure, the stream either errors or
 * continues with the local text and shows a toast.
 */
package com.sf.business.module.dispatch.scanningWarehousing.printSetting;

import androidx.core.util.Pair;

import com.sf.business.module.data.PrintSFYunDeviceEntity;
import com.sf.frame.execute.ExecuteException;
import com.elmelix.lib.cloudprint.listener.GetCommandListener;

import app.util2.JsonUtils;
import app.util2.ToastUtil;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;

import io.reactivex.ObservableEmitter;

import java.util.List;

class PrintCommandListener implements GetCommandListener {
    final ObservableEmitter emitter;
    final Pair resultPair;
    final boolean isPrintWithoutCloud;

    PrintCommandListener(PrintSettingModel model, ObservableEmitter emitter, Pair resultPair, boolean isPrintWithoutCloud) {
        this.emitter = emitter;
        this.resultPair = resultPair;
        this.isPrintWithoutCloud = isPrintWithoutCloud;
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        // Cloud print counts as required when this call does not disable it and print_sf_yun is on
        // (default true). Then the stream fails with code 888. Otherwise printing goes on with the
        // local instructions only.
        if (!isPrintWithoutCloud && KvSettings.getInstance().getProtractBoolean(
                ActivityStack.getInstance().getApplication()
                , "print_sf_yun", true)
        ) {
            emitter.onError(new ExecuteException(888, errorMsg));
        } else {
            emitter.onNext(resultPair.first);
            ToastUtil.getInstance().showToastForce(errorMsg);
        }
    }

    @Override
    public void onSuccess(List<String> list) {
        StringBuilder sBuilder = new StringBuilder();
        if (!CollectionUtils.isEmptyCollection(list)) {
            for (String str : list) {
                PrintSFYunDeviceEntity printSFYunDeviceEntity = JsonUtils.fromJson(str, PrintSFYunDeviceEntity.class);
                sBuilder.append(printSFYunDeviceEntity.content);
            }
            // Appends to the same StringBuilder held in the pair, so cloud content follows the
            // local instructions.
            emitter.onNext(((StringBuilder) resultPair.first).append(sBuilder));
        } else {
            emitter.onNext(resultPair.first);
        }
    }
}
