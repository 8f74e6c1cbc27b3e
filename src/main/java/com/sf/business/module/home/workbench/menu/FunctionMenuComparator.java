package com.sf.business.module.home.workbench.menu;

import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;

import app.util2.WorkbenchMenus;

import java.util.Comparator;

/**
 * Orders menus as the workbench catalogue lists them; menus the catalogue lacks (server menus)
 * come after, by menu id.
 */
public class FunctionMenuComparator implements Comparator<FunctionMenuBean> {

    @Override
    public int compare(FunctionMenuBean o1, FunctionMenuBean o2) {
        int i1 = WorkbenchMenus.menus.indexOf(o1);
        int i2 = WorkbenchMenus.menus.indexOf(o2);
        if (i1 < 0 && i2 < 0) {
            return Long.compare(o1.menuId, o2.menuId);
        }
        if (i1 < 0 || i2 < 0) {
            return i1 < 0 ? 1 : -1;
        }
        return Integer.compare(i1, i2);
    }
}
