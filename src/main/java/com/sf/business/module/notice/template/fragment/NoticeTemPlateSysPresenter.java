/*
 * Declares what the system template fragment calls: the first load from arguments, the next page,
 * and a refresh from page 1.
 */
package com.sf.business.module.notice.template.fragment;

import android.os.Bundle;

import com.sf.frame.base.BasePresenter;

public abstract class NoticeTemPlateSysPresenter extends BasePresenter<NoticeTemPlateSysView, NoticeTemPlateSysModel> {

    abstract void loadArguments(Bundle args);

    abstract void loadNextPage();

    abstract void refreshTemplates();
}
