/*
 * Remembers the active tab and ignores repeat selections, so clicking the active tab neither
 * restyles buttons nor swaps pages.
 */
package com.sf.business.module.home.business;

public class BusinessPresenterImpl extends BusinessPresenter {

    /**
     * 当前选择的tab
     */
    private int selectedTab;

    @Override
    void selectTab(int selectedTab) {
        if(this.selectedTab == selectedTab){
            return;
        }
        this.selectedTab = selectedTab;
        getView().updateTabs(selectedTab);
        getView().showContent(selectedTab);
    }

    @Override
    protected BusinessModel initModel() {
        return new BusinessModel();
    }
}
