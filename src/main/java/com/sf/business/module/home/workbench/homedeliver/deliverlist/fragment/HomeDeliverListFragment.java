/*
 * Shows a pull-to-refresh list of grouped delivery packages and passes user actions to a
 * HomeDeliverListPresenter, which calls back through the HomeDeliverListView methods to fill the
 * list, counts, title, menus and selection bar. The list type that the presenter reads from the
 * "intoType" argument decides whether rows can be selected and what the bottom confirm button
 * says. Scrolling drives a sticky group header: the first visible position goes to
 * presenter.onPositionChanged, and updateGroupItem redraws the header from the adapter row at a
 * given position. Dialogs and the popup are built on first use and then reused, with fresh items
 * and extra data on every show.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverlist.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.deliver.HomeDeliverListOutBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.homeDeliverAdapter.HomeDeliverListAdapter;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.utils.dialog.BottomMenuDialog;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.utils.dialog.SelectListPopup;
import com.sf.business.utils.dialog.StockSearchDialog;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentHomeDeliverListBinding;
import com.sf.tracer.ClickTracer;

import app.shared.CollectionUtils;
import app.user.session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class HomeDeliverListFragment extends BaseMvpFragment<HomeDeliverListPresenter> implements HomeDeliverListView {
    /**
     * Assigned in createView, and the view-facing methods below read every widget through it, so
     * they must not run before the view is created.
     */
    private FragmentHomeDeliverListBinding binding;
    /**
     * The three dialogs and the popup start as null, are created the first time they are needed,
     * and are then reused. Only filterDialog is also added to the inherited dialogs list.
     */
    private StockSearchDialog filterDialog;
    private BottomMenuDialog detailMenuDialog;
    private BottomMenuDialog batchMenuDialog;
    private SelectListPopup popupMenuDialog;
    /**
     * Null until the first setGroupList call, which also attaches it to the RecyclerView, so
     * getAdapter returns null before that call.
     */
    private HomeDeliverListAdapter adapter;
    /**
     * Shared by the scroll listener and getFirstItemOffset, which both need the same manager that
     * lays out the list.
     */
    private LinearLayoutManager layoutManager;

    /**
     * The type is stored in the arguments under "intoType". initData later passes the whole Bundle
     * to presenter.parseArguments, where it can be read back.
     */
    public static HomeDeliverListFragment newInstance(int type) {
        HomeDeliverListFragment fragment = new HomeDeliverListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intoType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.parseArguments(getArguments());
    }

    @Override
    protected void initView(View parentView) {


        // The layout is vertical and not reversed. The offset estimate in getFirstItemOffset
        // relies on this, because it treats item tops as increasing downward.
        layoutManager = new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false);
        binding.refreshList.recyclerView.setLayoutManager(layoutManager);
        binding.refreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });

        // Pull-to-refresh is on from the start, but load-more begins disabled, so onLoadMore above
        // does not fire until load-more is enabled.
        binding.refreshList.refreshLayout.setEnableRefresh(true);
        binding.refreshList.refreshLayout.setEnableLoadMore(false);
        binding.screenTab.setOnClickListener(v -> presenter.onFilterClick());

        // The initial confirm text matches list type 0, and setConfirmText can change it later.
        // Calling updateSelection(false, 0) starts with nothing selected, which also disables the
        // confirm button because the count is not above zero.
        binding.bottomOperation.selectAll.setIcon(R.drawable.check_rectangle_blue_new_selector);
        binding.bottomOperation.confirmButton.setTextColor(ContextCompat.getColorStateList(getViewContext(), R.color.text_color_confirm_enable2));
        binding.bottomOperation.confirmButton.setBackground(ContextCompat.getDrawable(getViewContext(), R.drawable.selector_round_blue_inner_confirm));
        binding.bottomOperation.confirmButton.setText("一键签收");
        binding.bottomOperation.transferButton.setText("转自提");
        updateSelection(false, 0);
        // Confirm, transfer and the type title go straight to the presenter. Select-all goes
        // through toggleSelectAll, which also flips the widget locally.
        binding.bottomOperation.confirmButton.setOnClickListener(v -> presenter.signAll());
        binding.bottomOperation.transferButton.setOnClickListener(v -> presenter.transferToPickup());
        binding.bottomOperation.selectAll.setOnClickListener(v -> toggleSelectAll());
        binding.typeText.setOnClickListener(v -> presenter.onPopupClick());
        binding.refreshList.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header is hidden while the estimated offset is zero or negative and shown
                // otherwise. For example, position 0 with its top at 0 gives 0*h-0 = 0 and hides
                // it, while position 0 scrolled so its top is at -10 gives 10 and shows it.
                if (HomeDeliverListFragment.this.getFirstItemOffset(layoutManager) <= 0) {
                    updateStickyHeader(false);
                } else {
                    updateStickyHeader(true);
                }
                try {
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                    // nothing is laid out, such as an empty list. That case returns early, so the
                    // presenter only receives real adapter positions.
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition < 0) {
                        return;
                    }
                    presenter.onPositionChanged(firstVisibleItemPosition);

                } catch (Exception e) {
                    // Any exception from the presenter's position handling is printed and
                    // swallowed, so it cannot interrupt scrolling.
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The layout is inflated without attaching it to the container, because the fragment
        // framework attaches the returned root itself. The binding must be stored here, before
        // initView uses it.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_home_deliver_list, container, false));
        return binding.getRoot();
    }

    @Override
    @NonNull
    protected HomeDeliverListPresenter createPresenter() {
        // The abstract presenter type is always backed here by HomeDeliverListPresenter3, so that
        // class decides the list type, the data and the replies to every action.
        return new HomeDeliverListPresenter3();
    }

    @Override
    public void showFilterDialog(StockSearchDialog.SearchCondition sc, List<ExpressInfoBean> sessionRange, boolean isFoldMode, boolean channelLabelHide, List<DictTypeBean> labels, List<DictTypeBean> businessTypeDataRange, List<DictTypeBean> typeRangeList) {
        // The dialog is built once, and its onConfirm hands the chosen condition to
        // presenter.onFilterSelected. Every call then reloads it with the current condition and
        // option ranges before showing, so a reused dialog never shows stale choices.
        if (filterDialog == null) {
            filterDialog = new StockSearchDialog(getViewContext()) {

                @Override
                public void onConfirm(StockSearchDialog.SearchCondition searchCondition) {
                    presenter.onFilterSelected(searchCondition);
                }
            };
            dialogs.add(filterDialog);
        }
        filterDialog.setupData(sc,
                sessionRange, isFoldMode, channelLabelHide, labels, businessTypeDataRange, typeRangeList);
        filterDialog.show();
    }

    @Override
    public void showDetailMenu(HomeDeliverListDetailBean entity) {
        if (detailMenuDialog == null) {
            // The row is not captured by this anonymous class. It travels as the dialog's extra
            // data, which is set again on each show, so the single reused dialog always acts on
            // the latest row. The chosen item's phone field is what the presenter receives as the
            // operation id.
            detailMenuDialog = new BottomMenuDialog(activity) {
                @Override
                protected void onItemSelected(int index, DialogItemInfo data, Integer realIndex) {
                    HomeDeliverListDetailBean detailBean = (HomeDeliverListDetailBean) getExtraData();
                    presenter.operateDetail(data.phone, detailBean);
                }
            };
        }
        List<DialogItemInfo> menuList = new ArrayList<>();
        menuList.add(new DialogItemInfo("直接签收", "出库"));
        menuList.add(new DialogItemInfo("拍照签收", "拍照出库"));
        // The third option appears only when the session allows it and the row's expressBrandCode
        // equals one of the two listed codes. A null brand code simply fails both equals checks
        // and gets the two base options.
        if (UserSession.getInstance().canSignOut() && ("SF".equals(entity.expressBrandCode)||"FWSY".equals(entity.expressBrandCode))) {
            menuList.add(new DialogItemInfo("签字/扫码签收", "签字/扫码签收"));
        }
        detailMenuDialog.setItems(menuList, 1);
        // The extra data must be set before show, because onItemSelected reads it back and casts
        // it to HomeDeliverListDetailBean.
        detailMenuDialog.setExtraData(entity);
        detailMenuDialog.show();
    }

    @Override
    public void setChildSelected(boolean selected) {
        binding.spanTitle.selectIcon.setSelected(selected);
    }

    @Override
    public void showBatchMenu(List<HomeDeliverListDetailBean> selectData) {
        if (batchMenuDialog == null) {
            // Same pattern as the detail menu, except that the extra data is the whole selected
            // list. It is cast back to a list when an item is chosen and passed with the item's
            // phone field to presenter.batchOperate.
            batchMenuDialog = new BottomMenuDialog(activity) {
                @Override
                protected void onItemSelected(int index, DialogItemInfo data, Integer realIndex) {
                    List<HomeDeliverListDetailBean> detailBean = (List<HomeDeliverListDetailBean>) getExtraData();
                    presenter.batchOperate(data.phone, detailBean);
                }
            };
        }
        // The batch menu always offers just the two shared options, with no extra option that
        // depends on the brand code.
        List<DialogItemInfo> menuList = new ArrayList<>();
        menuList.add(new DialogItemInfo("直接签收", "出库"));
        menuList.add(new DialogItemInfo("拍照签收", "拍照出库"));


        batchMenuDialog.setItems(menuList, 1);
        batchMenuDialog.setExtraData(selectData);
        batchMenuDialog.show();
    }

    @Override
    public void setPackageCountText(int count) {
        // The %s format prints the int in decimal, so a count of 12 shows the label followed by
        // 12.
        binding.dataNum.setText(String.format("包裹数 %s", count));
    }

    @Override
    public void setTitle(String title) {
        binding.typeText.setText(title);
    }

    @Override
    public void finishRefresh() {
        // Both the refresh and the load-more indicators are finished, so one callback ends
        // whichever kind of request was running.
        binding.refreshList.refreshLayout.finishRefresh();
        binding.refreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyAdapterChanged() {
        // Guards the case where the presenter reports a change before setGroupList has created the
        // adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyView(boolean show, boolean isShowAlarm) {
        binding.refreshList.emptyLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // The empty text is written on every call, whether the layout is being shown or hidden.
        binding.refreshList.emptyText.setText("暂无数据");
    }

    @Override
    public void autoRefresh() {
        // The refresh library's autoRefresh plays the header animation and fires the onRefresh
        // listener set in initView, which ends up in presenter.refreshData.
        binding.refreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void updatePackageCount(int count) {
        binding.dataNum.setText(String.format("包裹数 %s", count));
    }

    @Override
    public void setGroupList(List<HomeDeliverListOutBean> groupList) {
        // The first call builds and wires the adapter. Selection mode is on only for list types 0
        // and 3, the same rule updateGroupItem uses for the header's select icon. getListType is
        // read only at this point, so a later type change does not switch an existing adapter's
        // mode. Later calls only replace the list.
        if (adapter == null) {
            adapter = new HomeDeliverListAdapter();
            adapter.setSelectionMode(presenter.getListType() == 0 || presenter.getListType() == 3);
            // Tapping a child row goes to onChildSignClick, and tapping a group row goes to
            // onGroupSelect, each with the row's adapter position.
            adapter.setDetailClickListener(new HomeDeliverListAdapter.OnDetailClickListener() {
                @Override
                public void onDetailItemClick(int posotion, HomeDeliverListDetailBean detailBean) {
                    presenter.onChildSignClick(posotion, detailBean);

                }
            });
            adapter.setOutClickListener(new HomeDeliverListAdapter.OnOutClickListener() {
                @Override
                public void onOutItemClick(int posotion, HomeDeliverListOutBean entity) {
                    presenter.onGroupSelect(posotion, entity);
                }
            });
            // Typed actions carry an operation id string. Child actions go to operateDetail, and
            // group actions go to expandGroup.
            adapter.setDetailListener((type, obj) -> {
                presenter.operateDetail(type, obj);
            });
            adapter.setOutListener((type, obj) -> {
                presenter.expandGroup(type, obj);
            });
            adapter.setList(groupList);
            binding.refreshList.recyclerView.setAdapter(adapter);
        } else {
            adapter.setList(groupList);
        }


    }

    @Override
    public void setConfirmVisible(boolean show) {
        // Hides or shows the whole bottom bar: select-all, the count, confirm and transfer.
        binding.bottomOperation.operateLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPackageCountTotal(int count) {
        binding.dataNum.setText(String.format("包裹数 %s", count));
    }

    // Estimated scroll distance, assuming every item has the first visible item's height
    public int getFirstItemOffset(LinearLayoutManager layoutManager) {
        int position = layoutManager.findFirstVisibleItemPosition();
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null) {
            // For example, at position 3 with an item height of 100 and a top of -40, the estimate
            // is 3*100 - (-40) = 340.
            return position * itemView.getHeight() - itemView.getTop();
        } else {
            return 0;
        }
    }

    @Override
    public Activity getHostActivity() {
        // Fragment.getActivity returns null while the fragment is not attached, so callers get
        // null in that state.
        return getActivity();
    }

    @Override
    public void updateSelection(boolean isFull, int selectCount) {
        binding.bottomOperation.selectAll.setSelected(isFull);
        // Html.fromHtml colours only the number inside the label. The confirm button is enabled
        // only when at least one package is selected.
        binding.bottomOperation.selectCountText.setText(Html.fromHtml(String.format("已选 <font color='#397BE6'>%s</font> 个", selectCount)));
        binding.bottomOperation.confirmButton.setEnabled(selectCount > 0);
    }

    @Override
    public void setConfirmText(int type) {
        // Types other than 0 and 3 leave the current button text unchanged.
        if (type == 0) {
            binding.bottomOperation.confirmButton.setText("一键签收");
        } else if (3 == type) {
            binding.bottomOperation.confirmButton.setText("一键派送");
        }
    }

    @Override
    public void setFilterState(boolean isSelect) {
        binding.screenTab.setSelected(isSelect);
        // The filter tab, its text colour and its icon all change together, so the selected look
        // stays consistent across the three views.
        binding.filterText.setTextColor(getResources().getColor(isSelect ? R.color.home_text_normal_color : R.color.send_tab_unselect_text_color));
        binding.filterIcon.setImageDrawable(getResources().getDrawable(isSelect ? R.drawable.svg_filter_selected : R.drawable.svg_filter_dim));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When a hide/show transaction shows this fragment again, it triggers a refresh, so the
        // data is reloaded each time it becomes visible.
        if (!hidden) {
            this.autoRefresh();
        }
    }

    @Override
    public HomeDeliverListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showPopupMenu(List<PopupMenuListEntity> data) {

        if (popupMenuDialog == null) {
            // The popup is anchored under typeText, the same view whose click opens it through
            // presenter.onPopupClick. Choosing an item casts it back to PopupMenuListEntity, so
            // the items passed in must be of that type.
            popupMenuDialog = new SelectListPopup(getHostActivity()) {
                @Override
                protected void onItemSelected(String callbackValue, BaseSelectItemEntity data, Object customExtra) {
                    presenter.onPopupMenuSelected((PopupMenuListEntity) data);
                }

            };
        }
        popupMenuDialog.setItems(null, data, null);


        popupMenuDialog.show(this.binding.typeText);
    }

    private void updateStickyHeader(boolean show) {
        // Showing the header resets the backgrounds of both the header and the select area every
        // time. Hiding it only changes visibility.
        if (show) {
            binding.spanTitle.headerLayout.setVisibility(View.VISIBLE);
            binding.spanTitle.headerLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_bg));
            binding.spanTitle.selectLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_bg));
        } else {
            binding.spanTitle.headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * position indexes adapter.getData(). The adapter must already exist and position must be in
     * range, or this throws. The row may be a group or a child. For a child, name and count come
     * from the child bean itself, while the expand and select state come from the row at
     * adapter.findParentNode(position). That row must be a HomeDeliverListOutBean, or the cast throws.
     */
    @Override
    public void updateGroupItem(int position) {
        if (adapter.getData().get(position) instanceof HomeDeliverListOutBean) {
            binding.spanTitle.groupNameText.setText(((HomeDeliverListOutBean) adapter.getData().get(position)).groupName);
            binding.spanTitle.countText.setText(String.format("包裹数 %s", CollectionUtils.isEmptyCollection(((HomeDeliverListOutBean) adapter.getData().get(position)).list) ? 0 : ((HomeDeliverListOutBean) adapter.getData().get(position)).list.size()));
            //展开更改
            if (((HomeDeliverListOutBean) adapter.getData().get(position)).isExpanded()) {
                binding.spanTitle.arrowIcon.setImageResource(R.drawable.svg_down_arrow_black);
            } else {
                binding.spanTitle.arrowIcon.setImageResource(R.drawable.svg_right_arrow_black);
            }
            //全选更改
            binding.spanTitle.selectIcon.setSelected(((HomeDeliverListOutBean) adapter.getData().get(position)).selected);
        } else if (adapter.getData().get(position) instanceof HomeDeliverListDetailBean) {
            binding.spanTitle.groupNameText.setText(((HomeDeliverListDetailBean) adapter.getData().get(position)).groupName);
            binding.spanTitle.countText.setText(String.format("包裹数 %s", ((HomeDeliverListDetailBean) adapter.getData().get(position)).groupChildCount));
            //展开更改
            if (((HomeDeliverListOutBean) adapter.getData().get(adapter.findParentNode(position))).isExpanded()) {
                binding.spanTitle.arrowIcon.setImageResource(R.drawable.svg_down_arrow_black);
            } else {
                binding.spanTitle.arrowIcon.setImageResource(R.drawable.svg_right_arrow_black);
            }
            //全选更改
            binding.spanTitle.selectIcon.setSelected(((HomeDeliverListOutBean) adapter.getData().get(adapter.findParentNode(position))).selected);
        }

        // The select icon follows the same list type 0 or 3 rule that decides the adapter's
        // selection mode, so the header offers selection only when the rows do.
        if (presenter.getListType() == 0 || presenter.getListType() == 3) {
            binding.spanTitle.selectIcon.setVisibility(View.VISIBLE);
        } else {
            binding.spanTitle.selectIcon.setVisibility(View.GONE);
        }
        // Both header listeners are replaced on every call and capture this position. They look up
        // the row at that index again when clicked, and child rows act on the group found through
        // findParentNode.
        binding.spanTitle.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.getData().get(position) instanceof HomeDeliverListOutBean) {
                    //展开更改
                    if (!((HomeDeliverListOutBean) adapter.getData().get(position)).isExpanded()) {
                        binding.spanTitle.arrowIcon.setImageResource(R.drawable.svg_down_arrow_black);
                    } else {
                        binding.spanTitle.arrowIcon.setImageResource(R.drawable.svg_right_arrow_black);
                    }
                    presenter.expandGroup("父类展开", (HomeDeliverListOutBean) adapter.getData().get(position));
                    if (adapter != null) {
                        adapter.expandOrCollapse(position);
                    }
                } else if (adapter.getData().get(position) instanceof HomeDeliverListDetailBean) {
                    //展开更改
                    if (!((HomeDeliverListOutBean) adapter.getData().get(adapter.findParentNode(position))).isExpanded()) {
                        binding.spanTitle.arrowIcon.setImageResource(R.drawable.svg_down_arrow_black);
                    } else {
                        binding.spanTitle.arrowIcon.setImageResource(R.drawable.svg_right_arrow_black);
                    }
                    presenter.expandGroup("父类展开", (HomeDeliverListOutBean) adapter.getData().get(adapter.findParentNode(position)));
                    if (adapter != null) {
                        adapter.expandOrCollapse(adapter.findParentNode(position));
                    }
                }

            }
        });
        binding.spanTitle.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.getData().get(position) instanceof HomeDeliverListOutBean) {
                    //父类全选changed
                    presenter.onGroupSelect(position, (HomeDeliverListOutBean) adapter.getData().get(position));
                    binding.spanTitle.selectIcon.setSelected(((HomeDeliverListOutBean) adapter.getData().get(position)).selected);
                } else if (adapter.getData().get(position) instanceof HomeDeliverListDetailBean) {
                    //父类全选changed
                    presenter.onGroupSelect(position, (HomeDeliverListOutBean) adapter.getData().get(adapter.findParentNode(position)));
                    binding.spanTitle.selectIcon.setSelected(((HomeDeliverListOutBean) adapter.getData().get(adapter.findParentNode(position))).selected);
                }
            }
        });
    }


    @ClickTracer
    private void toggleSelectAll() {
        // The current state is read from the select-all icon, and the opposite action string is
        // sent: a full selection asks the presenter to clear everything, otherwise to select
        // everything. The widget is then flipped locally, and a later updateSelection call may set
        // it again.
        boolean isFull = binding.bottomOperation.selectAll.getIvIcon().isSelected();
        presenter.handleMenuAction(isFull ? "取消所有选中数据" : "选择所有数据");
        binding.bottomOperation.selectAll.setSelected(!isFull);
    }
}
