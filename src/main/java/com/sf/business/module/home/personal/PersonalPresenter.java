/*
 * Abstract presenter contract the fragment calls: init with the saved state, then click actions
 * for copying the station code, settings, account details and banners.
 */
package com.sf.business.module.home.personal;

import android.os.Bundle;

import com.sf.frame.base.BasePresenter;

public abstract class PersonalPresenter extends BasePresenter<PersonalView, PersonalModel> {
    abstract void init(Bundle savedInstanceState);

    public abstract void copyStationCode();

    abstract void openSettings();
    abstract void openAccountDetail(String item);
    public abstract void onBannerClick(int position);
}
