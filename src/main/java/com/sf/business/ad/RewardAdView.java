/*
 * Lets the presenter push fetched ad activity data to the screen.
 */
package com.sf.business.ad;

import com.sf.api.bean.estation.AdData;
import com.sf.frame.base.BaseView;

public interface RewardAdView extends BaseView {

    public void showAdData(AdData.Resp body);

}
