/*
 * Top-anchored filter sheet for a route search. The user picks a date preset or a custom range, an
 * express company, a status and four on/off options, and the result reaches onSearch as a
 * SearchFilter or null. bindFilter must be called before the user interacts, because every handler
 * writes into the filter it sets. Date presets come from a fixed six-item list in which each
 * item's position equals its type, and type 5 is the custom range edited through a
 * CustomDateDispatchDialog created on first use. submitFilter checks the custom range, turns an
 * empty filter into null, dismisses and calls onSearch.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.adapter.SelectIconAndTextAdapter;
import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.SelectDateEntity;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogRouteSearchBinding;

import app.dialog.BaseDialog;
import app.shared.CollectionUtils;
import app.util2.DateUtils;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class RouteSearchDialog extends AlertDialog {
    /**
     * Mutable filter state that handlers write into directly. type is the selected date preset's
     * index, or -1 for none.
     */
    public static class SearchFilter {
        public Long startTime;
        public Long endTime;
        public boolean option1;
        public boolean option2;
        public boolean option3;
        public boolean option4;
        public String statusFilter;
        public String expressCode;
        public int type = -1;

        /**
         * endTime and type are not checked, so a filter counts as empty whenever startTime is null
         * and every option, status and express code is unset.
         */
        public boolean isEmpty() {
            return startTime == null
                    && option1 == false
                    && option2 == false
                    && option3 == false
                    && option4 == false
                    && statusFilter == null
                    && expressCode == null;
        }

    }

    private SearchFilter filter;

    /**
     * Shared instance used as the type-5 item in dateItems. Its startDate and endDate strings hold
     * the picked custom times shown in the labels.
     */
    private final SelectDateEntity customDate = new SelectDateEntity(5, "自定义");

    private final DialogRouteSearchBinding binding;
    private SelectIconAndTextAdapter<ExpressInfoBean> expressAdapter;
    private final Context context;

    public RouteSearchDialog(Context context) {
        super(context, R.style.dialog_style);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_route_search, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1f, 0f, Gravity.TOP);
        bindListeners();
    }


    /**
     * Single-selection adapter over dateItems, created in initDateItems during construction.
     */
    private SelectTextAdapter<SelectDateEntity> dateAdapter;
    private List<SelectDateEntity> dateItems;
    /**
     * Created on the first date-label tap and kept until reset.
     */
    private CustomDateDispatchDialog dateDialog;

    /**
     * Relies on dateItems positions matching type, so type must be -1 or 0 to 5; for example, type
     * 3 selects the fourth item.
     */
    private void syncDateAdapter() {
        if (filter.type != -1) {
            SelectDateEntity dateEntity = dateItems.get(filter.type);
            dateAdapter.setSelectedItem(dateEntity);
        } else {
            dateAdapter.setSelectedItem(null);
        }
        // Only the custom-range row's visibility changes here; its labels keep whatever text they
        // had.
        binding.llCustomDate.setVisibility(filter.type == 5 ? View.VISIBLE : View.GONE);
        dateAdapter.notifyDataSetChanged();
    }

    /**
     * 处理选项1的选中状态
     * 1. 将选中状态设置到binding的option1View控件
     * 2. 更新filter的option1属性
     */
    private void setOption1(boolean isSelected) {
        binding.option1View.setSelected(isSelected);
        filter.option1 = isSelected;
    }

    /**
     * 处理选项3的选中状态
     * 1. 将选中状态设置到binding的option3View控件
     * 2. 更新filter的option3属性
     */
    private void setOption3(boolean isSelected) {
        binding.option3View.setSelected(isSelected);
        filter.option3 = isSelected;
    }

    /**
     * 处理选项4的选中状态
     * 1. 将选中状态设置到binding的option4View控件
     * 2. 更新filter的option4属性
     */
    private void setOption4(boolean isSelected) {
        binding.option4View.setSelected(isSelected);
        filter.option4 = isSelected;
    }

    /**
     * Showing restores the stored custom strings, or "--" if either is missing. Hiding clears
     * customDate's millisecond times and resets both labels to "--", which submitFilter treats as
     * unset.
     */
    private void setCustomDateVisible(boolean isVisible) {
        if (isVisible) {
            binding.llCustomDate.setVisibility(View.VISIBLE);
            if (customDate.startDate != null && customDate.endDate != null) {
                binding.tvStartTime.setText(customDate.startDate);
                binding.tvEndTime.setText(customDate.endDate);
            } else {
                binding.tvStartTime.setText("--");
                binding.tvEndTime.setText("--");
            }
        } else {
            binding.llCustomDate.setVisibility(View.GONE);
            customDate.startTime = null;
            customDate.endTime = null;
            binding.tvStartTime.setText("--");
            binding.tvEndTime.setText("--");
        }
    }

    private void setOption2(boolean isSelected) {
        binding.option2View.setSelected(isSelected);
        filter.option2 = isSelected;
    }

    private void setStatusFilter(String status) {
        // At most one of the three status views is selected; a null status deselects all of them.
        binding.tvStatusSuccess.setSelected("success".equals(status));
        binding.tvStatusFailed.setSelected("failed".equals(status));
        binding.tvStatusUnavailable.setSelected("unavailable".equals(status));
        filter.statusFilter = status;
    }

    /**
     * When filter is null, as after reset, validation is skipped and onSearch receives null.
     */
    private void submitFilter() {
        //选择了日期，还要判断开始时间和间接时间
        if (filter != null) {
            // Only the custom range is validated. Its times are read back from the labels, so "--"
            // or empty text means that time was never picked.
            if (dateAdapter.getSelectedItem() != null && dateAdapter.getSelectedItem().type == 5) {
                String startTime = binding.tvStartTime.getText().toString().trim();
                String endTime = binding.tvEndTime.getText().toString().trim();
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || binding.tvStartTime.getText().toString().contains("--") || binding.tvEndTime.getText().toString().trim().contains("--")) {
                    ToastUtil.getInstance().showToast("请选择开始和结束时间");
                    return;
                }
                // Comparing strings gives chronological order here because both labels use the
                // fixed-width yyyy-MM-dd HH:mm form.
                if (endTime.compareTo(startTime) < 0) {
                    ToastUtil.getInstance().showToast("开始时间不可大于结束时间");
                    return;
                }
                // Spans whose daysBetween count is over 31 are rejected. Both labels are parsed
                // with the same pattern used to display them.
                int days = DateUtils.daysBetween(DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm"), DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm"));
                if (days > 31) {
                    ToastUtil.getInstance().showToast("时间跨度最长支持31天");
                    return;
                }

                // Presets already set startTime and endTime when clicked, so only the custom range
                // is converted to milliseconds here.
                filter.startTime = DateUtils.toMillis(DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm"));
                filter.endTime = DateUtils.toMillis(DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm"));
            }
            // Turning an empty filter into null lets onSearch tell "no filter" apart from a filter
            // object.
            if (filter.isEmpty()) {
                filter = null;
            }
        }

        // Dismisses before the callback, so onSearch runs with the sheet already closing.
        dismiss();
        onSearch(filter);
    }

    public abstract void onSearch(SearchFilter filter);

    /**
     * Linear search by code. Returns null when code is null, the list is empty or nothing matches.
     */
    private ExpressInfoBean findExpressByCode(List<ExpressInfoBean> list, String code) {
        if (code == null || CollectionUtils.isEmptyCollection(list)) return null;

        for (ExpressInfoBean bean : list) {
            if (bean.code.equals(code)) return bean;
        }
        return null;
    }

    /**
     * Item order matters because syncDateAdapter indexes by type. Preset times are computed once,
     * when the dialog is constructed, from the device clock.
     */
    private void initDateItems() {
        dateItems = new ArrayList<>();
        Date today = new Date(); // 当前日期时间

        dateItems.add(new SelectDateEntity(0, "今天", DateUtils.startOfDayMillis(today, 0), DateUtils.endOfDayMillis(today, 0)));
        dateItems.add(new SelectDateEntity(1, "昨天", DateUtils.startOfDayMillis(today, -1), DateUtils.endOfDayMillis(today, -1)));
        dateItems.add(new SelectDateEntity(2, "本周", DateUtils.getMondayOfWeek(today).getTime(), today.getTime()));
        dateItems.add(new SelectDateEntity(3, "本月", DateUtils.getMonthStartMillis(0), today.getTime()));
        dateItems.add(new SelectDateEntity(4, "上月", DateUtils.getMonthStartMillis(-1), DateUtils.getMonthEndOf(today, -1).getTime()));
        dateItems.add(customDate);

        // 初始化网格布局显示时间选项
        dateAdapter = new SelectTextAdapter<SelectDateEntity>(context, dateItems, true) {
            @Override
            public void onItemClick(SelectDateEntity dateInfoEntity) {
                // Tapping the already selected item clears the date choice: the custom row is
                // hidden, every time is nulled, type becomes -1 and nothing stays selected.
                if (!dateInfoEntity.equals(getSelectedItem())) {
                    setSelectedItem(dateInfoEntity);
                    if (dateInfoEntity.type == 5) {
                        setCustomDateVisible(true);
                    } else {
                        setCustomDateVisible(false);
                        // A preset copies its precomputed range into the filter. For the custom
                        // item, times are set later in submitFilter.
                        filter.startTime = dateInfoEntity.startTime;
                        filter.endTime = dateInfoEntity.endTime;
                    }
                    filter.type = dateInfoEntity.type;
                } else {
                    setCustomDateVisible(false);
                    customDate.startTime = customDate.endTime = null;
                    filter.startTime = filter.endTime = null;
                    filter.type = -1;
                    setSelectedItem(null);
                }
                notifyDataSetChanged();
            }


        };

        // 使用固定3列的网格布局

        binding.rvDate.setLayoutManager(new CustomGridLayoutManager(context, 3) {
            @Override
            public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, widthSpec);
            }

        });
        // Three-column spacing matching the grid's span count.
        binding.rvDate.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
        binding.rvDate.setAdapter(dateAdapter);
    }


    /**
     * Called from the constructor, so filter is still null until bindFilter runs; handlers that
     * touch filter need bindFilter first.
     */
    private void bindListeners() {
        initDateItems();
        //重置
        binding.btnReset.setOnClickListener(v -> {
            // Reset clears the express selection, the custom range and the date dialog, then
            // submits a null filter, so onSearch receives null.
            if (expressAdapter != null) {
                expressAdapter.setSelectedItem(null);
            }
            setCustomDateVisible(false);
            dateDialog = null;
            filter = null;
            submitFilter();
        });

        //提交数据
        binding.btnConfirm.setOnClickListener(v -> {
            submitFilter();
        });


        binding.btnClose.setOnClickListener(v -> this.dismiss());

        binding.tvStartTime.setOnClickListener(v -> {
            showDatePicker("startTime");
        });

        binding.tvEndTime.setOnClickListener(v -> {
            showDatePicker("endTime");
        });

        // Tapping a selected status clears it; tapping another status switches to it.
        binding.tvStatusSuccess.setOnClickListener(v -> {
            setStatusFilter(binding.tvStatusSuccess.isSelected() ? null : "success");
        });

        binding.tvStatusFailed.setOnClickListener(v -> {
            setStatusFilter(binding.tvStatusFailed.isSelected() ? null : "failed");
        });

        binding.tvStatusUnavailable.setOnClickListener(v -> {
            setStatusFilter(binding.tvStatusUnavailable.isSelected() ? null : "unavailable");
        });

        // Each option view toggles its own selected state and mirrors it into the filter.
        binding.option1View.setOnClickListener(v -> {
            setOption1(!binding.option1View.isSelected());
        });

        binding.option2View.setOnClickListener(v -> {
            setOption2(!binding.option2View.isSelected());
        });

        binding.option3View.setOnClickListener(v -> {
            setOption3(!binding.option3View.isSelected());
        });

        binding.option4View.setOnClickListener(v -> {
            setOption4(!binding.option4View.isSelected());
        });

    }

    /**
     * One date dialog is created lazily and reused. Its range is set for the requested type each
     * time it is shown.
     */
    private void showDatePicker(String type) {
        if (dateDialog == null) {
            dateDialog = new CustomDateDispatchDialog(context) {

                @Override
                protected void onDateConfirmed(String key, String startTime) {
                    // The key decides which label is filled; the same string is shown in the label
                    // and stored in customDate for later reopening.
                    if (key.equals("startTime")) {
                        binding.tvStartTime.setText(startTime);
                        customDate.startDate = startTime;
                    } else {
                        customDate.endDate = startTime;
                        binding.tvEndTime.setText(startTime);
                    }
                    dismiss();
                }
            };
        }
        // Fills beanMap for the key first, so both bindDateBean calls below receive a non-null
        // bean.
        prepareDatePicker(type);
        dateDialog.bindDateBean(type, dateDialog.beanMap.get(type));
        // The range acts on the picker bound last, so it is set after binding; binding again puts
        // the date back on the rebuilt wheels.
        if ("startTime".equals(type)) {
            // The start range runs from the start of the day 90 days ago to the start of today;
            // the end range uses day ends over the same span.
            dateDialog.setPickerRange(type, DateUtils.startOfDay(new Date(), -90), DateUtils.startOfDay(new Date(), 0));
        } else if ("endTime".equals(type)) {
            dateDialog.setPickerRange(type, DateUtils.endOfDay(new Date(), -90), DateUtils.endOfDay(new Date(), 0));
        }
        dateDialog.bindDateBean(type, dateDialog.beanMap.get(type));
        dateDialog.show();
    }


    /**
     * A null argument gives a fresh empty filter; a non-null one is kept by reference, so the
     * handlers' edits appear in the caller's object. The express adapter is built only on the
     * first call. Later calls re-select the saved express code and then swap in the new list.
     */
    public void bindFilter(SearchFilter filter, List<ExpressInfoBean> expressInfoEntities) {
        if (filter != null) {
            this.filter = filter;
        } else {
            this.filter = new SearchFilter();
        }

        if (expressAdapter == null) {
            expressAdapter = new SelectIconAndTextAdapter<ExpressInfoBean>(context, expressInfoEntities, true) {

                @Override
                public void onItemClick(ExpressInfoBean expressInfoEntity) {
                    if (!expressInfoEntity.equals(getSelectedItem())) {
                        setSelectedItem(expressInfoEntity);
                        RouteSearchDialog.this.filter.expressCode = expressInfoEntity.code;
                    } else {
                        RouteSearchDialog.this.filter.expressCode = null;
                        setSelectedItem(null);
                    }

                    notifyDataSetChanged();
                }
            };
            binding.rvExpress.setLayoutManager(new GridLayoutManager(context, 3));
            binding.rvExpress.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            binding.rvExpress.setAdapter(expressAdapter);
        } else {
            expressAdapter.setSelectedItem(findExpressByCode(expressInfoEntities, this.filter.expressCode));
            expressAdapter.setData(expressInfoEntities);
        }

        ViewGroup.LayoutParams layoutParams = binding.rvExpress.getLayoutParams();

        // Null or up to 10 entries wrap content. More than 10, for example 12 companies, fixes the
        // grid at the dp_250 height.
        if (CollectionUtils.isEmptyCollection(expressInfoEntities) || expressInfoEntities.size() <= 10) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = ViewUtils.getDimenPixelSize(R.dimen.dp_250);
        }


        binding.rvExpress.setLayoutParams(layoutParams);

        // Pushes the filter's saved values back into every view, so reopening the sheet shows the
        // earlier choices.
        syncDateAdapter();
        setStatusFilter(this.filter.statusFilter);
        setOption1(this.filter.option1);
        setOption2(this.filter.option2);
        setOption3(this.filter.option3);
        setOption4(this.filter.option4);
    }

    /**
     * Changes the given bean in place and returns the same instance.
     */
    public SelectedWheelDateBean setEndTime(SelectedWheelDateBean bean, Date date) {
        bean.action = "endTime";
        bean.date = date;
        return bean;
    }

    /**
     * Same as setEndTime but tags the bean with the start action.
     */
    public SelectedWheelDateBean setStartTime(SelectedWheelDateBean bean, Date date) {
        bean.action = "startTime";
        bean.date = date;
        return bean;
    }

    public void setSummaryText(String summary) {
        binding.tvSummary.setText(summary);
    }

    /**
     * Needs dateDialog to exist. Reuses the key's bean if it already has a date, or else makes a
     * new one. Its date then comes from the matching label: "--" or empty gives the start or end
     * of today, and any other text is parsed as yyyy-MM-dd HH:mm.
     */
    public void prepareDatePicker(String key) {


        SelectedWheelDateBean dateBean = dateDialog.beanMap.get(key);
        if (dateBean == null || (dateBean != null && dateBean.date == null)) {
            dateBean = new SelectedWheelDateBean();
        }
        Date now = new Date();
        switch (key) {
            case "startTime": {
                //打开日期选择弹窗 回显已选
                Date timeRange = now;
                String timeStr = binding.tvStartTime.getText().toString();
                if ("--".equals(timeStr) || TextUtils.isEmpty(timeStr)) {
                    timeRange = DateUtils.startOfDay(now, 0);
                } else {
                    timeRange = DateUtils.parseDate(timeStr, "yyyy-MM-dd HH:mm");
                }

                dateBean = setStartTime(dateBean, timeRange);
                break;
            }
            case "endTime": {
                Date timeRange = now;
                String timeStr = binding.tvEndTime.getText().toString();
                if ("--".equals(timeStr) || TextUtils.isEmpty(timeStr)) {
                    timeRange = DateUtils.endOfDay(now, 0);
                } else {
                    timeRange = DateUtils.parseDate(timeStr, "yyyy-MM-dd HH:mm");
                }
                dateBean = setEndTime(dateBean, timeRange);
                break;
            }

        }
        // Stored back so that showDatePicker's bindDateBean calls read this bean.
        dateDialog.beanMap.put(key, dateBean);
    }

}
