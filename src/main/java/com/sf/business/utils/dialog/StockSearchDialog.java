/*
 * Shows a top-anchored stock search filter with these parts: a date option row (today, yesterday,
 * the day before, last seven days, custom), a multi-select express grid, and single-select type,
 * status and channel grids. setupData must run before any interaction, because it installs the
 * SearchCondition that the date, type, status and channel handlers write into and restores their
 * selections from it. Custom dates are edited as "yyyy-MM-dd HH:mm" text through a
 * CustomDateDispatchDialog created on first use. That text is validated and turned into millis in
 * submit. Confirm and reset both end in submit, which dismisses the dialog and passes the
 * condition, or null when nothing is set, to onConfirm.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.SelectIconAndTextAdapter;
import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.SelectDateEntity;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.PopupStockSearchBinding;

import app.util2.DateUtils;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 库存检索 搜索弹窗
 */
public abstract class StockSearchDialog extends AlertDialog {
    private final PopupStockSearchBinding binding;
    private final @NonNull Context context;
    private SelectIconAndTextAdapter<ExpressInfoBean> expressAdapter;
    private SelectTextAdapter<DictTypeBean> typeAdapter;
    private SelectTextAdapter<DictTypeBean> statusAdapter;
    private SelectTextAdapter<DictTypeBean> channelAdapter;
    /**
     * The dialog's own express list; each bean's selected flag is the express selection, read back
     * by getSelectedExpressCodes.
     */
    private List<ExpressInfoBean> expressList = new ArrayList<>();
    /**
     * The working condition, edited in place by the option handlers; it is null before setupData
     * and after reset.
     */
    private SearchCondition condition;
    /**
     * Built by showDatePicker on first use and set to null by reset, so the next use builds a new
     * one.
     */
    private CustomDateDispatchDialog beanWheelPickerDialog;
    /**
     * tipText and tipType keep the last values given to showTip and are forwarded to the picker as
     * its range rule.
     */
    private String tipText;
    private SelectTextAdapter<SelectDateEntity> dateAdapter;
    /**
     * Entries are added in type order, so each entry's type equals its index; restoreDateSelection
     * relies on this to look up condition.type.
     */
    private List<SelectDateEntity> dateEntities;
    /**
     * Its startTime and endTime act only as defaults for the custom fields, while startDate and
     * endDate hold the text chosen in the picker.
     */
    private final SelectDateEntity customDateEntity = new SelectDateEntity(4, "自定义");
    private SelectDateEntity recentSevenDayEntity;
    private int tipType;

