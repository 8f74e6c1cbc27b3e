/*
 * Lists the callbacks the old search presenter uses to drive its fragment: result and template
 * display, header prompt, highlighting, scroll and refresh control, tab selection, and reading and
 * writing the input text.
 */
package com.sf.business.module.searchOrder.dispatchSearch.fragment.old;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface DispatchSearchOldView extends BaseView {

    void showNoticeTemplates(List<NoticeTemplateBean> templates, List<WarehouseBean> warehouses);

    void showHeadPrompt(String prompt, int childCount, WarehouseBean bean);

    void showResults(List<WarehouseBean> warehouses);

    void hideKeyboardAndRefresh();

    void setHighlightKeyword(boolean highlight, String keyword);

    void scrollToTop();

    void setLoadMoreState(boolean showGuide, boolean showFooter);

    void notifyDataChanged();

    void finishRefresh();

    /**
     * Each flag marks whether one tab is selected; the fragment also shows its switch button only
     * when phoneSelected is true.
     */
    void updateSearchTypeButtons(boolean phoneSelected, boolean billSelected, boolean pickupCodeSelected, boolean nameSelected);

    void setSearchText(String text);

    String getSearchText();
}
