/*
 * Callbacks the presenter uses to mark the chosen tab and show its fragment; position 0 is the
 * system tab and 1 the custom tab.
 */
package com.sf.business.module.notice.template.templatenew;

import com.sf.frame.base.BaseView;

public interface NoticeTemplateNewView extends BaseView {

    /**
     * 更新tab的选中状态
     * @param position
     */
    void updateTabSelection(int position);
    void showFragment(int position);

}
