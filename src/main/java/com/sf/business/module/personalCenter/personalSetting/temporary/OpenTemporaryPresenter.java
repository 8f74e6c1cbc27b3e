package com.sf.business.module.personalCenter.personalSetting.temporary;

import com.sf.business.module.dispatch.scanningWarehousing.ScanWarehousingModelImpl;
import com.sf.frame.base.BasePresenter;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.KvSettings;

/**
 * 临时号开关：读取与保存站点配置 station_setting 的 temporaryNumber，本地同步一份供扫描入库读取。
 */
public class OpenTemporaryPresenter extends BasePresenter<OpenTemporaryView, ScanWarehousingModelImpl> {

    @Override
    protected ScanWarehousingModelImpl initModel() {
        return new ScanWarehousingModelImpl();
    }

    void loadTemporary() {
        getView().showLoading("加载配置...");
        getModel().loadTemporaryNumber(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean open) throws Exception {
                getView().dismissLoading();
                KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getOpenTemporaryNewKey(), open);
                getView().showTemporary(open);
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }
        });
    }

    void setTemporary(boolean open) {
        getModel().saveTemporaryNumber(open);
        KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getOpenTemporaryNewKey(), open);
    }
}
