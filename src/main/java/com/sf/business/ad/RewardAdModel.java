/*
 * Wraps the two station API calls for the reward-ad screen and passes each to execute with the
 * caller's observer. A response whose code is not the string "200" becomes an ExecuteException
 * with code -10001 and the server message, thrown inside map so the stream fails instead of
 * emitting.
 */
package com.sf.business.ad;

import android.text.TextUtils;

import com.sf.api.bean.estation.AdData;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class RewardAdModel extends TaskExecutor {

    void reportReward(String action, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getStationApi().joinAdActivity(new AdData.Body(action))
                .map(v -> {
                    if (TextUtils.equals(v.code, "200"))
                        return true;
                    else
                        throw new ExecuteException(-10001, v.msg);

                }), observer);
    }


    void fetchAdData(ExecuteObserver<AdData.Resp> observer) {
        execute(ApiManager.getInstance().getStationApi().getAdData()
                .map(v -> {
                    // On success only the data payload is emitted, so the observer receives
                    // AdData.Resp without its wrapper.
                    if (TextUtils.equals(v.code, "200"))
                        return v.data;
                    else
                        throw new ExecuteException(-10001, v.msg);

                }), observer);
    }

}
