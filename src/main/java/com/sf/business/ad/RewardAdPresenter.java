/*
 * Declares the presenter calls the reward-ad activity makes: load the data and report a reward.
 */
package com.sf.business.ad;

import com.sf.frame.base.BasePresenter;

public abstract class RewardAdPresenter extends BasePresenter<RewardAdView,RewardAdModel> {

     abstract void loadAdData();

     abstract void reportReward(String action);
}
