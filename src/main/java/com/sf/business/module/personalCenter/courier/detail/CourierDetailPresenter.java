package com.sf.business.module.personalCenter.courier.detail;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class CourierDetailPresenter extends BasePresenter<CourierDetailView, CourierDetailModel> {

    /**
     * text is the trimmed label of the tapped button.
     */
    abstract void onActionClick(String text);

    /**
     * Reads the courier from the intent and drives the first render.
     */
    abstract void handleIntent(Intent intent);

}
