package com.sf.business.module.home.workbench.menu;

import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;
import com.sf.business.module.home.workbench.WorkBenchModel;
import com.sf.frame.base.BasePresenter;

import java.util.ArrayList;

public abstract class MenuPresenter extends BasePresenter<MenuView, WorkBenchModel> {

    /**
     * Shows the stored menus as selected and the rest of the catalogue as unselected.
     */
    abstract void loadMenus(int type);

    /**
     * Flips the add/remove mode of both grids.
     */
    abstract void switchEditMode(boolean editMode);

    abstract void openMenu(FunctionMenuBean menu);

    /**
     * Stores the selected menus, in their order, as the workbench menus.
     */
    abstract void saveMenus(ArrayList<FunctionMenuBean> selectedMenus, ArrayList<FunctionMenuBean> unselectedMenus);
}
