/*
 * Abstract contract that ShelfAddFragment calls into: startup arguments, named actions with one
 * parameter, and every trimmed input change.
 */
package com.sf.business.module.dispatch.shelfCode.add.fragment;

import android.os.Bundle;

import com.sf.frame.base.BasePresenter;

public abstract class ShelfAddBasePresenter extends BasePresenter<ShelfAddView, ShelfAddModel> {
    abstract void handleArguments(Bundle arguments);

    abstract void handleAction(String action, Object params);

    abstract void onInputChanged(String text);
}
