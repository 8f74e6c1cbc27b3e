/*
 * Menu-editing screen showing two five-column grids of function menus, one selected and one
 * unselected, driven by a presenter. onCreate asks the presenter to load menus. showSelectedMenus
 * and showUnselectedMenus then build each grid's adapter once. Tapping an item in either grid
 * moves it to the other list, re-sorts the receiving list and saves both lists through the
 * presenter; dragging within the selected grid also triggers a save. The edit button sends the
 * current editMode to the presenter, and setTitleText applies it to both adapters and flips it.
 */
package com.sf.business.module.home.workbench.menu;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;
import com.sf.business.module.adapter.MenuAllAdapter;
import com.sf.business.utils.view.ItemTouchHelperCallback;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityMenuBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuActivity extends BaseMvpActivity<MenuPresenter> implements MenuView {
    private ActivityMenuBinding binding;
    private MenuAllAdapter selectedAdapter;
    private MenuAllAdapter unselectedAdapter;
    //编辑状态
    private boolean editMode = true;

    @Override
    protected MenuPresenter createPresenter() {
        return new MenuPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_menu);
        binding.titleView.setLeftClickListener(view -> finish());
        //已选菜单
        binding.rvSelectedMenu.setLayoutManager(new GridLayoutManager(this, 5));
        //未选菜单
        binding.rvUnselectedMenu.setLayoutManager(new GridLayoutManager(this, 5));
        // Sends editMode before any flip, so the first tap sends true; each setTitleText call
        // inverts what the next tap sends.
        binding.tvEdit.setOnClickListener(view -> {
            mPresenter.switchEditMode(editMode);
        });
        mPresenter.loadMenus(1);
    }


    @Override
    public void showSelectedMenus(List<FunctionMenuBean> selectedMenus) {
        // The adapter is built only on the first call and keeps the list passed then; later calls
        // only refresh, so a different list passed later is not shown.
        if (selectedAdapter == null) {
            selectedAdapter = new MenuAllAdapter(MenuActivity.this, selectedMenus, true);
            selectedAdapter.setOnMenuListener(new MenuAllAdapter.MenuItemListener() {
                @Override
                public void onMenuClick(FunctionMenuBean bean) {
                    mPresenter.openMenu(bean);
                }

                @Override
                public void onOrderChanged(List<FunctionMenuBean> orderEntity) {
                    // Both casts require getData to return ArrayList instances, and this assumes
                    // showUnselectedMenus has already built the other adapter.
                    mPresenter.saveMenus((ArrayList<FunctionMenuBean>) selectedAdapter.getData(), (ArrayList<FunctionMenuBean>) unselectedAdapter.getData());
                }

                @Override
                public void onItemClick(View view, int position) {
                    if (selectedAdapter != null && unselectedAdapter != null) {
                        // The item is read before it is removed, so the index stays valid. It is
                        // appended to the unselected list, sorted with FunctionMenuComparator when
                        // that list holds more than one item, then dropped from the selected list,
                        // and both lists are saved.
                        FunctionMenuBean menu = selectedAdapter.getData().get(position);
                        menu.selectFlag = false;
                        unselectedAdapter.getData().add(menu);
                        if (unselectedAdapter.getData().size() > 1) {
                            Collections.sort(unselectedAdapter.getData(), new FunctionMenuComparator());
                        }
                        unselectedAdapter.notifyDataSetChanged();
                        selectedAdapter.getData().remove(position);
                        selectedAdapter.notifyDataSetChanged();
                        mPresenter.saveMenus((ArrayList<FunctionMenuBean>) selectedAdapter.getData(), (ArrayList<FunctionMenuBean>) unselectedAdapter.getData());
                    }
                }
            });
            binding.rvSelectedMenu.setAdapter(selectedAdapter);

            // Drag support is attached only to the selected grid; the callback wraps the adapter,
            // and the adapter is also given the callback.
            ItemTouchHelperCallback callback = new ItemTouchHelperCallback(selectedAdapter);
            selectedAdapter.setItemDragCallback(callback);
            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(binding.rvSelectedMenu);
        } else {
            selectedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUnselectedMenus(List<FunctionMenuBean> selectedMenus) {
        if (unselectedAdapter == null) {
            // Built with the false flag for unselected items; reordering here saves nothing, since
            // onOrderChanged is empty.
            unselectedAdapter = new MenuAllAdapter(MenuActivity.this, selectedMenus, false);
            unselectedAdapter.setOnMenuListener(new MenuAllAdapter.MenuItemListener() {
                @Override
                public void onMenuClick(FunctionMenuBean bean) {
                    mPresenter.openMenu(bean);
                }

                @Override
                public void onOrderChanged(List<FunctionMenuBean> orderEntity) {

                }

                @Override
                public void onItemClick(View view, int position) {
                    if (selectedAdapter != null && unselectedAdapter != null) {
                        // Mirror of the selected-grid tap: the item is removed here first,
                        // appended to the selected list, re-sorted by that adapter's sortMenus,
                        // and both lists are saved.
                        FunctionMenuBean menu = unselectedAdapter.getData().get(position);
                        menu.selectFlag = true;
                        unselectedAdapter.getData().remove(position);
                        unselectedAdapter.notifyDataSetChanged();
                        selectedAdapter.getData().add(menu);
                        selectedAdapter.sortMenus();
                        selectedAdapter.notifyDataSetChanged();
                        mPresenter.saveMenus((ArrayList<FunctionMenuBean>) selectedAdapter.getData(), (ArrayList<FunctionMenuBean>) unselectedAdapter.getData());
                    }
                }
            });
            binding.rvUnselectedMenu.setAdapter(unselectedAdapter);
        } else {
            unselectedAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setTitleText(String text) {
        // The adapters change only when both exist, but editMode flips in every case; with
        // editMode true, the selected adapter gets remove mode true, the unselected adapter gets
        // add mode true, and editMode becomes false.
        if (selectedAdapter != null && unselectedAdapter != null) {
            binding.tvEdit.setText(text);
            selectedAdapter.setRemoveMode(editMode);
            unselectedAdapter.setAddMode(editMode);
            unselectedAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
        }
        editMode = !editMode;
    }
}
