/*
 * Runs the selection flow. The intent's list is shown and its entries are copied into the model
 * list. A tap stores the entry and opens the courier menu, and the chosen row is then written onto
 * that same entry object. The adapter and the model list hold the same entries, so editing
 * selectedEntity changes both. As a result, refreshList redraws the change and finishWithResult
 * returns the edited entries.
 */
package com.sf.business.module.personalCenter.courier.select;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.business.utils.dialog.DialogItemInfo;

import java.io.Serializable;
import java.util.List;

public class SelectCourierPresenterImpl extends SelectCourierPresenter {
    /**
     * The entry tapped last. onBottomItemSelected writes to it, so onItemClicked must have set it
     * first.
     */
    private ExpressCourierInfoEntity selectedEntity;


    @Override
    void loadSelected(Intent intent) {
        // The result in finishWithResult uses the same "intoData" key. A null list is still passed
        // to the view and leaves the model list empty.
        List<ExpressCourierInfoEntity> list = (List<ExpressCourierInfoEntity>) intent.getSerializableExtra("intoData");
        if (getModel().getSelectedList() != null && list != null)
            getModel().getSelectedList().addAll(list);
        getView().showCourierList(list);
    }

    @Override
    void finishWithResult() {
        List<ExpressCourierInfoEntity> selected = getModel().getSelectedList();
        Intent intent = new Intent();
        intent.putExtra("intoData", (Serializable) selected);
        getView().setResult(intent);
        getView().onFinish();
    }

    @Override
    void onItemClicked(int position, ExpressCourierInfoEntity data) {
        this.selectedEntity = data;
        showCourierMenu();
    }

    @Override
    protected SelectCourierModel initModel() {
        return new SelectCourierModel();
    }

    @Override
    public void onBottomItemSelected(DialogItemInfo itemInfo, Integer index) {
        super.onBottomItemSelected(itemInfo, index);
        // The first menu row carries the "不选择" marker from getCourierOptions, while courier rows
        // carry a cooperativeId here instead.
        if (itemInfo.phone.equals("不选择")) {
            selectedEntity.courierInfoBean = new CourierInfoBean();
            // A "-1" courier user id together with isNotSelected marks an explicit choice of no
            // courier, and describe takes that row's label.
            selectedEntity.courierInfoBean.courierUserId = "-1";
            selectedEntity.isNotSelected = true;
            selectedEntity.describe = itemInfo.name;

        } else {
            selectedEntity.isNotSelected = false;
            // This can leave courierInfoBean null when the id is not found for the entry's company
            // code.
            selectedEntity.courierInfoBean = getModel().findCourierInfo(selectedEntity.code, itemInfo.phone);
            selectedEntity.describe = null;
        }
        getView().refreshList();
    }

    /**
     * 展示快递员选择菜单，不可选时提示原因
     */
    private void showCourierMenu() {

        // Entries flagged isNotEnableSelect get no menu. Their description is toasted only when it
        // is non-empty; otherwise the tap has no visible effect.
        if (!selectedEntity.isNotEnableSelect) {
            getView().showMenuDialog(getModel().getCourierOptions(selectedEntity.code), 1);
        } else if (!TextUtils.isEmpty(selectedEntity.description))
            getView().showToastMessage(selectedEntity.description);
    }
}
