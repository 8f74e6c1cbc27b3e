/*
 * Lists the callbacks the add-flash-lamp presenter uses to drive its screen: showing the
 * manufacturer list and picker, setting the chosen manufacturer and the scanned SN, opening search
 * with split box codes, and moving to the bound list after a bind.
 */
package com.sf.business.module.personalCenter.device.light.device.add;

import com.sf.business.module.data.ManufacturerListEntity;
import com.sf.frame.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AddFlashLampView extends BaseView {

    /**
     * 打开搜索
     */
    void openSearch(ArrayList<String> splitCodes);

    /**
     * 显示选择厂商的Dialog
     */
    void showManufacturerDialog(@NotNull List<ManufacturerListEntity> manufacturerList);

    /**
     * 厂商列表加载完成回调，用于控制界面显示
     *
     * @param manufacturerList 厂商列表
     */
    void onManufacturerListLoaded(List<ManufacturerListEntity> manufacturerList);

    /**
     * 跳转到已绑定列表
     */
    void goToBoundList();

    void setManufacturer(ManufacturerListEntity item);

    void setSnCode(String snCode);
}
