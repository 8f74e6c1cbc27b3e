package com.sf.business.module.dispatch.shelfCode.add;

import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.BaseView;

/**
 * The view type is the plain BaseView, so this presenter has no typed view contract.
 */
public abstract class AddedShelfCodeBasePresenter extends BasePresenter<BaseView, AddedShelfCodeModel> {
}
