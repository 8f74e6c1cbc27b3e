/*
 * Declares the four entry points the activity calls: button presses by label, a tag submitted from
 * the add dialog, taps and delete requests on a tag, and the launch intent.
 */
package com.sf.business.module.signout.replaceSign;

import android.content.Intent;

import com.sf.api.bean.userSystem.InsteadInfoBean;
import com.sf.frame.base.BasePresenter;

/**
 * 代签
 */
public abstract class ReplaceSignPresenter extends BasePresenter<ReplaceSignView, ReplaceSignModel> {

    abstract void onActionClick(String action);

    abstract void onAddTag(InsteadInfoBean data);

    abstract void onItemAction(int action, InsteadInfoBean data);

    abstract void onReceiveIntent(Intent intent);
}
