/*
 * Drives the secondary business-graph screen as the view half of an MVP pair. The presenter from
 * createPresenter calls back through the BusinessGraphTagView methods to set the page type, fill
 * the list and totals, and end refresh animations. Actions on the query bar change the presenter's
 * filter: the date labels, the 近7天/本月 toggle, the express or employee picker and the query button.
 * A pull refresh or refreshList then makes the presenter reload page one and the totals.
 * customDate holds the chosen range as yyyy-MM-dd strings, shared by the date dialog, the range
 * toggle and initCustomDate, while viewType picks which picker opens and how the adapter is built.
 */
package com.sf.business.module.home.businessgraph.businessgraphtag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.api.bean.scrowWarehouse.StatisticsTotalBean;
import com.sf.api.bean.scrowWarehouse.WarehouseGraphBean;
import com.sf.business.module.adapter.BusinessGraphAdapter;
import com.sf.business.module.data.BaseSelectIconItemEntity;
import com.sf.business.module.data.SelectDateEntity;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.business.utils.dialog.EmployeeSelectDialog;
import com.sf.business.utils.dialog.ExpressListSelectDialog;
import com.sf.business.utils.dialog.HourDateSelectDialog;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.LayoutTableRefreshListBinding;

import app.shared.CollectionUtils;
import app.shared.Logger;
import app.util2.DateUtils;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 业务图形二级页面Fragment
 *
 * <p>统一承载「业务图形二级页面」三种 viewType 的共有 UI 与交互：
 * 查询条件栏(开始/结束日期、查询、统计区)、刷新列表、日期/员工/快递公司选择弹窗。
 * 按 viewType 差异化：标题与快递下拉、列表适配器类型。</p>
 */
public class BusinessGraphTagFragment extends BaseMvpFragment<BusinessGraphTagPresenter> implements BusinessGraphTagView {

    /** 自定义日期范围 */
    private final SelectDateEntity customDate = new SelectDateEntity(4, "自定义");

    /** 是否为最近一周（默认），否则为本月 */
    private boolean lastSevenDays = true;


    /**
     * Assigned in createView; every other method reads it, so they all depend on createView having
     * run first.
     */
    private LayoutTableRefreshListBinding binding;
    /**
     * Built on the first date tap and then kept, so the selections saved in its beanMap carry over
     * between openings.
     */
    private HourDateSelectDialog dateDialog;
    /**
     * Created on first use and reused; each showing only swaps in the current employee list.
     */
    private EmployeeSelectDialog employeeDialog;
    /**
     * Created by the first setGraphData call and bound to the model's list, so later calls only
     * notify it.
     */
    private BusinessGraphAdapter adapter;
    /**
     * Created on first use and reused; each opening passes the current brand list again.
     */
    private ExpressListSelectDialog expressDialog;
    /**
     * Copied from setTabType and 0 until then; the picker click and the adapter constructor both
     * read it.
     */
    private int viewType;

    // ==================== Lifecycle ====================
    /**
     * 初始化业务数据
     *
     * @param b 绑定数据
     */
    @Override
    protected void initData(Bundle b) {
        // Reads the fragment arguments rather than the b parameter; the presenter takes intoType
        // from them and then starts the first refresh.
        presenter.initData(getArguments());
    }

    @Override
    protected void initView(View view) {
        // 列表
        binding.d.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        binding.d.addItemDecoration(itemDecoration);

        // 刷新
        binding.e.setEnableRefresh(true);
        // One listener serves both gestures: a pull reloads page one together with the totals,
        // while loading more asks for the next page, and both end in stopRefreshing.
        binding.e.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
        binding.e.setEnableRefresh(true);


        // 查询条件
        binding.s.setOnClickListener(v -> showDatePicker("startTime"));
        binding.j.setOnClickListener(v -> showDatePicker("endTime"));
        // autoRefresh fires onRefresh above, so the query button reuses the pull-refresh path with
        // whatever filter is set at that moment.
        binding.n.setOnClickListener(v -> refreshList());

        binding.g.setText(lastSevenDays ? "近7天" : "本月");
        // Each click flips the flag before computing, so the first click switches to 本月. For 近7天
        // the range runs from the start of the day six days ago to the end of today, seven
        // calendar days inclusive; for 本月 it starts at what getMonthStartMillis(0) returns. The
        // labels, customDate and the presenter filter are all updated, so the date dialog opens on
        // the same range; the presenter reloads by itself only for type 3.
        binding.g.setOnClickListener(v -> {
            lastSevenDays = !lastSevenDays;
            binding.g.setText(lastSevenDays ? "近7天" : "本月");
            // 本月：起始为当月1号，截止为今天
            // 近7天：起始为6天前，截止为今天
            Date today = new Date();
            long startTime = lastSevenDays
                    ? DateUtils.startOfDayMillis(today, -6)
                    : DateUtils.getMonthStartMillis(0);
            long endTime = DateUtils.endOfDayMillis(today, 0);
            updateDateScope(startTime, endTime);
            initCustomDate(startTime, endTime);
            presenter.setDateRange(startTime, endTime);
        });

        // 快递公司/员工下拉
        binding.p.setText("全部");
        // Only viewType 1 and 2 open a picker; for 3 and any other value the click does nothing.
        binding.p.setOnClickListener(v -> {

            switch (viewType) {
                case 1: {
                    //快递公司
                    List<ExpressInfoBean> datas = presenter.getModel().getExpressBrands();
                    showExpressDialog(datas);
                }
                break;
                case 2: {
                    //员工列表
                    if (CollectionUtils.isEmptyCollection(presenter.getModel().getEmployees())) {
                        // Employees are fetched only while the cached list is empty; the callback
                        // opens the dialog once loading succeeds and does nothing on failure.
                        presenter.getModel().loadEmployees(new EmployeeDialogCallback(this));
                    } else {
                        showEmployeeDialog(presenter.getModel().getEmployees());
                    }

                }
                break;
            }

        });

    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Inflates without attaching to parent, leaving the returned root for the caller to
        // attach.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.layout_table_refresh_list, parent, false));
        return binding.getRoot();
    }


