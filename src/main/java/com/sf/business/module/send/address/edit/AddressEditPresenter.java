/*
 * Declares the actions the address edit screen asks of its presenter, binding AddressEditView to
 * AddressEditModel through BasePresenter. The activity calls these from its listeners.
 * AddressEditPresenterImpl supplies the behavior and the model does the network work.
 */
package com.sf.business.module.send.address.edit;

import android.content.Intent;

import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.frame.base.BasePresenter;
import com.sf.greendao.entity.CustomerInfoEntity;

import java.util.ArrayList;

public abstract class AddressEditPresenter extends BasePresenter<AddressEditView, AddressEditModel> {

    /**
     * The implementation fetches areas at level + 1 under areaCode, then shows them in the picker
     * as level.
     */
    abstract void selectArea(int level, Long areaCode);

    abstract void submit();

    /**
     * 显示菜单dialog
     */
    abstract void showMenu();

    abstract void readIntent(Intent intent);

    public abstract void searchSuggestions(String phoneInput, boolean itemClick);

    abstract void recognizeInput(String input);

    abstract void fillAddress(CustomerAddressBean address);

    public abstract void onSuggestionSelected(CustomerInfoEntity customerInfoEntity, String query);

    abstract void scheduleClipboardCheck();

    public abstract void recognizeFromClipboard(boolean auto);

    public abstract void applyStationArea(ArrayList<CustomStationAreaEntity> selectAreaList);

    public abstract void refreshArea();
}
