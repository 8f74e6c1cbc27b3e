/*
 * Defines what the station base info edit screen asks of its presenter, backed by
 * StationBaseInfoModel. That covers back, code and location clicks, name and abbreviation edits,
 * and whether a review is pending. It also covers holding the loaded record, reading the launch
 * intent and submitting for review.
 */
package com.sf.business.module.home.personal.personalInformation.station.stationbaseinfo;

import android.content.Intent;

import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.frame.base.BasePresenter;

public abstract class StationBaseInfoModifyPresenter extends BasePresenter<StationBaseInfoModifyView, StationBaseInfoModel> {

    public abstract void onBackPressed();


    public abstract void onStationCodeClick();

    public abstract void onLocationClick();

    abstract void updateStationName(String newName);

    abstract void updateAbbreviation(String abbreviation);

    abstract boolean isReviewing();

    abstract void setStationBaseInfo(StationBaseInfoBean stationBaseInfo);

    abstract void parseIntent(Intent intent);

    public abstract void onSubmitReview();

}
