/*
 * Callbacks the area-list presenter drives in order: first the message list to display, then a
 * signal that loading has ended.
 */
package com.sf.business.utils.dialog.areadiaginner;

import com.sf.business.module.data.WorkMessageEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface AreaListView extends BaseView {
    void showMessages(List<WorkMessageEntity> messages);

    void finishLoading();
}
