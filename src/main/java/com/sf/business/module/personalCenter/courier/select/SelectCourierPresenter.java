/*
 * Declares the three steps the select screen asks of its presenter: load the passed-in entries,
 * react to a tapped entry, and return the selections when leaving.
 */
package com.sf.business.module.personalCenter.courier.select;

import android.content.Intent;

import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.frame.base.BasePresenter;

public abstract class SelectCourierPresenter extends BasePresenter<SelectCourierView, SelectCourierModel> {

    abstract void loadSelected(Intent intent);


    abstract void finishWithResult();


    abstract void onItemClicked(int position, ExpressCourierInfoEntity data);

}
