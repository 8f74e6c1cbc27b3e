/*
 * A top-anchored search dialog that edits a caller-supplied SearchFilter and hands the result to
 * the abstract onSearch. The filter is edited through five preset date ranges, start and end date
 * pickers, and an optional grid of express companies. Callers must pass a non-null filter to
 * setupExpressFilter before the user taps anything, because the preset click handler, the express
 * click handler and updateViews all dereference it. Dates are held in two places: the filter's
 * millisecond fields and the yyyy-MM-dd texts of tvStartTime and tvEndTime. submitFilter rebuilds
 * the filter's range from those texts. The wheel picker is created lazily on first use, and
 * created again after a reset nulls it.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.adapter.SelectIconAndTextAdapter;
import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.SelectDateEntity;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogStatisticsSearchBinding;

import app.util2.DateUtils;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class StatisticsSearchDialog extends AlertDialog {
    private final DialogStatisticsSearchBinding binding;
    /**
     * Holds the preset ranges in index order. Each entry's type equals its index, which
     * updateViews relies on when it calls dateEntities.get(filter.type).
     */
    protected List<SelectDateEntity> dateEntities;
    private SearchFilter filter;
    /**
     * hintType and hintText are kept so that every opening of the picker can pass them to
     * setRangeMode.
     */
    private int hintType;
    private String hintText;
    private SelectTextAdapter<SelectDateEntity> dateAdapter;
    private SelectIconAndTextAdapter<ExpressInfoBean> expressAdapter;

    public StatisticsSearchDialog(Context context) {
        super(context, R.style.dialog_style);
        {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_statistics_search,
                    null, false);
            BaseDialog.initDialogWindow(this, binding.getRoot(), 1f, 0, Gravity.TOP);

            bindListeners();
        }
    }

    public abstract void onSearch(SearchFilter filter);

    private void bindListeners() {
        {
            //日期
            initDateSelector();
        }

        // 重置
        binding.resetButton.setOnClickListener(v -> {
            // Reset clears the express selection and drops the filter, so onSearch receives null.
            // Nulling wheelDateDialog makes the next picker opening build it again and reload its
            // ranges.
            if (expressAdapter != null) {
                expressAdapter.setSelectedItem(null);
            }
            filter = null;
            //更新状态
            wheelDateDialog = null;
            submitFilter();
        });

        // 确定
        binding.confirmButton.setOnClickListener(v -> {
            submitFilter();
        });

        // 开始时间，打开日期选择 Dialog
        binding.tvStartTime.setOnClickListener(v -> {
            if (filter != null) {
                // -1 is the value that updateViews treats as "no preset", so picking a date by
                // hand removes the preset highlight the next time the views are updated.
                filter.type = -1;
            }
            showDatePicker(ACTION_START_TIME);
        });

        //结束时间
        binding.tvEndTime.setOnClickListener(v -> {
            if (filter != null) {
                filter.type = -1;
            }
            showDatePicker(ACTION_END_TIME);
        });
    }

    /**
     * 提交查询条件
     */
    private void submitFilter() {
        // A filter whose start time, keyword, enabled flag and express code are all null is sent
        // as null. Otherwise the range is re-read from the texts and widened to whole days: the
        // start becomes the start of its day and the end becomes the end of its day. Equal start
        // and end texts therefore cover that one full day.
        if (filter != null) {
            if (filter.isEmpty()) {
                filter = null;
            } else {
                //将时间范围扩展至当天的开始和结束
                final String startDate = binding.tvStartTime.getText().toString().trim();
                final String endDate = binding.tvEndTime.getText().toString().trim();
                filter.startTime = DateUtils.startOfDayMillis(DateUtils.parseDate(startDate, "yyyy-MM-dd"), 0);
                filter.endTime = DateUtils.endOfDayMillis(DateUtils.parseDate(endDate, "yyyy-MM-dd"), 0);
            }
        }
        // Dismissing comes before the callback, so onSearch runs after the dialog has closed.
        dismiss();
        onSearch(filter);
    }

    /**
     * 根据快递编码，查找对应的快递对象
     */
    private ExpressInfoBean findExpressByCode(List<ExpressInfoBean> allExpress, String code) {
        // Returns null for a null code or an empty list, otherwise the first entry whose code
        // matches. Each entry's code is dereferenced, so every code must be non-null.
        if (code == null || CollectionUtils.isEmptyCollection(allExpress)) {
            return null;
        }
        for (ExpressInfoBean express : allExpress) {
            if (express.code.equals(code)) {
                return express;
            }
        }
        return null;
    }

    //region 日期选择方法
    protected HourDateSelectDialog wheelDateDialog;
    /**
     * These keys are shared by beanMap, setDateRange, showPicker and onDateConfirmed to tell the
     * two fields apart.
     */
    private static final String ACTION_START_TIME = "startTime";
    private static final String ACTION_END_TIME = "endTime";

    /**
     * 初始化日期选择器
     */
    protected void initDateSelector() {
        dateEntities = new ArrayList<>();
        // Five presets are requested, one for each case in addPresetDates.
        addPresetDates(5);
        dateAdapter = new SelectTextAdapter<SelectDateEntity>(getContext(), dateEntities, true) {
            @Override
            public void onItemClick(SelectDateEntity selected) {
                //将日期选择选中指定的快捷日期
                filter.type = selected.type;
                filter.startTime = selected.startTime;
                filter.endTime = selected.endTime;
                binding.tvStartTime.setText(DateUtils.formatMillis(selected.startTime, "yyyy-MM-dd"));
                binding.tvEndTime.setText(DateUtils.formatMillis(selected.endTime, "yyyy-MM-dd"));
                setSelectedItem(selected);
                notifyDataSetChanged();
            }
        };
        // Three columns, matching the span passed to the item decoration below.
        binding.rvDate.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.rvDate.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
        binding.rvDate.setAdapter(dateAdapter);
    }

    /**
     * 显示日期选择器
     *
     * @param action 开始时间或者结束时间
     */
    private void showDatePicker(String action) {
        // The picker is built once and reused. Its 90-day range is loaded only here, for both
        // actions.
        if (wheelDateDialog == null) {
            wheelDateDialog = new HourDateSelectDialog(getContext()) {
                @Override
                protected void onDateConfirmed(String action, String formattedDate) {
                    // Each bound falls back to server time while its text still contains "--";
                    // otherwise it is parsed from the text.
                    long startMillis = DateUtils.getServerTimeMillis();
                    if (!binding.tvStartTime.getText().toString().contains("--")) {
                        startMillis = DateUtils.parseMillis(binding.tvStartTime.getText().toString(), "yyyy-MM-dd");
                    }
                    long endMillis = DateUtils.getServerTimeMillis();
                    if (!binding.tvEndTime.getText().toString().contains("--")) {
                        endMillis = DateUtils.parseMillis(binding.tvEndTime.getText().toString(), "yyyy-MM-dd");
                    }

                    // Despite its name, this holds the picked date for either action.
                    long startTimeMillis = DateUtils.parseMillis(formattedDate, "yyyy-MM-dd"); //选中日期毫秒值

                    // 写入对应字段
                    if (action.equals(ACTION_START_TIME)) {
                        // If the pick is before both the end and thirtyDaysBefore, or no end is
                        // shown yet, the start takes the pick and the end becomes the pick plus 30
                        // calendar days. A pick later than the end sets both fields to the pick.
                        // Any other pick changes only the start.
                        long thirtyDaysBefore = DateUtils.addDaysFromNowMillis(endMillis, -30);  //结束日期30天前
                        if ((startTimeMillis < endMillis && startTimeMillis < thirtyDaysBefore) || binding.tvEndTime.getText().toString().contains("--")) {
                            //更新结束时间，结束时间默认开始时间之后30天
                            binding.tvStartTime.setText(formattedDate);

                            Date curDate = DateUtils.parseDate(formattedDate, "yyyy-MM-dd");
                            Calendar calendar = Calendar.getInstance();
                            // clear() followed by setTime() leaves only the parsed date in the
                            // calendar before 30 days are added.
                            calendar.clear();
                            calendar.setTime(curDate);
                            calendar.add(Calendar.DATE, 30);
                            binding.tvEndTime.setText(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                        } else {
                            if (startTimeMillis > endMillis || binding.tvEndTime.getText().toString().contains("--")) {   //操作的时间大于结束时间
                                binding.tvStartTime.setText(formattedDate);
                                binding.tvEndTime.setText(formattedDate);
                            } else {
                                binding.tvStartTime.setText(formattedDate);
                            }
                        }
                    } else {
                        // The end is written first. A pick later than both the start and
                        // thirtyDaysAfter, or a start that is not shown yet, then moves the start
                        // to the pick minus 30 days. A pick before the start sets both fields to
                        // the pick. Otherwise only the end changes.
                        binding.tvEndTime.setText(formattedDate);

                        long thirtyDaysAfter = DateUtils.addDaysToDateTime(startMillis, 30);
                        if ((startTimeMillis > startMillis && startTimeMillis > thirtyDaysAfter) || binding.tvStartTime.getText().toString().contains("--")) {
                            //更新开始时间，开始时间默认结束时间之前30天
                            Date curDate = DateUtils.parseDate(formattedDate, "yyyy-MM-dd");
                            Calendar calendar = Calendar.getInstance();
                            calendar.clear();
                            calendar.setTime(curDate);
                            calendar.add(Calendar.DATE, -30);

                            binding.tvStartTime.setText(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));

                        } else {
                            if (startTimeMillis < startMillis || binding.tvEndTime.getText().toString().contains("--")) {
                                binding.tvStartTime.setText(formattedDate);
                                binding.tvEndTime.setText(formattedDate);
                            } else {
                                binding.tvEndTime.setText(formattedDate);
                            }
                        }
                    }
                    // The shown start date marks the filter as set, so submitFilter reads the texts.
                    if (StatisticsSearchDialog.this.filter != null) {
                        StatisticsSearchDialog.this.filter.startTime = DateUtils.parseMillis(binding.tvStartTime.getText().toString(), "yyyy-MM-dd");
                    }
                    // This dismiss closes the picker itself, because the code runs inside the
                    // HourDateSelectDialog subclass; the search dialog stays open.
                    dismiss();
                }
            };

            loadWheelData(ACTION_START_TIME);
            loadWheelData(ACTION_END_TIME);
        }
        // The bean for this action is refreshed from the current text before showPicker reads it
        // back from beanMap, so the wheel opens on the date that is shown.
        updateWheelBean(action);
        wheelDateDialog.setRangeMode(hintType, hintText);
        wheelDateDialog.showPicker(action, wheelDateDialog.beanMap.get(action));
        wheelDateDialog.show();
    }

    /**
     * Mutates the given bean and returns the same instance; it is also used by updateWheelBean.
     */
    public SelectedWheelDateBean applyStartTime(SelectedWheelDateBean bean, Date date) {
        bean.action = ACTION_START_TIME;
        bean.date = date;
        return bean;
    }

    public SelectedWheelDateBean applyEndTime(SelectedWheelDateBean bean, Date date) {
        bean.action = ACTION_END_TIME;
        bean.date = date;
        return bean;
    }

    protected void loadWheelData(String action) {
        // The range ends at the device clock, whereas onDateConfirmed falls back to server time.
        // Both ends carry the current time of day, running from 90 days before now up to now.
        Date serviceDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(serviceDate);
        calendar.add(Calendar.DATE, -90);
        final Date beforeDate = calendar.getTime();
        wheelDateDialog.setDateRange(action, beforeDate, serviceDate);
    }

    protected void addPresetDates(int dateCount) {
        // Entries are added in a fixed order, with index i getting type i. A non-positive count
        // becomes 3, and counts above 5 add nothing more because the switch has no further cases.
        if (dateCount <= 0) {
            dateCount = 3;
        }

        Date date = new Date();
        for (int i = 0; i < dateCount; i++) {
            switch (i) {
                case 0:
                    dateEntities.add(new SelectDateEntity(0, "今天",
                            DateUtils.startOfDayMillis(date, 0),
                            DateUtils.endOfDayMillis(date, 0)));
                    break;
                case 1:
                    dateEntities.add(new SelectDateEntity(1, "昨天",
                            DateUtils.startOfDayMillis(date, -1),
                            DateUtils.endOfDayMillis(date, -1)));
                    break;
                case 2:
                    // Covers today plus the six days before it: from the start of day -6 to the
                    // end of today.
                    dateEntities.add(new SelectDateEntity(2, "近7天",
                            DateUtils.startOfDayMillis(date, -6),  // 6 天前
                            DateUtils.endOfDayMillis(date, 0)));
                    break;
                case 3:
                    // This month runs only up to the end of today, not to the month's last day.
                    dateEntities.add(new SelectDateEntity(3, "本月",
                            Long.valueOf(DateUtils.getMonthStartMillis(0)),
                            DateUtils.endOfDayMillis(date, 0)));
                    break;
                case 4:
                    // Last month spans that whole month, from its first to its last millisecond as
                    // DateUtils reports them.
                    dateEntities.add(new SelectDateEntity(4, "上月",
                            Long.valueOf(DateUtils.getMonthStartMillis(-1)),
                            Long.valueOf(DateUtils.getMonthEndMillis(-1))));
                    break;
            }
        }
    }
    //endregion

    //region layout 设置方法
    public void setupExpressFilter(SearchFilter filter, List<ExpressInfoBean> list, boolean refresh) {
        // The filter is kept by reference, so the click handlers write straight into the caller's
        // object, even before onSearch runs.
        this.filter = filter;
        //快递选择
        if (refresh) {
            // The adapter is built only once. Later refreshes swap in the new list and re-select
            // the entry matching filter.expressCode.
            if (expressAdapter == null) {
                expressAdapter = new SelectIconAndTextAdapter<ExpressInfoBean>(getContext(), list, true) {
                    @Override
                    public void onItemClick(ExpressInfoBean selected) {
                        ExpressInfoBean oldSelected = getSelectedItem();
                        // Tapping the selected express again deselects it and clears expressCode.
                        // On the first tap, oldSelected may be null.
                        if (!selected.equals(oldSelected)) {
                            setSelectedItem(selected);
                            StatisticsSearchDialog.this.filter.expressCode = selected.code;
                        } else {
                            StatisticsSearchDialog.this.filter.expressCode = null;
                            setSelectedItem(null);
                        }
                        notifyDataSetChanged();
                    }
                };
                binding.rvExpress.setLayoutManager(new GridLayoutManager(getContext(), 3));
                binding.rvExpress.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
                binding.rvExpress.setAdapter(expressAdapter);
            } else {
                expressAdapter.setSelectedItem(findExpressByCode(list, filter.expressCode));
                expressAdapter.setData(list);
            }
            binding.expressLabel.setVisibility(View.VISIBLE);
            binding.rvExpress.setVisibility(View.VISIBLE);
        } else {
            binding.expressLabel.setVisibility(View.GONE);
            binding.rvExpress.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams layoutParams = binding.rvExpress.getLayoutParams();
        // More than ten entries caps the grid's height at dp_260; ten or fewer let it wrap its
        // content. The height is set even while the grid is hidden.
        if (CollectionUtils.isEmptyCollection(list) || list.size() <= 10) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = ViewUtils.getDimenPixelSize(R.dimen.dp_260);
        }
        binding.rvExpress.setLayoutParams(layoutParams);

        // updateViews dereferences filter, so the filter passed here must be non-null.
        updateViews();
    }

    public void setHintText(int hintType, String hintText) {
        this.hintType = hintType;
        this.hintText = hintText;
        // Only types 1 and 2 show the hint, but the text and both values are stored for every
        // type.
        if (hintType == 1 || hintType == 2) {
            binding.tvHint.setVisibility(View.VISIBLE);
        } else {
            binding.tvHint.setVisibility(View.GONE);
        }
        binding.tvHint.setText(hintText);
    }

    public void updateWheelBean(String action) {
        // 初始化或获取 Bean
        SelectedWheelDateBean bean = wheelDateDialog.beanMap.get(action);
        // A missing bean, or one without a date, is replaced. The bean is always put back into
        // beanMap, so showPicker finds one for this action.
        if (bean == null || (bean != null && bean.date == null)) {
            bean = new SelectedWheelDateBean();
        }
        switch (action) {
            case ACTION_START_TIME:
                Date curDate = DateUtils.parseDate(binding.tvStartTime.getText().toString(), "yyyy-MM-dd");
                applyStartTime(bean, curDate);
                break;
            case ACTION_END_TIME:
                curDate = DateUtils.parseDate(binding.tvEndTime.getText().toString(), "yyyy-MM-dd");
                applyEndTime(bean, curDate);
                break;
        }
        wheelDateDialog.beanMap.put(action, bean);
    }

    private void updateViews() {
        // type indexes dateEntities directly, so it must be -1 or a preset index from 0 to 4.
        if (filter.type != -1) {
            SelectDateEntity selectDateEntity = dateEntities.get(filter.type);
            dateAdapter.setSelectedItem(selectDateEntity);
        } else {
            dateAdapter.setSelectedItem(null);
        }

        // Only startTime is checked, but endTime is formatted as well, so the two must be set
        // together.
        if (filter.startTime != null) {
            binding.tvStartTime.setText(DateUtils.formatMillis(filter.startTime, "yyyy-MM-dd"));
            binding.tvEndTime.setText(DateUtils.formatMillis(filter.endTime, "yyyy-MM-dd"));
        }
        dateAdapter.notifyDataSetChanged();
    }
    //endregion

    /**
     * 查询条件
     */
    public static class SearchFilter {
        /**
         * 开始时间戳
         */
        public Long startTime;
        /**
         * 结束时间戳
         */
        public Long endTime;
        /**
         * 所选员工ID（按courierUserId查询）
         */
        public Long timestamp;
        /**
         * 关键字
         */
        public String keyword;
        /**
         * 启用状态
         */
        public Boolean enabled;
        /**
         * 选择的快递编码
         */
        public String expressCode;
        /**
         * 选择类型
         */
        public int type = -1;

        /**
         * endTime, timestamp and type are ignored here, so a filter holding only those counts as
         * empty and submitFilter sends null.
         */
        public boolean isEmpty() {
            return startTime == null && keyword == null && enabled == null && expressCode == null;
        }
    }
}
