/*
 * The contract between the batch-add fragment and its presenter: button actions arrive by label,
 * each edit re-checks the inputs, and the fragment's arguments are handed over.
 */
package com.sf.business.module.dispatch.shelfCode.add.fragment.batch;

import android.os.Bundle;

import com.sf.frame.base.BasePresenter;

public abstract class ShelfBatchAddPresenter extends BasePresenter<ShelfBatchAddView, ShelfBatchAddModel> {
    abstract void handleAction(String actionType, Object intoData);
    abstract void onInputChanged(String shelfCount,String storeyCount);
    abstract void handleArguments(Bundle bundle);
}
