/*
 * Contract for the business graph presenter: tab selection and one-time init, bound to its view
 * and model.
 */
package com.sf.business.module.home.businessgraph;

import com.sf.frame.base.BasePresenter;

public abstract class BusinessGraphPresenter extends BasePresenter<BusinessGraphView, BusinessGraphModel> {
    abstract void selectTab(int selectedType);

    abstract void onInit();
}
