/*
 * Drives the contact screen. handleIntent registers for bus events and opens tab 0, and switchTab
 * records the tab and tells the view to check it and show its fragment. Entry clicks open either
 * the detail screen or the add-contact screen. A "customerOnFresh" bus event starts a full sync
 * and a server count fetch. The sync outcome is published as "customerOnFreshEnd", and a success
 * is followed by a local count. finishAll starts a forced sync and publishes "customerFinishAll".
 */
package com.sf.business.module.personalCenter.customerManager;

import android.content.Intent;

import com.sf.api.bean.home.CustomerLoadBean;
import com.sf.business.module.personalCenter.customerManager.addContact.AddContactActivity;
import com.sf.business.module.personalCenter.customerManager.detail.CustomerDetailActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.tracer.ClickTracer;

import app.customer.CustomerInfoManager;
import app.util.ActivityRouter;
import app.util2.ContactImportMenu;
import app.shared.KeyValueBox;
import app.shared.RxBus;

import java.util.List;

public class CustomerManagerPresenterImpl extends CustomerManagerPresenter {
    private boolean loading;
    /**
     * Set to -1 so that the first switchTab(0) is not treated as a repeat.
     */
    private int currentTab = -1;
    /**
     * Always equal to the current tab. It is sent as "intoData" to the detail screen when adding a
     * contact.
     */
    private int customerType;
    private String searchKeyword;

    private void requestCustomers(String keyword, int pageNo, boolean fullSync, boolean forceReload) {
        // The page size is fixed at 100, though a full sync ignores it.
        getModel().loadCustomers(fullSync, keyword, pageNo, 100, forceReload, new ExecuteObserver<List<CustomerInfoEntity>>() {
            @Override
            protected void onSuccess(List<CustomerInfoEntity> resultData) throws Exception {
                loading = false;
                // Listeners get "customerOnFreshEnd" on both outcomes, and the bean carries the
                // success flag and the error message.
                RxBus.getInstance().publish(new KeyValueBox("customerOnFreshEnd", new CustomerLoadBean(true, null, null)));
                showTotalCount();
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                RxBus.getInstance().publish(new KeyValueBox("customerOnFreshEnd", new CustomerLoadBean(false, errorMsg, null)));
                loading = false;
            }
        });
    }

    /**
     * 获取客户总数；
     * */
    private void fetchCustomerCount(){
        getModel().fetchCustomerCount(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().showToastMessage(errorMsg);
                // On failure, the count shown is the last stored value, which is 0 if no fetch has
                // succeeded.
                getView().showCustomerCount(getModel().getCustomerCount());
            }

            @Override
            protected void onSuccess(Boolean booleanResultBean) throws Exception {
                getView().showCustomerCount(getModel().getCustomerCount());
            }
        });
    }

    private void showTotalCount() {
        // Errors while counting local customers are printed, and the label keeps its previous
        // text.
        try {
            long total = CustomerInfoManager.getInstance().countAllCustomers();
            getView().showLocalCount(String.valueOf(total), "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void handleIntent(Intent intent) {
        // Registers for bus events, which onRxEvent then handles, including the refresh trigger.
        registerRxBus();
        getView().showCustomerList(getModel().getCustomerList());
        switchTab(0);
    }

    @Override
    @ClickTracer
    void onAddClicked() {
        onEntryClicked(ContactImportMenu.importLabel);
    }

    @Override
    void onEntryClicked(String entryName) {
        // The add label opens the detail screen with the current tab. Any other label, including
        // importLabel from onAddClicked, opens AddContactActivity.
        boolean isAddContact = ContactImportMenu.addLabel.equals(entryName);
        if (isAddContact) {
            Intent intent = new Intent(getView().getViewContext(), CustomerDetailActivity.class);
            intent.putExtra("intoData", customerType);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        } else {
            AddContactActivity.onStartActivity(getView().getViewContext());
        }
    }

    @Override
    @ClickTracer
    public void switchTab(int tabType) {

        // Example: handleIntent calls switchTab(0) while currentTab is -1, so the switch runs and
        // sets currentTab to 0. Tapping tab 0 again returns here, so the fragment is not shown a
        // second time.
        if (currentTab == tabType) return;
        customerType = tabType;
        currentTab = tabType;

        getView().selectTab(tabType);
        getView().showFragment(tabType);
    }

    @ClickTracer
    @Override
    void finishAll() {
        // Starts a sync with forceReload true and no observer passed, then tells bus listeners
        // through "customerFinishAll".
        CustomerInfoManager.getInstance().loadCustomersAsync(null, true);
        RxBus.getInstance().publish(new KeyValueBox("customerFinishAll", null));
    }

    @Override
    protected CustomerManagerModel initModel() {
        return new CustomerManagerModel();
    }

    @Override
    protected void onRxEvent(KeyValueBox event) {
        super.onRxEvent(event);
        // "customerLoadFinish" is matched but has no action.
        if ("customerLoadFinish".equals(event.key)) {
        } else if ("customerOnFresh".equals(event.key)) {
            refreshCustomers();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 刷新常用用户；
     * */
    void refreshCustomers(){
        // Full sync from page 1 without forcing a reload.
        requestCustomers(searchKeyword,1,true,false);
        // The count fetch starts right after the sync request, without waiting for it, so the two
        // may finish in either order.
        fetchCustomerCount();
    }
}
