/*
 * Screen operations that the web presenter calls: load a URL, toggle the confirm button and
 * toolbar, set the title, close the page and reach the Activity.
 */
package com.sf.business.web;

import android.app.Activity;

import com.sf.frame.base.BaseView;

public interface WebPageView extends BaseView {
    void loadUrl(String uri);

    void setConfirmVisible(boolean visible);

    void setToolbarVisible(boolean visible, String title);

    void setToolbarTitle(String show);
    void closePage();
    Activity getActivity();
}
