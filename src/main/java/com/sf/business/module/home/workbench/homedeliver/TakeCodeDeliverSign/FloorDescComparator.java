/*
 * Orders floor entries by floorName parsed as an integer, highest first, by swapping the operands
 * of Integer.compare; "12" precedes "3", and a non-numeric name throws NumberFormatException.
 */
package com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign;

import com.sf.api.bean.deliver.HomeDeliverFloorBean;

import java.util.Comparator;

class FloorDescComparator implements Comparator<HomeDeliverFloorBean.HomeDeliverFloorInnerBean> {

    FloorDescComparator(TakeCodeDeliverSignModel model) {}

    @Override
    public int compare(HomeDeliverFloorBean.HomeDeliverFloorInnerBean o1, HomeDeliverFloorBean.HomeDeliverFloorInnerBean o2) {
        return Integer.compare(Integer.parseInt(o2.floorName), Integer.parseInt(o1.floorName));
    }
}
