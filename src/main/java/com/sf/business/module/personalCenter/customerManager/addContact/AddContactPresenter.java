/*
 * Contract the activity calls for launch, search, item taps, the select-all toggle and confirm,
 * with the model typed as AddContactModel.
 */
package com.sf.business.module.personalCenter.customerManager.addContact;

import android.content.Intent;

import com.sf.api.bean.userSystem.AddContactBean;
import com.sf.frame.base.BasePresenter;

public abstract class AddContactPresenter extends BasePresenter<AddContactView, AddContactModel> {
    public abstract void importSelected();

    public abstract void handleIntent(Intent intent);

    public abstract void onSelectModeChanged(String selectModeName);

    public abstract void onItemClick(int originalPosition, int currentPosition, AddContactBean entity);

    public abstract void onSearch(String searchKey);
}
