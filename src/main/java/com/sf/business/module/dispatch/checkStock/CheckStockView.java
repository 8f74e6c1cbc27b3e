/*
 * Screen contract for showing the shelf list and the overall stock count.
 */
package com.sf.business.module.dispatch.checkStock;

import com.sf.api.bean.ShelfItem;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface CheckStockView extends BaseView {
    /**
     * 显示货架
     */
    void showShelves(List<ShelfItem> datas);

    void showStockCount(long stockCount);
}
