/*
 * Starts template loading in onStart and selects the system tab when the intent is handled. It
 * forwards a tab change to the view only when the position differs from the last one.
 */
package com.sf.business.module.notice.template.templatenew;

import android.content.Intent;

public class NoticeTemplateNewPresenterImpl extends NoticeTemplateNewPresenter {

    /**
     * Starts at -1 so the first selectTab(0) is not taken as a repeat.
     */
    private int selectedTab = -1;

    @Override
    protected NoticeTemplateNewModel initModel() {
        return new NoticeTemplateNewModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        getModel().loadTemplates(); // 初始化加载数据
    }

    @Override
    void handleIntent(Intent intent) {
        selectTab(0);
    }

    @Override
    public void selectTab(int position) {
        // Stops a repeated click on the current tab from redoing the fragment transaction.
        if(selectedTab == position) return;
        selectedTab = position;
        getView().updateTabSelection(position);
        getView().showFragment(position);
    }

}
