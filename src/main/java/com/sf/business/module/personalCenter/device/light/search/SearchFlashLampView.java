/*
 * Callbacks the batch presenter uses to show loaded SN codes and to move on to the bound list.
 */
package com.sf.business.module.personalCenter.device.light.search;

import com.sf.frame.base.BaseView;

import java.util.List;

public interface SearchFlashLampView extends BaseView {
    void showSnCodes(List<String> snCodes);

    void openBoundList();
}
