/*
 * Declares the calls the old search fragment makes into its presenter, on top of the outbound
 * warehouse base presenter, which is bound to DispatchSearchOldView and DispatchSearchModel.
 */
package com.sf.business.module.searchOrder.dispatchSearch.fragment.old;

import android.os.Bundle;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class DispatchSearchOldPresenter extends BaseWarehouseOutPresenter<DispatchSearchOldView, DispatchSearchModel> {

    abstract void searchIfKeywordSet();

    public abstract String getSearchTypeLabel();

    public abstract void onGuideClicked();

    abstract void onKeywordChanged(String keyword);

    public abstract void onVisibilityChanged(boolean hidden);

    abstract void onListScrolled(int position);

    /**
     * The fragment passes the confirm button's label text as searchType and the input text as
     * keyword.
     */
    abstract void searchByKeyword(String searchType, String keyword);

    public abstract void loadArguments(Bundle arguments);

    abstract void setSearchType(String searchType);
}
