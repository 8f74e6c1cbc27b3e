/*
 * Declares the operations the station verification screen calls on its presenter, and binds
 * BasePresenter to StationVerifiedView and StationVerifiedModel. The operations cover choosing the
 * type, subtype and brand, looking up a promoter, picking and clearing the door photo, in-store
 * photo and store video, and submitting. Members declared without an access modifier can only be
 * called from within this package.
 */
package com.sf.business.module.home.personal.personalInformation.verified.station;

import android.content.Intent;

import com.sf.api.bean.estation.BusinessTypeBean;
import com.sf.frame.base.BasePresenter;

public abstract class BaseStationPresenter extends BasePresenter<StationVerifiedView, StationVerifiedModel> {

    abstract void initData(Intent intent);

    public abstract void chooseBrand();

    public abstract void chooseType();

    public abstract void chooseSubType();

    public abstract void selectType(String title, BusinessTypeBean typeBean);

    abstract void pickPicture(String title);

    public abstract void selectSubType(String title, BusinessTypeBean.BusinessSubTypeBean subTypeBean);

    public abstract void selectBrandSubType(String title, BusinessTypeBean.BusinessSubTypeBean subTypeBean);

    public abstract void searchPromoter(String empNo);

    abstract int getIntoType();

    public abstract void clearStoreVideo();

    public abstract void clearStorePhoto();

    public abstract void clearDoorPhoto();

    abstract void submit();

    public abstract boolean canSubmit();
}
