/*
 * The screen that the search presenter drives: it shows two device lists and the searching state.
 */
package com.sf.business.module.personalCenter.print.search;

import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * 选择打印用的蓝牙打印机
 */
public interface SearchPrintDeviceView extends BaseView {

    /**
     * 本机连接过的打印机（已连接的带状态），之后只刷新同一个列表
     */
    void showBindDevices(List<BluetoothDeviceEntity> devices);

    /**
     * 搜索到的打印机，之后只刷新同一个列表
     */
    void showFoundDevices(List<BluetoothDeviceEntity> devices);

    /**
     * Redraws both lists in place after the model has changed their contents.
     */
    void refreshLists();

    void setSearching(boolean searching);
}