    // ==================== BusinessGraphTagView 实现 ====================

    @Override
    public void setTabType(int index) {
        // Values 1 and 2 retitle binding.t and 3 hides binding.c; any other value, such as the 0
        // left when the arguments lack intoType, throws before viewType is stored.
        switch (index) {
            case 1: {
                binding.t.setText("快递公司");
            }
            break;

            case 2: {
                binding.t.setText("选择员工");
            }

            break;
            case 3: {
                binding.c.setVisibility(View.GONE);
            }
            break;
            default:
                throw new IllegalStateException("Unexpected value: " + index);
        }
        this.viewType = index;

    }


    @NonNull
    @Override
    protected BusinessGraphTagPresenter createPresenter() {
        return new BusinessGraphTagPresenterImpl();
    }


    //=======================================================

    /**
     * 标记结束时间
     */
    public SelectedWheelDateBean markEndTime(SelectedWheelDateBean date, Date endTime) {
        // Mutates and returns the same bean so the caller can store it back; the action string
        // must match the keys showDatePicker uses.
        date.action = "endTime";
        date.date = endTime;
        return date;
    }

    /**
     * 标记开始时间
     */
    public SelectedWheelDateBean markStartTime(SelectedWheelDateBean date, Date startTime) {
        // Same contract as markEndTime, under the "startTime" key.
        date.action = "startTime";
        date.date = startTime;
        return date;
    }

    //--------------------------------------------------------------

    @Override
    public void refreshList() {
        // Starts the refresh animation, which calls onRefresh and so presenter.refresh.
        binding.e.autoRefresh();
    }

    /**
     * Requires dateDialog to exist, which showDatePicker guarantees before calling. Rebuilds the
     * picker's saved selection for action from customDate, so the wheel opens on the range
     * currently shown rather than on its last position; a missing bean, or one without a date, is
     * replaced by a fresh one.
     */
    public void syncDateSelection(String action) {
        SelectedWheelDateBean date = dateDialog.beanMap.get(action);
        if (date == null || (date != null && date.date == null)) {
            date = new SelectedWheelDateBean();
        }
        switch (action) {
            case "startTime": {
                markStartTime(date, DateUtils.parseDate(customDate.startDate, "yyyy-MM-dd"));
            }
            break;
            case "endTime": {
                markEndTime(date, DateUtils.parseDate(customDate.endDate, "yyyy-MM-dd"));
            }
            break;
        }
        dateDialog.beanMap.put(action, date);

    }

