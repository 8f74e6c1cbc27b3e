/*
 * Declares the operations the whitelist screen calls on its presenter: load, confirm, refresh and
 * toggle one row's selection.
 */
package com.sf.business.module.dispatch.scanningWarehousing.whitelist;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

/**
 * 功能描述：拦截白名单
 */
public abstract class WhitelistPresenter extends BasePresenter<WhitelistView, WhitelistModel> {

    abstract void loadIntent(Intent intent);

    abstract void confirm();

    abstract void refreshList();

    abstract void toggleSelection(int position);
}
