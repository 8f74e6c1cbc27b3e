/*
 * Drives the address screen. It keeps the search keyword and paging position, loads pages of 50
 * addresses into the model's shared list, and tells the view when to refresh, stop its spinner or
 * show the empty state. Item actions arrive as text labels and are mapped to select, delete, edit
 * or real-name verification. Delete goes through a confirm dialog whose confirmation comes back
 * through onDialogConfirm. Each onStart triggers the view's auto refresh, which returns through
 * refresh and reloads page 1 with the current keyword.
 */
package com.sf.business.module.send.address.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.business.module.home.personal.personalInformation.verified.personal.PersonalVerifiedActivity;
import com.sf.business.module.send.address.edit.AddressEditActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util.ActivityRouter;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.RxBus;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerPresenterImpl extends AddressManagerPresenter {
    /**
     * This is the last page that loaded successfully. It is set only on success, so a failed load
     * more retries the same page: from page 2, a failed request for page 3 leaves it at 2, and the
     * next load more asks for 3 again.
     */
    private int pageNumber;
    /**
     * Current search term, null until the first search; refresh and loadMore reuse it.
     */
    private String keyword;
    /**
     * Launch mode read from the intent, 0 when absent. It decides what the select action does and
     * is passed on to the edit screen.
     */
    private int intoType;

    /**
     * True while a query is in flight; only refresh checks it.
     */
    private boolean loading;

    private void deleteAddress(CustomerAddressBean address){
        getView().showToastMessage("删除...");
        List<String> addressIds = new ArrayList<>(1);
        addressIds.add(address.addressBookId);

        // The address is handed to the observer and read back with getData in onSuccess, so the
        // entry removed is the one that was confirmed.
        getModel().deleteAddresses(addressIds, new ExecuteObserver<Boolean>(address) {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("已删除");
                CustomerAddressBean deletedAddress = (CustomerAddressBean) getData();
                // List.remove(Object) matches by equals, so the row disappears locally without a
                // reload.
                getModel().getAddressList().remove(deletedAddress);
                getView().refreshAdapter();

                // Subscribers on RxBus receive the deleted bean under the "deleteCustomerAddress"
                // key.
                RxBus.getInstance().publish(new KeyValueBox("deleteCustomerAddress", deletedAddress));
            }
        });
    }

    private void openEditAddress(CustomerAddressBean address){
        Intent intent = new Intent(getView().getViewContext(), AddressEditActivity.class);
        intent.putExtra("intoType", intoType);
        intent.putExtra("intoData", address);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    private void loadAddresses(String keyword, int pageNo, boolean refresh){
        loading = true;
        getModel().queryAddresses(keyword, pageNo,
                50, new ExecuteObserver<List<CustomerAddressBean>>() {
            @Override
            protected void onSuccess(List<CustomerAddressBean> data) throws Exception {
                loading = false;
                // pageNumber advances only here, after a successful load.
                pageNumber = pageNo;
                List<CustomerAddressBean> addresses = getModel().getAddressList();
                // A refresh replaces the list contents; a load more appends to them.
                if (refresh){
                    addresses.clear();
                }
                if (!CollectionUtils.isEmptyCollection(data)){
                    addresses.addAll(data);
                }

                getView().finishRefreshing();
                // A page shorter than 50 rows means there are no more pages. data.size() is read
                // directly, relying on the model passing a non-null list.
                getView().updateEmptyState(CollectionUtils.isEmptyCollection(addresses), data.size() < 50);
                getView().refreshAdapter();
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
                getView().finishRefreshing();
                loading = false;
            }
        });
    }

    private void returnResult(CustomerAddressBean address){
        Intent intent = new Intent();
        intent.putExtra("intoData", address);
        getView().setResult(intent);
        getView().onFinish();
    }

    //*************************************************************************************************
    //******* Presenter 接口
    //*************************************************************************************************

    @Override
    public void onDialogConfirm(String action, Object bundle) {
        super.onDialogConfirm(action, bundle);
        // "删除" is the action label passed with the bean into showPromptDialog in onItemAction, so
        // confirming that dialog lands here with the same bean.
        if ("删除".equals(action)) {
            deleteAddress((CustomerAddressBean) bundle);
        }
    }

    @Override
    public void addNewAddress() {
        Intent intent = new Intent(getView().getViewContext(), AddressEditActivity.class);
        intent.putExtra("intoType", intoType);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    @Override
    void onItemAction(String action, CustomerAddressBean bean) {
        // The label is first mapped to a number. An unknown label keeps -1, matches no case below
        // and does nothing.
        int actionType = -1;
        switch (action) {
            case "选择":
                actionType = 0;
                break;
            case "删除":
                actionType = 1;
                break;
            case "编辑":
                actionType = 2;
                break;
            case "实名认证":
                actionType = 3;
                break;
        }

        switch (actionType){
            case 0:
                // With the default intoType 0, selecting does nothing. Any other intoType sends
                // the address back as the result and closes the screen.
                if (intoType != 0) {
                    returnResult(bean);
                }
                break;
            case 1:
                String msg = String.format("确认删除【%s】地址信息？", bean.name);
                getView().showPromptDialog("温馨提示", msg, "删除", R.color.send_tag_bg,
                        "取消", R.color.home_text_color_66, action, bean);
                break;
            case 2:
                openEditAddress(bean);
                break;
            case 3:
                // The verification screen receives intoType 1, the contact name as intoData and
                // the whole bean under "intoData2_extra".
                Intent verifyIntent = new Intent(getView().getViewContext(), PersonalVerifiedActivity.class);
                verifyIntent.putExtra("intoType", 1);
                verifyIntent.putExtra("intoData", bean.name);
                Bundle bundle = new Bundle();
                bundle.putSerializable("intoData2_extra", bean);
                verifyIntent.putExtras(bundle);
                ActivityRouter.startRoutedActivity(getView().getViewContext(), verifyIntent);
                break;
        }
    }

    @Override
    void handleIntent(android.content.Intent intent) {
        intoType = intent.getIntExtra("intoType", 0);
        // The model's list is handed to the view once; later loads change that same list and then
        // call refreshAdapter.
        getView().showAddressList(getModel().getAddressList());
    }

    @Override
    void search(int type, String searchString) {
        // Only search type 1 is handled; other types are ignored.
        if (type == 1) {
            // Input under 2 characters is rejected only when there is no previous keyword or the
            // input equals it. For example, keyword null with input "a" shows the hint, while
            // keyword "ab" with input "" goes through and clears the search, since the model sends
            // "" as null.
            if (searchString.length() < 2 && (TextUtils.isEmpty(keyword) || keyword.equals(searchString))){
                getView().showToastMessage("请输入姓名/手机号/地址进行搜索");
                return;
            }
            // loading is set before autoRefresh, so the refresh callback it fires finds a load in
            // flight and does not start a second page-1 query.
            loading = true;
            keyword = searchString;
            loadAddresses(keyword, 1, true);
            getView().autoRefresh();
        }
    }

    @Override
    void loadMore() {
        // Requests the page after the last one loaded, with the same keyword, and appends it.
        loadAddresses(keyword, pageNumber + 1, false);
    }

    @Override
    void refresh() {
        // Skipped while a query is running, as with the refresh fired by autoRefresh right after
        // search has started its own load.
        if (!loading) {
            loadAddresses(keyword, 1, true);
        }
    }

    //*************************************************************************************************
    //******* 生命周期及基类实现
    //*************************************************************************************************

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart reloads the list through the view's auto refresh, which calls back into
        // refresh.
        getView().autoRefresh();
    }

    @Override
    protected AddressManagerModel initModel() {
        return new AddressManagerModel();
    }
}
