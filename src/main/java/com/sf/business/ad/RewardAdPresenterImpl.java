/*
 * Runs the reward-ad screen logic. loadAdData and a successful reportReward both go through
 * fetchAdData, which passes the response to the view's showAdData. Both failure handlers are
 * empty, so the view is not updated on failure.
 */
package com.sf.business.ad;

import com.sf.api.bean.estation.AdData;
import com.sf.frame.execute.ExecuteObserver;

public class RewardAdPresenterImpl extends RewardAdPresenter {


    @Override
    void reportReward(String action) {
        getModel().reportReward(action, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // Refetching after the report is what lowers the remaining counts shown on the
                // buttons.
                fetchAdData();
            }

            @Override
            protected void onFail(int code, String errMsg) throws Exception {

            }
        });
    }

    @Override
    void loadAdData() {
        fetchAdData();
    }

    void fetchAdData() {
        getModel().fetchAdData(new ExecuteObserver<AdData.Resp>() {
            @Override
            protected void onSuccess(AdData.Resp resp) throws Exception {
                getView().showAdData(resp);
            }

            @Override
            protected void onFail(int code, String errMsg) throws Exception {

            }
        });
    }

    @Override
    protected RewardAdModel initModel() {
        return new RewardAdModel();
    }
}