    @Override
    public void updateDateScope(Long startTime, Long endTime) {
        Logger.debug("updateDateScope: startTime = " + DateUtils.formatDate(DateUtils.toDate(startTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
        Logger.debug("updateDateScope: endTime = " + DateUtils.formatDate(DateUtils.toDate(endTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
        // Only month and day are shown; the year is kept in customDate and in the presenter's
        // millisecond range.
        binding.s.setText(DateUtils.formatDate(DateUtils.toDate(startTime, "MM-dd"), "MM-dd"));
        binding.j.setText(DateUtils.formatDate(DateUtils.toDate(endTime, "MM-dd"), "MM-dd"));
    }

    @Override
    public void showStatistics(StatisticsTotalBean statisticsTotalBean, Long startTime, Long endTime) {
        // The three totals are printed with %d, and the scope text fills the business_date_scope
        // resource with both ends as yyyy-MM-dd.
        binding.l.setText(String.format("%d", statisticsTotalBean.inWarehouseTotalCount));
        binding.r.setText(String.format("%d", statisticsTotalBean.outWarehouseTotalCount));
        binding.f.setText(String.format("%d", statisticsTotalBean.returnWarehouseTotalCount));
        binding.m.setText(String.format(ViewUtils.getStringRes(R.string.business_date_scope),
                DateUtils.formatDate(DateUtils.toDate(startTime, "yyyy-MM-dd"), "yyyy-MM-dd"),
                DateUtils.formatDate(DateUtils.toDate(endTime, "yyyy-MM-dd"), "yyyy-MM-dd")));

    }

    @Override
    public void showToast(String text) {
        ToastUtil.getInstance().showToast(text);
    }

    /**
     * 日期选择
     */
    //--------------------------------------------------------------
    private void showDatePicker(String action) {

        // The dialog is built once. Its 90-day window ending on the device date is set only then,
        // for both actions.
        if (dateDialog == null) {
            dateDialog = new HourDateSelectDialog(getContext()) {
                @Override
                protected void onDateConfirmed(String action, String date) {

                    //开始日期

                    long manFirstTime = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), 0);
                    if (!binding.s.getText().toString().contains("--")) {
                        manFirstTime = DateUtils.parseMillis(customDate.startDate, "yyyy-MM-dd");
                    }
                    long manLastTime = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), 0);
                    if (!binding.j.getText().toString().contains("--")) {
                        manLastTime = DateUtils.parseMillis(customDate.endDate, "yyyy-MM-dd");
                    }

                    long tagTime = DateUtils.parseMillis(date, "yyyy-MM-dd");
                    // A start pick keeps the range within 30 days of the end. If it is more than
                    // 30 days before the end, or no end exists yet, the end moves to start plus 30
                    // days: with the end on day 60, picking day 10 sets the end to day 40. If it
                    // is on or before the end, only the start changes; if it is after the end,
                    // both sides collapse to the picked day.
                    if ("startTime".equals(action)) {
                        long twoManLastTime = DateUtils.addDaysFromNowMillis(manLastTime, -30);
                        if (tagTime < manLastTime && tagTime < twoManLastTime || binding.j.getText().toString().contains("--")) {
                            // Picked strings are yyyy-MM-dd, so the last five characters form the
                            // MM-dd label.
                            binding.s.setText(date.substring(date.length() - 5));
                            //结束日期设为开始日期后30天
                            Date tempDate = DateUtils.parseDate(date, "yyyy-MM-dd");
                            Calendar calendar = Calendar.getInstance();
                            calendar.clear(); //每次计算时要重新初始化
                            calendar.setTime(tempDate);
                            calendar.add(Calendar.DATE, 30);
                            binding.j.setText(DateUtils.formatDate(calendar.getTime(), "MM-dd"));
                            customDate.startDate = date;
                            customDate.endDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");

                        } else if (tagTime <= manLastTime && !binding.j.getText().toString().contains("--")) {
                            binding.s.setText(date.substring(date.length() - 5));
                            customDate.startDate = date;
                        } else {
                            binding.s.setText(date.substring(date.length() - 5));
                            binding.j.setText(date.substring(date.length() - 5));
                            customDate.startDate = date;
                            customDate.endDate = date;
                        }

                    } else if ("endTime".equals(action)) {
                        // An end pick mirrors the start case. The end always takes the picked day.
                        // If it lies more than 30 days after the start, or no start exists, the
                        // start becomes end minus 30 days: with the start on day 10, picking day
                        // 60 moves the start to day 30. On or after the start only the end
                        // changes; before the start, both sides become the picked day.
                        customDate.endDate = date;
                        binding.j.setText(date.substring(date.length() - 5));

                        long twoManFirstTime = DateUtils.addDaysToDateTime(manFirstTime, 30);
                        //开始日期与结束日期间隔大于30天
                        if (tagTime > manFirstTime && tagTime > twoManFirstTime || binding.s.getText().toString().contains("--")) {
                            Date tempDate = DateUtils.parseDate(date, "yyyy-MM-dd");
                            Calendar calendar = Calendar.getInstance();
                            calendar.clear(); //每次计算时要重新初始化
                            calendar.setTime(tempDate);
                            calendar.add(Calendar.DATE, -30);
                            binding.s.setText(DateUtils.formatDate(calendar.getTime(), "MM-dd"));
                            customDate.startDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");

                        } else if (tagTime >= manFirstTime && !binding.s.getText().toString().contains("--")) {
                            binding.j.setText(date.substring(date.length() - 5));
                        } else {
                            binding.s.setText(date.substring(date.length() - 5));
                            binding.j.setText(date.substring(date.length() - 5));
                            customDate.startDate = date;
                        }
                    }
                    // The filter spans from the start of the first day to the end of the last;
                    // only type 3 reloads here, while other types wait for the query button or a
                    // pull.
                    presenter.setDateRange(DateUtils.startOfDayMillis(DateUtils.parseDate(customDate.startDate, "yyyy-MM-dd"), 0),
                            DateUtils.endOfDayMillis(DateUtils.parseDate(customDate.endDate, "yyyy-MM-dd"), 0));
                    dismiss();
                }
            };
            Date today = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(today);
            calendar.add(Calendar.DAY_OF_MONTH, -90);
            dateDialog.setDateRange("startTime", calendar.getTime(), today);
            dateDialog.setDateRange("endTime", calendar.getTime(), today);
        }
        // Must follow construction because it reads the dialog's beanMap, and must precede
        // showPicker so the wheel opens on customDate.
        syncDateSelection(action);
        dateDialog.showPicker(action, dateDialog.beanMap.get(action));
        dateDialog.show();
    }


    /**
     * 展示员工选择弹窗
     */
    //--------------------------------------------------------------
    final void showEmployeeDialog(List<EmployeeInfoBean> list) {
        if (null == employeeDialog) {
            employeeDialog = new EmployeeSelectDialog(getContext()) {
                @Override
                public void onEmployeeSelected(EmployeeInfoBean selectedEmployee) {

                    // The label shows "mobile - name", or whichever one is present; with both
                    // empty the label is left unchanged but the employee is still passed on.
                    if (!TextUtils.isEmpty(selectedEmployee.name) && !TextUtils.isEmpty(selectedEmployee.mobile)) {
                        binding.p.setText(selectedEmployee.mobile + " - " + selectedEmployee.name);
                    } else if (TextUtils.isEmpty(selectedEmployee.name) && !TextUtils.isEmpty(selectedEmployee.mobile)) {
                        binding.p.setText(selectedEmployee.mobile);
                    } else if (!TextUtils.isEmpty(selectedEmployee.name) && TextUtils.isEmpty(selectedEmployee.mobile)) {
                        binding.p.setText(selectedEmployee.name);
                    }
                    // Only stores the employee in the filter; the list reloads on the next query
                    // or pull.
                    presenter.setEmployee(selectedEmployee);

                }
            };
        }
        employeeDialog.setEmployees(list);
        employeeDialog.show();
    }

    @Override
    public void setListState(boolean show, boolean lastPage) {
        // show is the presenter's is-empty flag, so binding.h appears only when the list has no
        // rows; once a page comes back short, loading more is turned off and the footer is shown.
        binding.h.setVisibility(show?View.VISIBLE:View.GONE);
        binding.e.setEnableLoadMore(!lastPage);
        if (adapter != null) {
            adapter.setShowFooter(lastPage);
        }
    }
    /**
     * 快递品牌下拉选择
     */
    //--------------------------------------------------------------
    public void showExpressDialog(List<ExpressInfoBean> brandList) {
        if (expressDialog == null) {
            expressDialog = new ExpressListSelectDialog(getContext()) {
                @Override
                protected void onItemSelected(String apiParam, BaseSelectIconItemEntity item, Object extra) {
                    // The cast requires every item the dialog reports to be an ExpressInfoBean;
                    // the choice takes effect on the next query.
                    presenter.setExpress((ExpressInfoBean) item);
                    binding.p.setText(item.getText());
                }
            };
            dialogs.add(expressDialog);
        }

        // The list is passed again on each opening, so a changed brand list appears without
        // rebuilding the dialog.
        expressDialog.showExpressList("选择快递公司", "选择品牌", brandList, null);
        expressDialog.setHint("");
        expressDialog.show();
    }

    @Override
    public void setGraphData(List<WarehouseGraphBean> graphList) {
        // The adapter keeps the list from the first call, and loadGraphPage fills the model's list
        // in place; later calls only notify, so this relies on getGraphList returning that same
        // list each time.
        if (adapter == null){
            adapter = new BusinessGraphAdapter(activity, graphList,viewType);
            binding.d.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initCustomDate(Long startTime, Long endTime) {
        Logger.debug("initCustomDate: startTime = " + DateUtils.formatDate(DateUtils.toDate(startTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
        Logger.debug("initCustomDate: endTime = " + DateUtils.formatDate(DateUtils.toDate(endTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
        if (customDate != null) {
            customDate.startDate = DateUtils.formatDate(DateUtils.toDate(startTime, "yyyy-MM-dd"), "yyyy-MM-dd");
            customDate.endDate = DateUtils.formatDate(DateUtils.toDate(endTime, "yyyy-MM-dd"), "yyyy-MM-dd");
        }

    }

    @Override
    public void stopRefreshing() {
        // Both are finished because the same completion call follows either a refresh or a load
        // more.
        binding.e.finishRefresh();
        binding.e.finishLoadMore();
    }

    @Override
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
