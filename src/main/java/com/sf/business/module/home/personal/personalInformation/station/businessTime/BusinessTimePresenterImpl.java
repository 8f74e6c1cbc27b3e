/*
 * Shows the open and close times from the intent in the view. On save it sends them in a station
 * body with only the time fields set. On success it returns both times to the caller and closes
 * the screen.
 */
package com.sf.business.module.home.personal.personalInformation.station.businessTime;

import android.content.Intent;

import com.sf.api.bean.euc.StationInfoBean;
import com.sf.frame.execute.ExecuteObserver;

public class BusinessTimePresenterImpl extends BusinessTimePresenter {
    /**
     * Written only by loadIntent; saving uses the method parameters instead.
     */
    private String openTime;
    private String closeTime;

    @Override
    protected BusinessTimeModel initModel() {
        return new BusinessTimeModel();
    }

    @Override
    void loadIntent(Intent intent) {
        this.openTime = intent.getStringExtra("intoData");
        this.closeTime = intent.getStringExtra("intoData2");
        getView().setOpenTimeText(openTime);
        getView().setCloseTimeText(closeTime);
    }

    @Override
    void saveBusinessTime(String openTime, String closeTime) {
        // Only openTime and closeTime are set; every other body field keeps its default.
        StationInfoBean.Body newBody = new StationInfoBean.Body();
        newBody.openTime = openTime;
        newBody.closeTime = closeTime;
        submitTime(newBody);
    }


    private void submitTime(StationInfoBean.Body body){
        getView().showLoading("修改中...");
        // The body is handed to the observer so that onSuccess can recover it with getData; the
        // caller therefore gets back the sent values, not server data.
        getModel().updateStationTime(body, new ExecuteObserver<Boolean>(body) {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("修改成功");

                //更新选择的数据
                StationInfoBean.Body data = (StationInfoBean.Body) getData();
                Intent intent = new Intent();
                intent.putExtra("intoData", data.openTime);
                intent.putExtra("intoData2", data.closeTime);
                getView().setResult(intent);
                getView().onFinish();
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                // On failure the screen stays open with the server message, and the rows keep
                // their edited text.
                getView().showToastMessage(msg);
            }
        });
    }
}
