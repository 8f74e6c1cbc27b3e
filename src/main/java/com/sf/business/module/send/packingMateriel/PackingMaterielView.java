/*
 * Callbacks the presenter uses to update the screen: the sticky category header, the load-more
 * state, the selection badge, and the material list with its search keyword.
 */
package com.sf.business.module.send.packingMateriel;

import com.sf.api.bean.order.MaterialListDetailBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface PackingMaterielView extends BaseView {

    void bindCategoryHeader(int position);

    void setLoadMoreEnabled(boolean enabled);

    void finishLoadMore();

    void showSelectedCount(int count);

    void showMaterials(List<MaterialListDetailBean> data, String keyword);
}