    public StockSearchDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_stock_search, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1.0f, 0.7f, Gravity.TOP);

        bindListeners();
    }

    public abstract void onConfirm(SearchCondition condition);

    private void submit() {
        // With a null condition (after reset) every check is skipped and onConfirm receives null.
        if (condition != null) {
            // Only the custom option needs validation, because preset options copied their ranges
            // into condition when they were clicked.
            if (dateAdapter.getSelectedItem() != null && dateAdapter.getSelectedItem().type == 4) {
                String startText = binding.startTimeView.getText().toString().trim();
                String endText = binding.endTimeView.getText().toString().trim();
                // "--" is the placeholder that setCustomTimeVisible writes while the custom fields
                // are hidden.
                if (TextUtils.isEmpty(startText) || TextUtils.isEmpty(endText) || binding.startTimeView.getText().toString().contains("--") ||
                        binding.endTimeView.getText().toString().trim().contains("--")) {
                    ToastUtil.getInstance().showToast("请选择开始和结束时间");
                    return;
                }
                // The text has fixed-width, zero-padded fields from most to least significant, so
                // string order matches time order.
                if (endText.compareTo(startText) < 0) {
                    ToastUtil.getInstance().showToast("开始时间不可大于结束时间");
                    return;
                }
                // Spans longer than 31 days, as computed by daysBetween on the parsed texts, are
                // refused.
                if (DateUtils.daysBetween(DateUtils.parseDate(startText, "yyyy-MM-dd HH:mm"),
                        DateUtils.parseDate(endText, "yyyy-MM-dd HH:mm")) > 31) {
                    ToastUtil.getInstance().showToast("时间跨度最长支持31天");
                    return;
                }
                condition.startTime = DateUtils.toMillis(DateUtils.parseDate(startText, "yyyy-MM-dd HH:mm"));
                condition.endTime = DateUtils.toMillis(DateUtils.parseDate(endText, "yyyy-MM-dd HH:mm"));
            }
            // Express codes are rebuilt from the beans' selected flags at submit time rather than
            // tracked per click.
            condition.expressCodes = getSelectedExpressCodes();
            // isEmpty ignores type and endTime, and the "" left by deselecting a code counts as
            // set.
            if (condition.isEmpty()) {
                condition = null;
            }
        }
        // The dialog is dismissed before onConfirm runs.
        dismiss();
        onConfirm(condition);
    }

    /**
     * Returns the first entry whose dictValue equals value, or null for a null value or an empty
     * list, which leaves the adapter with no selection.
     */
    private DictTypeBean findDictByValue(List<DictTypeBean> list, String value) {
        if (value == null || CollectionUtils.isEmptyCollection(list)) return null;
        for (DictTypeBean d : list) {
            if (value.equals(d.dictValue)) return d;
        }
        return null;
    }

    /**
     * Builds a new list on each call with the codes of the selected express beans in list order;
     * the list is empty when none is selected.
     */
    private List<String> getSelectedExpressCodes() {
        List<String> codes = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(expressList)) {
            for (ExpressInfoBean e : expressList) {
                if (e.isSelected()) {
                    codes.add(e.code);
                }
            }
        }
        return codes;
    }

    /**
     * All preset ranges are computed once, from the moment the dialog is constructed. "Last seven
     * days" runs from the start of the day six days back to the end of today: seven calendar days
     * including today.
     */
    private void initDateOptions() {
        dateEntities = new ArrayList<>();
        Date today = new Date();
        dateEntities.add(new SelectDateEntity(0, "今天",
                DateUtils.startOfDayMillis(today, 0),
                DateUtils.endOfDayMillis(today, 0)));
        dateEntities.add(new SelectDateEntity(1, "昨天",
                DateUtils.startOfDayMillis(today, -1),
                DateUtils.endOfDayMillis(today, -1)));
        dateEntities.add(new SelectDateEntity(2, "前天",
                DateUtils.startOfDayMillis(today, -2),
                DateUtils.endOfDayMillis(today, -2)));
        recentSevenDayEntity = new SelectDateEntity(3, "近七天",
                DateUtils.startOfDayMillis(today, -6),
                DateUtils.endOfDayMillis(today, 0));
        dateEntities.add(recentSevenDayEntity);
        dateEntities.add(customDateEntity);

        dateAdapter = new SelectTextAdapter<SelectDateEntity>(context, dateEntities, true) {
            @Override
            public void onItemClick(SelectDateEntity data) {
                // Clicking a different option selects it; clicking the selected option again
                // clears the date filter.
                if (!data.equals(getSelectedItem())) {
                    setSelectedItem(data);
                    // Custom shows the time fields and a visible tip (type 2); its condition times
                    // are filled in later by submit from the field text.
                    if (data.type == 4) {
                        setCustomTimeVisible(true);
                        showTip(2, "*时间跨度最长支持7天");
                    } else {
                        setCustomTimeVisible(false);
                        showTip(-1, "*时间跨度最长支持7天");
                        // Preset options copy their precomputed range into condition right away.
                        condition.startTime = data.startTime;
                        condition.endTime = data.endTime;
                    }
                    condition.type = data.type;
                } else {
                    // Deselecting also clears the custom entity's stored times, so the next custom
                    // choice starts from the seven-day default.
                    setCustomTimeVisible(false);
                    showTip(-1, "*时间跨度最长支持7天");
                    customDateEntity.startTime =
                            customDateEntity.endTime = null;
                    condition.type = -1;
                    condition.startTime =
                            condition.endTime = null;
                    setSelectedItem(null);
                }
                notifyDataSetChanged();
            }
        };
        binding.dateRecycler.setLayoutManager(new CustomGridLayoutManager(context, 3) {
            @Override
            public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, widthSpec);
            }
        });
        binding.dateRecycler.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
        binding.dateRecycler.setAdapter(dateAdapter);
    }

    private void bindListeners() {
        // Runs in the constructor because restoreDateSelection, called from setupData, needs
        // dateEntities and dateAdapter.
        initDateOptions();

        // Reset clears the list selections, drops the picker and the condition, and unmarks every
        // express bean before submitting. With condition null, submit only dismisses the dialog
        // and calls onConfirm(null).
        binding.resetView.setOnClickListener(v -> {
            if (expressAdapter != null) {
                expressAdapter.setSelectedItem(null);
            }
            if (statusAdapter != null) {
                statusAdapter.setSelectedItem(null);
            }
            if (channelAdapter != null) {
                channelAdapter.setSelectedItem(null);
            }
            if (typeAdapter != null) {
                typeAdapter.notifyDataSetChanged();
            }
            setCustomTimeVisible(false);
            beanWheelPickerDialog = null;
            condition = null;
            clearExpressSelection();
            getSelectedExpressCodes().clear();
            submit();
        });
        binding.confirmView.setOnClickListener(v -> submit());
        binding.cancelView.setOnClickListener(v -> dismiss());
        // Both fields share one picker; the action string selects the range and bean used and the
        // field that receives the result.
        binding.startTimeView.setOnClickListener(v -> showDatePicker("startTime"));
        binding.endTimeView.setOnClickListener(v -> showDatePicker("endTime"));
    }

    /**
     * Unmarks every express bean, so the next getSelectedExpressCodes call returns an empty list.
     */
    private void clearExpressSelection() {
        for (ExpressInfoBean e : expressList) {
            if (e.isSelected()) {
                e.setSelected(false);
            }
        }
    }

    /**
     * The picker is created once and reused. Its ranges for both times are set at creation.
     * Start values run from the start of the day 90 days ago to the start of today.
     */
    private void showDatePicker(String action) {
        if (beanWheelPickerDialog == null) {
            // The callback writes the picked text to the matching field and to customDateEntity,
            // from which setCustomTimeVisible restores the fields when custom is shown again.
            beanWheelPickerDialog = new CustomDateDispatchDialog(context) {
                @Override
                protected void onDateConfirmed(String action1, String datetext) {
                    if (action1.equals("startTime")) {
                        binding.startTimeView.setText(datetext);
                        customDateEntity.startDate = datetext;
                    } else {
                        customDateEntity.endDate = datetext;
                        binding.endTimeView.setText(datetext);
                    }
                    dismiss();
                }
            };
            beanWheelPickerDialog.setPickerRange("startTime", DateUtils.startOfDay(new Date(), -90), DateUtils.startOfDay(new Date(), 0));
            // End values run from the end of the day 90 days ago to the end of today.
            beanWheelPickerDialog.setPickerRange("endTime", DateUtils.endOfDay(new Date(), -90), DateUtils.endOfDay(new Date(), 0));

        }
        // Must run before bindDateBean, because it stores this action's bean in beanMap.
        prepareDatePicker(action);
        // The picker gets the last tip shown, so its range rule matches the visible tip.
        beanWheelPickerDialog.setRangeRule(tipType, tipText);
        beanWheelPickerDialog.bindDateBean(action, beanWheelPickerDialog.beanMap.get(action));
        beanWheelPickerDialog.show();
    }

    /**
     * Expects condition to be set and condition.type to be -1 or 0 to 4; that value is used
     * directly as an index into dateEntities.
     */
    private void restoreDateSelection() {
        if (condition.type != -1) {
            SelectDateEntity restore = dateEntities.get(condition.type);
            this.dateAdapter.setSelectedItem(restore);
        } else {
            dateAdapter.setSelectedItem(null);
        }
        // The custom fields are shown only for type 4, and are then filled from the condition's
        // millis rather than from customDateEntity.
        binding.customTimeLayout.setVisibility(condition.type == 4 ? View.VISIBLE : View.GONE);
        if (condition.type == 4) {
            binding.startTimeView.setText(DateUtils.formatMillis(condition.startTime, "yyyy-MM-dd HH:mm"));
            binding.endTimeView.setText(DateUtils.formatMillis(condition.endTime, "yyyy-MM-dd HH:mm"));
        }
        dateAdapter.notifyDataSetChanged();
    }

    private void setCustomTimeVisible(boolean visible) {
        // With no stored custom times, the fields default to the last seven days (start of the day
        // six days ago to the end of today); otherwise the text last picked is restored.
        if (visible) {
            binding.customTimeLayout.setVisibility(View.VISIBLE);
            if (customDateEntity.startTime == null || customDateEntity.endTime == null) {
                customDateEntity.startTime = DateUtils.startOfDayMillis(new Date(), -6);
                customDateEntity.endTime = DateUtils.endOfDayMillis(new Date(), 0);
                binding.startTimeView.setText(DateUtils.formatMillis(customDateEntity.startTime, "yyyy-MM-dd HH:mm"));
                binding.endTimeView.setText(DateUtils.formatMillis(customDateEntity.endTime, "yyyy-MM-dd HH:mm"));
            } else {
                binding.startTimeView.setText(customDateEntity.startDate);
                binding.endTimeView.setText(customDateEntity.endDate);
            }
        } else {
            // Hidden fields show "--", which submit rejects and prepareDatePicker replaces with
            // the start or end of today.
            binding.customTimeLayout.setVisibility(View.GONE);
            customDateEntity.startTime = null;
            customDateEntity.endDate = null;
            binding.startTimeView.setText("--");
            binding.endTimeView.setText("--");
        }
    }


    /**
     * Sets the endTime key and the date on the given bean and returns that same instance.
     */
    public SelectedWheelDateBean fillEndTimeBean(SelectedWheelDateBean dateParameter, Date date) {
        dateParameter.action = "endTime";
        dateParameter.date = date;
        return dateParameter;
    }

    /**
     * Sets the startTime key and the date on the given bean and returns that same instance.
     */
    public SelectedWheelDateBean fillStartTimeBean(SelectedWheelDateBean dateParameter, Date date) {
        dateParameter.action = "startTime";
        dateParameter.date = date;
        return dateParameter;
    }

    public void showTip(int tipType, String tip) {
        this.tipType = tipType;
        this.tipText = tip;
        // Types 1 and 2 show the tip, and any other value, such as the -1 used by the date
        // handlers, hides it; the text is set in both cases.
        if (tipType == 1 || tipType == 2) {
            binding.tipView.setVisibility(View.VISIBLE);
        } else {
            binding.tipView.setVisibility(View.GONE);
        }
        binding.tipView.setText(tip);
    }

    /**
     * Reuses this action's stored bean unless it is missing or has no date. The picker is seeded
     * from the field text, or from the start or end of today when the field is empty or shows
     * "--".
     */
    public void prepareDatePicker(String action) {
        SelectedWheelDateBean dateParameter = beanWheelPickerDialog.beanMap.get(action);
        if (dateParameter == null || (dateParameter != null && dateParameter.date == null)) {
            dateParameter = new SelectedWheelDateBean();
        }
        switch (action) {
            case "endTime":
                Date afterDate = new Date();
                String dateText2 = binding.endTimeView.getText().toString();
                dateParameter = fillEndTimeBean(dateParameter,
                        "--".equals(dateText2) || TextUtils.isEmpty(dateText2) ? DateUtils.endOfDay(afterDate, 0) : DateUtils.parseDate(dateText2, "yyyy-MM-dd HH:mm"));
                break;
            case "startTime":
                Date date = new Date();
                String startText = binding.startTimeView.getText().toString();
                dateParameter = fillStartTimeBean(dateParameter,
                        "--".equals(startText) || TextUtils.isEmpty(startText) ? DateUtils.startOfDay(date, 0) : DateUtils.parseDate(startText, "yyyy-MM-dd HH:mm"));
                break;
        }
        // Action strings other than startTime and endTime store the bean without a date change.
        beanWheelPickerDialog.beanMap.put(action, dateParameter);
    }

    public void setupData(SearchCondition condition, List<ExpressInfoBean> expressList,
                          boolean showType, boolean showStatus,
                          List<DictTypeBean> types, List<DictTypeBean> statusList, List<DictTypeBean> channels) {
        // A null condition is replaced by a new one with type -1. When showType is true, types and
        // channels must be non-null; when showStatus is true, statusList must be non-null, since
        // isEmpty is called on each.
        if (condition != null) {
            this.condition = condition;
        } else {
            this.condition = new StockSearchDialog.SearchCondition();
        }
        CollectionUtils.replaceList(this.expressList, expressList);
        // Marks each bean whose code appears in condition.expressCodes; no bean is unmarked here.
        if (!CollectionUtils.isEmptyCollection(this.condition.expressCodes)) {
            if (!CollectionUtils.isEmptyCollection(expressList)) {
                for (ExpressInfoBean e : this.expressList) {
                    for (String code : this.condition.expressCodes) {
                        if (code.equals(e.code)) {
                            e.setSelected(true);
                        }
                    }
                }
            }
        }
        // Each adapter is built once, together with its layout manager and item decoration; later
        // calls only replace its data, so decorations are not added again.
        if (expressAdapter == null) {
            expressAdapter = new SelectIconAndTextAdapter<ExpressInfoBean>(context, this.expressList, true, true) {
                @Override
                public void onItemClick(ExpressInfoBean item) {
                    // Express items toggle independently, which makes this grid multi-select.
                    item.setSelected(!item.isSelected());
                    notifyDataSetChanged();
                }
            };
            // Vertical scrolling of the express grid is turned off.
            binding.expressRecycler.setLayoutManager(new GridLayoutManager(context, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            binding.expressRecycler.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            binding.expressRecycler.setAdapter(expressAdapter);
        } else {
            expressAdapter.setData(this.expressList);
        }
        // 恢复日期选择
        restoreDateSelection();

        // 类型
        binding.typeRecycler.setVisibility(showType ? View.VISIBLE : View.GONE);
        binding.typeLabel.setVisibility(showType ? View.VISIBLE : View.GONE);
        // The channel row's visibility follows showType; it has no flag of its own.
        binding.channelLabel.setVisibility(showType ? View.VISIBLE : View.GONE);
        binding.channelRecycler.setVisibility(showType ? View.VISIBLE : View.GONE);
        if (showType && !types.isEmpty()) {
            if (typeAdapter == null) {
                typeAdapter = new SelectTextAdapter<DictTypeBean>(context, types, true) {
                    @Override
                    public void onItemClick(DictTypeBean data) {
                        // Single-select toggle: choosing an item sets typeCode, and tapping the
                        // selected item sets it to "" rather than null.
                        if (!data.equals(getSelectedItem())) {
                            setSelectedItem(data);
                            StockSearchDialog.this.condition.typeCode = data.dictValue;
                        } else {
                            setSelectedItem(null);
                            StockSearchDialog.this.condition.typeCode = "";
                        }
                        notifyDataSetChanged();
                    }
                };
                binding.typeRecycler.setLayoutManager(new CustomGridLayoutManager(context, 3));
                binding.typeRecycler.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
                typeAdapter.setSelectedItem(findDictByValue(types, this.condition.typeCode));
                binding.typeRecycler.setAdapter(typeAdapter);
            } else {
                // The selection comes from findDictByValue on the new types list, so it is one of
                // the beans passed to setData.
                typeAdapter.setSelectedItem(findDictByValue(types, this.condition.typeCode));
                typeAdapter.setData(types);
            }
        }
        // 状态
        binding.statusRecycler.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        binding.statusLabel.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        if (showStatus && !statusList.isEmpty()) {
            if (statusAdapter == null) {
                statusAdapter = new SelectTextAdapter<DictTypeBean>(context, statusList, true) {
                    @Override
                    public void onItemClick(DictTypeBean data) {
                        // Same toggle as the type grid, writing statusCode.
                        if (!data.equals(getSelectedItem())) {
                            setSelectedItem(data);
                            StockSearchDialog.this.condition.statusCode = data.dictValue;
                        } else {
                            setSelectedItem(null);
                            StockSearchDialog.this.condition.statusCode = "";
                        }
                        notifyDataSetChanged();
                    }

                };
                binding.statusRecycler.setLayoutManager(new CustomGridLayoutManager(context, 3));
                binding.statusRecycler.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
                statusAdapter.setSelectedItem(findDictByValue(statusList, this.condition.statusCode));
                binding.statusRecycler.setAdapter(statusAdapter);
            } else {
                statusAdapter.setSelectedItem(findDictByValue(statusList, this.condition.statusCode));
                statusAdapter.setData(statusList);
            }
        }
        // 渠道
        if (showType && !channels.isEmpty()) {
            if (channelAdapter == null) {
                channelAdapter = new SelectTextAdapter<DictTypeBean>(context, channels, true) {
                    @Override
                    public void onItemClick(DictTypeBean data) {
                        if (!data.equals(getSelectedItem())) {
                            setSelectedItem(data);
                            StockSearchDialog.this.condition.channelCode = data.dictValue;
                        } else {
                            setSelectedItem(null);
                            StockSearchDialog.this.condition.channelCode = "";
                        }
                        notifyDataSetChanged();
                    }
                };
                binding.channelRecycler.setLayoutManager(new CustomGridLayoutManager(context, 3));
                binding.channelRecycler.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
                channelAdapter.setSelectedItem(findDictByValue(channels, this.condition.channelCode));
                binding.channelRecycler.setAdapter(channelAdapter);
            } else {
                channelAdapter.setSelectedItem(findDictByValue(channels, this.condition.channelCode));
                channelAdapter.setData(channels);
            }
        }

    }

    // 搜索条件数据类
    public static class SearchCondition {
        /**
         * startTime and endTime are epoch millis; type is the index of the chosen date option, or
         * -1 for none.
         */
        public Long startTime, endTime;
        public String typeCode;
        public String statusCode;
        public String channelCode;
        public List<String> expressCodes;
        public int type = -1;

        /**
         * True only when startTime, typeCode, channelCode and statusCode are null and expressCodes
         * is null or empty.
         */
        public boolean isEmpty() {
            return startTime == null &&
                    typeCode == null &&
                    channelCode == null &&
                    statusCode == null && CollectionUtils.isEmptyCollection(expressCodes);
        }
    }
}
