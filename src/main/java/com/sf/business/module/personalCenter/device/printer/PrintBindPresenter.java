/*
 * Abstract presenter for the printer search and bind screen; SearchPrintBindActivity creates
 * PrinterConnectPresenter as the concrete one. The activity calls initIntentFilter and then
 * refreshDevices in onCreate, and forwards search, connect and back actions here.
 */
package com.sf.business.module.personalCenter.device.printer;

import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.frame.base.BasePresenter;

/**
 * 蓝牙打印机搜索与绑定Presenter基类
 */
public abstract class PrintBindPresenter extends BasePresenter<PrintBindView, PrintBindModel> {

    /**
     * 准备监听搜索与配对的广播，须在界面 onStart 之前调用
     */
    abstract void initIntentFilter();

    /**
     * 显示缓存的搜索结果，加载已绑定的打印机，再开始搜索
     */
    abstract void refreshDevices();

    /**
     * 开始搜索（搜索中时不重复开始）
     */
    abstract void startSearch();

    /**
     * 连接选中的打印机
     */
    abstract void connectPrinter(BluetoothDeviceEntity entity);

    /**
     * Called from the title bar's left button; the activity does not finish on its own.
     */
    abstract void onBackRequested();
}
