/*
 * Presenter contract for the shelf-code screen: the activity calls init once with its intent,
 * forwards button labels and row actions, and asks it to finish with a result.
 */
package com.sf.business.module.dispatch.shelfCode;

import android.content.Intent;

import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.frame.base.BasePresenter;

public abstract class ShelfCodePresenter extends BasePresenter<ShelfCodeView, ShelfCodeModel> {

    abstract void init(Intent intent);

    abstract void handleButtonClick(String buttonText);

    abstract void handleItemAction(int action, int position, TakeNumRuleEntity entity);

    abstract void finishWithResult();

}
