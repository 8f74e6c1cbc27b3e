/*
 * Holds the loaded contacts in two lists, the full list and the shown (filtered) list, and keeps
 * each bean's isSelected flag in step between them. Loading fills both lists once, search and
 * resetFilter rebuild the filtered list in place, and selection changes write the filtered bean
 * and then copy the flag to full-list beans with the same id. Importing turns the selected beans
 * into customer entities sent to the station API in one batch.
 */
package com.sf.business.module.personalCenter.customerManager.addContact;

import android.text.TextUtils;

import com.sf.api.bean.estation.CustomerSyncDeltaBean;
import com.sf.api.bean.userSystem.AddContactBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.user.session.UserSession;
import app.util2.DateUtils;
import app.core.ActivityStack;
import app.shared.ContactReader;
import app.shared.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AddContactModel extends TaskExecutor {
    /**
     * Set by the presenter to the last select-all mode string; nothing in this class reads it.
     */
    public String selectAllText;
    private List<AddContactBean> filteredContacts = new ArrayList<>();
    private List<AddContactBean> allContacts = new ArrayList<>();

    /**
     * One entity is built per phone number, so a contact with two numbers yields two records
     * sharing the name. The confidence flag is the string "true" only when realName is non-empty.
     */
    private List<CustomerInfoEntity> buildCustomerEntities(List<AddContactBean> selected) {
        List<CustomerInfoEntity> customers = new ArrayList<>();
        for (AddContactBean contact : selected) {
            for (String phone : contact.phone) {
                CustomerInfoEntity entity = new CustomerInfoEntity();
                entity.setCustomerMobile(phone);
                entity.setCustomerName(contact.realName);
                entity.setConfidenceFlag(!TextUtils.isEmpty(contact.realName) ? "true" : "false");
                entity.setStationId(UserSession.getInstance().getStationId());
                entity.setCreateTime(DateUtils.getServerTimeMillis());
                entity.setUpdateTime(DateUtils.getServerTimeMillis());
                entity.setCollectSource("contacts");
                customers.add(entity);
            }
        }
        return customers;
    }

    public void importContacts(List<AddContactBean> contacts, ExecuteObserver<Boolean> observer) {
        CustomerSyncDeltaBean.Batch deltaBean = new CustomerSyncDeltaBean.Batch();
        deltaBean.customerInfoList = buildCustomerEntities(contacts);
        execute(ApiManager.getInstance().getStationApi().syncCustomerDelta(deltaBean)
                .map(resultBean -> {
                    // Any code other than "200" becomes an ExecuteException with the server code
                    // and message, so the stream errors instead of emitting true.
                    if (!"200".equals(resultBean.code)) {
                        throw new ExecuteException(resultBean.code, resultBean.msg);
                    }
                    return true;
                }), observer);
    }

    public List<AddContactBean> search(String searchQuery) {
        List<AddContactBean> searchResult = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(this.allContacts)) {
            for (AddContactBean itemBean : this.allContacts) {
                // Plain case-sensitive substring test: a contact is kept if its name contains the
                // query, or else if any number does, and the break adds it at most once. Query
                // "138" keeps a contact whose number is "13800001111".
                if (itemBean.name.contains(searchQuery)) {
                    searchResult.add(itemBean);
                } else if (!CollectionUtils.isEmptyCollection(itemBean.phone)) {
                    for (String phoneNumber : itemBean.phone) {
                        if (phoneNumber.contains(searchQuery)) {
                            searchResult.add(itemBean);
                            break;
                        }
                    }
                }
            }
        }
        // The same filtered list is refilled and returned, so callers holding it see later filter
        // changes.
        this.filteredContacts.clear();
        this.filteredContacts.addAll(searchResult);
        return this.filteredContacts;
    }

    public List<AddContactBean> getAllContacts() {
        return this.allContacts;
    }

    public List<AddContactBean> getFilteredContacts() {
        return this.filteredContacts;
    }

    public List<AddContactBean> getSelectedContacts() {
        // Returns null, not an empty list, when the filtered list is empty; otherwise a new list
        // of the filtered beans that are ticked.
        if (!CollectionUtils.isEmptyCollection(this.filteredContacts)) {
            List<AddContactBean> selectedItems = new ArrayList<>();
            for (AddContactBean itemBean : this.filteredContacts) {
                if (itemBean.isSelected) {
                    selectedItems.add(itemBean);
                }
            }
            return selectedItems;
        }
        return null;
    }

    public void selectAll(boolean isSelected) {
        // Only filtered beans change, and a full-list bean is updated only when its id matches one
        // of them, so contacts hidden by a search keep their selection.
        if (!CollectionUtils.isEmptyCollection(this.filteredContacts)) {
            for (AddContactBean fullItemBean : this.allContacts) {
                for (AddContactBean filteredItemBean : this.filteredContacts) {
                    filteredItemBean.isSelected = isSelected;
                    if (filteredItemBean.id == fullItemBean.id) {
                        fullItemBean.isSelected = isSelected;
                    }
                }
            }
        }
    }

    public void loadPhoneContacts(ExecuteObserver<Boolean> observer) {
        execute(Observable.create(emitter -> {
            // Device contacts are read only on the first load
            if (CollectionUtils.isEmptyCollection(this.filteredContacts)) {
                ContactReader contactReader = new ContactReader(ActivityStack.getInstance().getContext());
                // The reader is called once per list; the emitted value is true when at least one
                // contact was found.
                this.filteredContacts.addAll(contactReader.readContacts());
                this.allContacts.addAll(contactReader.readContacts());
            }
            emitter.onNext(!CollectionUtils.isEmptyCollection(this.filteredContacts));
        }), observer);
    }

    public void toggleSelect(AddContactBean bean) {
        // The tapped bean's flag is flipped and the new value copied to every full-list bean with
        // the same id.
        bean.isSelected = !bean.isSelected;
        for (AddContactBean addContactBean : this.allContacts) {
            if (addContactBean.id == bean.id) {
                addContactBean.isSelected = bean.isSelected;
            }
        }
    }

    public void resetFilter() {
        // An empty full list leaves the filter empty rather than stale.
        this.filteredContacts.clear();
        if (!CollectionUtils.isEmptyCollection(this.allContacts)) {
            this.filteredContacts.addAll(this.allContacts);
        }
    }
}
