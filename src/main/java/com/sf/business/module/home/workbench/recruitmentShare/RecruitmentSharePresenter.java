/*
 * Declares the share screen's presenter contract: loadData fills the card, saveImage stores it,
 * and two methods share it.
 */
package com.sf.business.module.home.workbench.recruitmentShare;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class RecruitmentSharePresenter extends BasePresenter<RecruitmentShareView, RecruitmentShareModel> {

    abstract void loadData(Intent intent);

    abstract void saveImage();

    public abstract void shareToWeChat();

    public abstract void shareToMoments();
}
