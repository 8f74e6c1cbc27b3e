/*
 * Callbacks the presenter uses to update the add-contact screen: empty state, list data, redraw,
 * and the select-all and count bar.
 */
package com.sf.business.module.personalCenter.customerManager.addContact;

import com.sf.api.bean.userSystem.AddContactBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface AddContactView extends BaseView {
    void showEmptyState(boolean isEmpty, String emptyText);

    void showContacts(List<AddContactBean> contacts);

    void refreshList();

    void updateSelectState(boolean allSelected, int selectCount);
}
