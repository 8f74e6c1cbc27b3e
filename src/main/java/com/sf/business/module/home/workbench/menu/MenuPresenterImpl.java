/*
 * Builds the two grids of the workbench menu editor, opens a chosen menu and stores the selection.
 * loadMenus fills the presenter's own selected and unselected lists from the stored menus and the
 * WorkbenchMenus catalogue, then hands both to the view. openMenu starts either a web page or the
 * activity named by the menu's functionUrl, and saveMenus writes the selected list as JSON.
 */
package com.sf.business.module.home.workbench.menu;

import android.content.Intent;

import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.workbench.WorkBenchModel;
import com.sf.business.web.WebActivity;

import app.core.ActivityStack;
import app.shared.KvSettings;
import app.util.ActivityRouter;
import app.util2.ClassUtils;
import app.util2.JsonUtils;
import app.util2.WorkbenchMenus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuPresenterImpl extends MenuPresenter {

    /**
     * Owned by the presenter and cleared, not replaced, on each load, so the view receives these
     * same two list instances every time.
     */
    private final ArrayList<FunctionMenuBean> selectedMenus = new ArrayList<>();
    private final ArrayList<FunctionMenuBean> unselectedMenus = new ArrayList<>();

    @Override
    protected WorkBenchModel initModel() {
        return new WorkBenchModel();
    }

    @Override
    void loadMenus(int type) {
        selectedMenus.clear();
        unselectedMenus.clear();
        List<FunctionMenuBean> stored = getModel().loadLocalFunctionMenus();
        // With nothing stored, the catalogue's own selection flags decide the first selected set;
        // stored menus keep their stored order.
        for (FunctionMenuBean menu : stored != null ? stored : WorkbenchMenus.menus) {
            if (menu.isSelected()) {
                selectedMenus.add(menu);
            }
        }
        for (FunctionMenuBean menu : WorkbenchMenus.menus) {
            // Matching is by equals, so a catalogue menu already selected is skipped and no menu
            // lands in both grids.
            if (!selectedMenus.contains(menu)) {
                menu.selectFlag = false;
                unselectedMenus.add(menu);
            }
        }
        Collections.sort(unselectedMenus, new FunctionMenuComparator());
        getView().showSelectedMenus(selectedMenus);
        getView().showUnselectedMenus(unselectedMenus);
    }

    @Override
    void switchEditMode(boolean editMode) {
        getView().setTitleText(editMode ? "完成" : "编辑");
    }

    @Override
    void openMenu(FunctionMenuBean menu) {
        Intent intent;
        // jumpType 2 opens functionUrl in WebActivity titled with the menu text; any other value
        // treats functionUrl as an activity class name, and when no class comes back only a toast
        // shows.
        if (menu.jumpType == 2) {
            intent = new Intent(getView().getViewContext(), WebActivity.class);
            intent.putExtra("intoData", new WebLoadData(menu.getText(), menu.functionUrl));
        } else {
            Class<?> clazz = ClassUtils.forName(menu.functionUrl);
            if (clazz == null) {
                getView().showToastMessage("功能暂未开放");
                return;
            }
            intent = new Intent(getView().getViewContext(), clazz);
        }
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    @Override
    void saveMenus(ArrayList<FunctionMenuBean> selectedMenus, ArrayList<FunctionMenuBean> unselectedMenus) {
        KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(), "menu_function", JsonUtils.toJson(selectedMenus));
    }
}
