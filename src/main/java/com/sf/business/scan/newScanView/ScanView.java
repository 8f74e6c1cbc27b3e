/*
 * View side of scanning: it computes the scan frame from a margin, supplies an optional overlay,
 * and shows or hides the scan view.
 */
package com.sf.business.scan.newScanView;

import android.graphics.Rect;
import android.view.View;

import com.sf.frame.base.BaseView;

public interface ScanView extends BaseView {
    Rect calculateScanRect(int margin);

    /**
     * 子类可实现此方法创建自定义的当前场景浮层view
     * @return 浮层view，为 null 时不添加
     */
    View createOverlayView();

    /**
     * 切换扫描视图是否可见
     */
    void setFlashlightVisible(boolean isVisible);
}
