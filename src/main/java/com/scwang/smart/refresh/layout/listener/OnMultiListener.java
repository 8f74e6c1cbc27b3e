package com.scwang.smart.refresh.layout.listener;

/**
 * Every callback takes the header or footer it reports on as its first argument, so one listener
 * can serve both and tell them apart.
 */
public interface OnMultiListener extends OnRefreshLoadMoreListener, OnStateChangedListener {

    void onHeaderReleased(com.scwang.smart.refresh.layout.api.RefreshHeader header, int height, int maxDragHeight);

    void onHeaderMoving(com.scwang.smart.refresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onHeaderFinish(com.scwang.smart.refresh.layout.api.RefreshHeader header, boolean success);

    void onFooterFinish(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean success);

    void onHeaderStartAnimator(com.scwang.smart.refresh.layout.api.RefreshHeader header, int height, int maxDragHeight);

    void onFooterMoving(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onFooterReleased(com.scwang.smart.refresh.layout.api.RefreshFooter footer, int height, int maxDragHeight);

    void onFooterStartAnimator(com.scwang.smart.refresh.layout.api.RefreshFooter footer, int height, int maxDragHeight);

}
