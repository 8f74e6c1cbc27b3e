/*
 * Calls the presenter makes back into the single-code entry page, in addition to those of
 * BaseView.
 */
package com.sf.business.module.dispatch.shelfCode.add.fragment;

import android.graphics.Bitmap;

import com.sf.frame.base.BaseView;

public interface ShelfAddView extends BaseView {
    void setSubmitEnabled(boolean enable);

    void clearInput();

    String getInputText();

    void showShelfCode(String shelfCode, Bitmap bitmap);
}
