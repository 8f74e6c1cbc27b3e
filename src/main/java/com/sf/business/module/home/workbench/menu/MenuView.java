package com.sf.business.module.home.workbench.menu;

import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * Screen of the workbench menu editor: the selected and the unselected grid, and the edit button
 * text.
 */
public interface MenuView extends BaseView {

    void showSelectedMenus(List<FunctionMenuBean> selectedMenus);

    void showUnselectedMenus(List<FunctionMenuBean> unselectedMenus);

    void setTitleText(String text);
}
