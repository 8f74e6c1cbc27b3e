/*
 * Reopens the employee picker after the model loads employees: success shows the fragment's dialog
 * with the newly cached list, and failure does nothing.
 */
package com.sf.business.module.home.businessgraph.businessgraphtag;

import com.sf.business.module.home.businessgraph.BusinessGraphModel;
import com.sf.frame.execute.ExecuteObserver;

class EmployeeDialogCallback extends ExecuteObserver<Boolean> {
    final BusinessGraphTagFragment fragment;

    EmployeeDialogCallback(BusinessGraphTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Boolean ignored) throws Exception {
        BusinessGraphTagFragment outer = this.fragment;
        // Reads the list from the model rather than from the Boolean result.
        outer.showEmployeeDialog(outer.presenter.getModel().getEmployees());
    }

    @Override
    protected void onFail(int errorCode, String errorMsg) throws Exception {
    }

}
