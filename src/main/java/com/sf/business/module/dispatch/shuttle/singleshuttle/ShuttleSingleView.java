/*
 * Screen callbacks the presenter uses on top of the scan view: redraw the list, set the scan
 * prompt, show scanned bags and show the count summary.
 */
package com.sf.business.module.dispatch.shuttle.singleshuttle;

import com.sf.api.bean.shuttle.ShuttleWaitHandoverBean;
import com.sf.business.scan.newScanView.ScanView;

import java.util.List;

public interface ShuttleSingleView extends ScanView {
    /**
     * 刷新列表
     */
    void refreshList();

    /**
     * 设置扫描的提示文字
     */
    void setScanHint(int scanType);

    /**
     * 显示已扫描的包裹列表
     */
    void showBagList(List<ShuttleWaitHandoverBean.ShuttleBusTaskBag> bags);

    /**
     * 显示包裹统计信息
     */
    void showSummary(String summary);
}
