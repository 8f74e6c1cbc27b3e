/*
 * Abstract presenter through which the intercept import screen forwards its user actions and list
 * paging, tied to InterceptView and InterceptModel.
 */
package com.sf.business.module.personalCenter.intercept;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.InterceptImportBean;
import com.sf.frame.base.BasePresenter;

public abstract class InterceptBasePresenter extends BasePresenter<InterceptView, InterceptModel> {
    abstract void submit();

    abstract void clearAll();

    abstract void deleteItem(int position, InterceptImportBean importBean);

    abstract void init(Intent intent);

    abstract void refresh();

    abstract void loadNextPage();
}
