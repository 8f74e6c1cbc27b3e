/*
 * Contract between RegionPriceActivity and its presenter: submit, province click, picker result
 * and intent setup.
 */
package com.sf.business.module.send.quotation.regionPrice;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

import java.util.List;

public abstract class RegionPriceBasePresenter extends BasePresenter<RegionPriceView, RegionPriceModel> {

    abstract void onSubmit();

    abstract void onProvincesSelected(List<String> selectedProvinces);

    abstract void  initData(Intent intent);

    abstract void  onProvinceClick();
}
