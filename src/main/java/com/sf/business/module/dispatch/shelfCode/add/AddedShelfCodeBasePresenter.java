package com.sf.business.module.dispatch.shelfCode.add;

import com.sf.frame.base.BasePresenter;

/**
 * The view type is Object, so this presenter has no typed view contract.
 */
public abstract class AddedShelfCodeBasePresenter extends BasePresenter<Object, AddedShelfCodeModel> {
}
