package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK's RewardVideoAD (com.qq.e.union): the ad service is not reached, so a
 * load always reports "no ad" through the listener's onError, and there is never an ad to show.
 */
public class RewardVideoAD {

    /** The SDK's code for "no ad to fill this request". */
    public static final int NO_AD = 5004;

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(NO_AD, "没有广告")));
    }

    public boolean isValid() {
        return false;
    }

    public void showAD(Activity activity) {
    }
}
