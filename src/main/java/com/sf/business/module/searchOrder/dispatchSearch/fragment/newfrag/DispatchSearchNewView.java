/*
 * Callbacks the presenter uses to drive the search fragment: filling lists, highlighting matches,
 * header and tip text, loading and empty states, dialogs and the search input text.
 */
package com.sf.business.module.searchOrder.dispatchSearch.fragment.newfrag;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.searchPhoneEndBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * @Description //搜索件 -新版
 */
public interface DispatchSearchNewView extends BaseView {

    void hideKeyboardAndRefresh();

    void setWarehouseHighlight(boolean highlight, String keyword);

    void setSearchText(String value);

    String getSearchText();

    void showNoticeDialog(List<NoticeTemplateBean> templateDtoList, List<WarehouseBean> selectedItems);

    void showTopTip(String s);

    void showPhoneList(List<searchPhoneEndBean> phoneList);

    void setPhoneHighlight(boolean highlight, String keyword);

    void finishLoading();

    void setFilterTabs(boolean phoneSelected, boolean billSelected, boolean pickupCodeSelected, boolean nameSelected);

    /**
     * The fragment uses the first flag for the empty layout and the second for the warehouse
     * list's load-more footer.
     */
    void showListState(boolean showEmptyView, boolean showNoData);

    void showWarehouseList(List<WarehouseBean> warehouseList);

    void showSelfQueryGuide(boolean showWarehouseGuide, boolean showWorkerGuide);

    void notifyAdaptersChanged();

    /**
     * The fragment ignores an empty title. A count above one lets the header open "查看更多" for the
     * given bean.
     */
    void showWaitOutHeader(String s, int waitOutWaveCount, WarehouseBean waitOutWarehouseList);
}
