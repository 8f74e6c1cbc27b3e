/*
 * What the batch-add fragment exposes so its presenter can read both counts and toggle save.
 */
package com.sf.business.module.dispatch.shelfCode.add.fragment.batch;

import com.sf.frame.base.BaseView;

public interface ShelfBatchAddView extends BaseView {
    String getShelfCount();

    void setSaveEnabled(boolean enabled);

    String getShelfStorey();
}
