/*
 * Declares what StationVerifiedPresenter needs from the verification screen. That includes showing
 * the chosen type, subtype and brand names, and opening the selection dialogs with the list to
 * pick from. It also covers rendering the media tiles, the audit outcome and the closed-station
 * notice, supplying the typed promoter number and resolved name that submit checks, toggling
 * submission, and providing the Activity used for video compression.
 */
package com.sf.business.module.home.personal.personalInformation.verified.station;

import android.app.Activity;

import com.sf.api.bean.estation.BusinessTypeBean;
import com.sf.api.bean.estation.SfEmployeeEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface StationVerifiedView extends BaseView {

    void showStationClosed(String title, String disableReason);

    void setSubmitEnabled(boolean enabled);

    void resetReviewView();

    void showTypeName(String name);

    void showSubTypeName(String name);

    void showBrandName(String name);

    String getPromoterNo();

    String getPromoterName();

    void showPromoter( SfEmployeeEntity employeeEntity);

    void showBrandDialog(String title, String key,  List<BusinessTypeBean.BusinessSubTypeBean> list);

    void showTypeDialog(String title, String key,  List<BusinessTypeBean> list);

    void showSubTypeDialog(String title, String key,  List<BusinessTypeBean.BusinessSubTypeBean> list);

    /**
     * The third argument receives the slot's has-media flag. The clear methods pass an empty path
     * with false.
     */
    void showImageItem(String type, String path, boolean clear);

    void clearSelectedSubType();

    void showVerifiedContent();

    void showRejectReason(String time, String message);

    void showAuditStatus(boolean success, String message);

    void showSubTypeCode(String businessSubType);

    void onSubmitDone();

    /**
     * The presenter uses this Activity as the context for video compression.
     */
    Activity getActivity();
}
