/*
 * Drives the add-contact screen: once contacts permission is granted it loads device contacts
 * through the model and shows them, and it turns search, tap and select-all events into model
 * changes followed by a recount. Each selection change ends in updateSelectedCount, which sets the
 * select-all state, count text and confirm button. Import shows a loading dialog and on success
 * closes the screen and publishes a refresh event.
 */
package com.sf.business.module.personalCenter.customerManager.addContact;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.userSystem.AddContactBean;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.tracer.ClickTracer;

import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.RxBus;
import app.permission.PermissionRequest;

import java.util.List;

public class AddContactPresenterImpl extends AddContactPresenter {
    private void doImport(List<AddContactBean> contacts) {
        getView().showLoading("导入中");
        getModel().importContacts(contacts, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("导入成功");
                getView().onFinish();
                // Publishes a "customerOnFresh" event with no value on RxBus for subscribers of
                // that key.
                RxBus.getInstance().publish(new KeyValueBox("customerOnFresh", null));
            }
        });
    }

    private void loadContacts() {
        getView().showLoading("获取手机联系人");
        getModel().loadPhoneContacts(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                // The empty state is decided from the filtered list that the load just filled.
                getView().showEmptyState(CollectionUtils.isEmptyCollection(getModel().getFilteredContacts()), "");
                getView().showContacts(getModel().getFilteredContacts());
            }
        });
    }

    private void applySelectAll(boolean selected) {
        getModel().selectAll(selected);
        updateSelectedCount();
        // Only a redraw; the list object handed to the view is not replaced.
        getView().refreshList();
    }

    private void updateSelectedCount() {
        List<AddContactBean> selectedContacts = getModel().getSelectedContacts();
        // A null result counts as 0. All-selected means count equals filtered size: 3 of 3 gives
        // true, 2 of 3 false, and an empty filter gives 0 == 0, so true.
        int selectedCount = !CollectionUtils.isEmptyCollection(selectedContacts) ? selectedContacts.size():0;
        if (selectedCount == getModel().getFilteredContacts().size()) {
            getView().updateSelectState(true, selectedCount);
        } else {
            getView().updateSelectState(false, selectedCount);
        }
    }

    @Override
    @ClickTracer
    public void importSelected() {
        List<AddContactBean> selectedContacts = getModel().getSelectedContacts();
        if (!CollectionUtils.isEmptyCollection(selectedContacts)) {
            doImport(selectedContacts);
        } else {
            getView().showToastMessage("请选择数据");
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void handleIntent(Intent intent) {
        // The intent is not read; contacts load only when both permissions are granted, and a
        // denial does nothing.
        new PermissionRequest((Activity) getView().getViewContext())
                .request(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                .subscribe(grant -> {
                    if (grant) {
                        loadContacts();
                    }
                });
    }

    @Override
    public void onSelectModeChanged(String selectModeName) {
        // Any string other than the two select-all modes falls through with no change.
        switch (selectModeName) {
            case "选择所有数据":
                getModel().selectAllText = "选择所有数据";
                applySelectAll(true);
                break;
            case "取消所有选中数据":
                getModel().selectAllText = "取消所有选中数据";
                applySelectAll(false);
                break;
        }
    }

    @Override
    public void onItemClick(int originalPosition, int currentPosition, AddContactBean entity) {
        getModel().toggleSelect(entity);
        updateSelectedCount();
        getView().showContacts(getModel().getFilteredContacts());
    }

    @Override
    public void onSearch(String searchKey) {
        // With an empty key the view gets the full list first and the filter is then reset to a
        // copy of it, so counts and later taps use the restored filter.
        if (TextUtils.isEmpty(searchKey)) {
            getView().showContacts(getModel().getAllContacts());
            getModel().resetFilter();
            updateSelectedCount();
            getView().showEmptyState(CollectionUtils.isEmptyCollection(getModel().getAllContacts()), "");
        } else {
            List<AddContactBean> searchedList = getModel().search(searchKey);
            getView().showContacts(searchedList);
            updateSelectedCount();
            // No matches shows the no-results text instead of the default.
            getView().showEmptyState(CollectionUtils.isEmptyCollection(searchedList), "暂无搜索结果");
        }
    }

    @Override
    protected AddContactModel initModel() {
        return new AddContactModel();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
