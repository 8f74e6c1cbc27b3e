/*
 * The calls the bound flash lamp list presenter makes on its screen: reading and writing the
 * search text, setting the paging footer, refreshing the list, showing the empty state and
 * updating the selection bar.
 */
package com.sf.business.module.personalCenter.device.light.device.list;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * 光条设备绑定列表View
 */
public interface BoundFlashLampListView extends BaseView {
    String getSearchText();

    /**
     * 设置加载更多状态,true为加载更多,false为已经加载全部
     */
    void setLoadMoreState(boolean state);

    void setSearchText(String text);

    /**
     * 刷新列表
     */
    void refreshList();

    /**
     * isFinish is passed as the opposite of hasMoreData.
     */
    void showEmptyView(boolean isEmpty, boolean isFinish);

    /**
     * 更新选择状态
     *
     * @param list 已选设备
     * @param size 可选数量
     */
    void updateSelectionState(List<TerminalEquipmentEntity> list, int size);

    void showList(List<TerminalEquipmentEntity> list);

    void stopRefreshing();
}
