package com.sf.business.module.home.workbench.homedeliver;

import com.sf.frame.base.BaseView;

/**
 * 功能:主页-驿站-派件
 */
public interface HomeDeliverView extends BaseView {
    /**
     * 显示待派件数量
     *
     * @param count 派件数量
     */
    void showWaitOutDispatchCount(int count);

    /**
     * 显示待上传数量
     *
     * @param count 上传数量
     */
    void showUploadFileCount(long count);

    /**
     * 显示今日运单数量
     *
     * @param count 运单数量
     */
    void showOutWaybillCount(int count);

    /**
     * 显示代签收
     *
     * @param count 代签收数量
     */
    void showWaitOutSignCount(int count);


}
