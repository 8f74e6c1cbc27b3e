/*
 * Drives the flash-lamp batch screen: handleIntent picks the mode and loads codes, and bindDevices
 * submits them. Each request shows a loading indicator that both success and failure dismiss;
 * failures show the server message as a toast. Loaded codes are read back from the model rather
 * than from the callback argument, and bindDevices sends whatever list the model currently holds.
 */
package com.sf.business.module.personalCenter.device.light.search;

import android.content.Intent;

import com.sf.frame.execute.ExecuteObserver;

import java.util.List;

public class SearchFlashLampPresenterImpl extends SearchFlashLampPresenter {
    /**
     * 搜索灯条或者批量添加灯条
     */
    private boolean isSearch = false;
    /**
     * Taken from the intent's "ManufacturerKey" extra; stays null when that extra is missing or
     * the intent is null.
     */
    private String manufacturer;


    @Override
    void bindDevices() {
        getView().showLoading("加载中");
        // Before any load succeeds the model list is empty, so the request would carry no codes.
        getModel().addDevices(manufacturer, getModel().getSnCodes(), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();

                // 批量添加灯条成功，进入已绑定灯条列表
                getView().openBoundList();
            }
        });
    }


    @Override
    void handleIntent(Intent intent) {
        // With no intent, no request is made.
        if (intent == null) {
            return;
        }
        isSearch = intent.getBooleanExtra("search", false);
        manufacturer = intent.getStringExtra("ManufacturerKey");
        if (isSearch) {
            loadUnboundSnCodes();
            return;
        }
        // Batch mode: the codes come from the "snCodes" string-array extra and are checked by the
        // server.
        querySnCodes(intent.getStringArrayListExtra("snCodes"));
    }

    void querySnCodes(List<String> snCodes) {
        getView().showLoading("加载中");
        getModel().checkSnCodes(snCodes, new ExecuteObserver<List<String>>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(List<String> checkedSnCodes) throws Exception {
                getView().dismissLoading();
                // Shows the model's list instead of the argument; both are the same object the
                // model emitted.
                getView().showSnCodes(getModel().getSnCodes());
            }
        });
    }

    @Override
    protected SearchFlashLampModel initModel() {
        return new SearchFlashLampModel();
    }


    void loadUnboundSnCodes() {
        getView().showLoading("加载中");
        getModel().fetchUnboundSnCodes(new ExecuteObserver<List<String>>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(List<String> data) throws Exception {
                getView().dismissLoading();
                getView().showSnCodes(getModel().getSnCodes());
            }
        });
    }
}
