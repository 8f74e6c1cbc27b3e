/*
 * View contract the intercept presenter drives to update the count title, input, loading and list
 * state and to read the trimmed input; InterceptImportActivity implements it.
 */
package com.sf.business.module.personalCenter.intercept;

import com.sf.api.bean.scrowWarehouse.InterceptImportBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface InterceptView extends BaseView {
    void showCountText(String text);

    void clearInput();

    void stopLoading();

    void refreshList();

    void updateListState(boolean emptyVisible, boolean noMore);

    void startRefreshing();

    void showItems(List<InterceptImportBean> items);

    String getInputText();
}
