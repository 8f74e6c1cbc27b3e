package com.sf.business.module.dispatch.transfer.setting.transfer;

import com.sf.frame.base.BaseView;

/**
 * Setters for the printer row, page size row and auto print switch.
 */
public interface TransferSettingView extends BaseView {

    /**
     * 设置打印机名字
     */
    void setPrinterName(String name);

    /**
     * 设置模板名字
     */
    void setTemplateName(String name);

    /**
     * 是否启用自动打印
     *
     * @param enabled true 启用，false 禁用
     */
    void setPrintEnabled(boolean enabled);

}
