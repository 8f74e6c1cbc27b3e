/*
 * Orders floor entries by floorName parsed as an integer, lowest first, so "3" precedes "12"; a
 * non-numeric floorName makes Integer.parseInt throw NumberFormatException.
 */
package com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign;

import com.sf.api.bean.deliver.HomeDeliverFloorBean;

import java.util.Comparator;

class FloorAscComparator implements Comparator<HomeDeliverFloorBean.HomeDeliverFloorInnerBean> {

    FloorAscComparator(TakeCodeDeliverSignModel model) {}

    @Override
    public int compare(HomeDeliverFloorBean.HomeDeliverFloorInnerBean o1, HomeDeliverFloorBean.HomeDeliverFloorInnerBean o2) {
        return Integer.compare(Integer.parseInt(o1.floorName), Integer.parseInt(o2.floorName));
    }
}
