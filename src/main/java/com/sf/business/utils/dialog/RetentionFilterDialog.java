/*
 * A top-anchored filter panel for overdue parcels. bindData takes a filter, or creates a fresh one
 * when none is given, plus option lists. It marks the matching options and builds or refreshes
 * five adapters. The brand, notice-status, notice-type and special-tag adapters are single-select
 * and write into filterData on every click. The overdue-day adapter is multi-select, and its "自定义"
 * entry toggles a start/end time row backed by a lazily created date picker. Confirm collects the
 * days, validates any custom range, dismisses and passes filterData to onSubmit. Reset clears
 * everything and submits null.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.annotations.Expose;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.SelectIconAndTextAdapter;
import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.SelectDateEntity;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogRetentionFilterBinding;

import app.util2.DateUtils;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RetentionFilterDialog extends AlertDialog {

    private final DialogRetentionFilterBinding binding;
    /**
     * Kept for building adapters and the date picker after the constructor has run.
     */
    private final Context context;

    public RetentionFilterDialog(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_retention_filter, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1.0f, 0.82f, Gravity.TOP);
        setupListeners();
    }

    // 数据源
    private List<ExpressInfoBean> expressList = new ArrayList<>();
    /**
     * bindData copies the incoming brand and day lists into expressList and this list, and
     * selection flags are set on their items. The other three adapters use the caller's lists
     * directly.
     */
    private List<DictTypeBean> retentionDayList = new ArrayList<>();
    /**
     * When bindData receives a filter, this is the caller's own object. Click handlers change its
     * fields right away, so those edits reach the caller's instance even if the dialog is then
     * cancelled.
     */
    private RetentionFilter filterData;

    private SelectIconAndTextAdapter<ExpressInfoBean> expressAdapter;
    private SelectTextAdapter<DictTypeBean> noticeStatusAdapter;
    private SelectTextAdapter<DictTypeBean> retentionDayAdapter;
    private SelectTextAdapter<DictTypeBean> noticeTypeAdapter;
    private SelectTextAdapter<DictTypeBean> specialTagAdapter;


    /**
     * 绑定数据
     */
    public void bindData(RetentionFilter data,
                         List<ExpressInfoBean> expressBrands,
                         List<DictTypeBean> noticeStatus,
                         List<DictTypeBean> retentionDays,
                         List<DictTypeBean> noticeTypes,
                         List<DictTypeBean> specialTags) {

        if (data != null) {
            filterData = data;
        } else {
            // A fresh filter starts with selectAllDays true and every other field null.
            filterData = new RetentionFilter();
        }

        // 快递品牌处理
        CollectionUtils.replaceList(expressList, expressBrands);
        // Each listed brand whose code appears in the filter is flagged. The filter's codes are
        // then replaced by the matched codes in list order, and expressName ends up as the last
        // match. For example, codes [A, Z] with only A listed become [A]. If the brand list is
        // empty, the codes are left untouched.
        if (!CollectionUtils.isEmptyCollection(filterData.expressBrandCodes) && !CollectionUtils.isEmptyCollection(expressBrands)) {
            List<String> expressBrands1 = new ArrayList<>();
            // 快递
            for (ExpressInfoBean expressInfoBean : expressList) {
                for (String code : filterData.expressBrandCodes) {
                    if (code.equals(expressInfoBean.code)) {
                        expressInfoBean.setSelected(true);
                        expressBrands1.add(expressInfoBean.code);
                        filterData.expressName = expressInfoBean.name;
                    }
                }
            }
            this.filterData.expressBrandCodes = expressBrands1;
        }

        // 超期天数
        CollectionUtils.replaceList(retentionDayList, retentionDays);
        // Stored day numbers are matched against each option's dictLabel text. For example,
        // retentionDay [3] flags the option labelled "3".
        if (!CollectionUtils.isEmptyCollection(filterData.retentionDay) && !CollectionUtils.isEmptyCollection(retentionDays)) {
            for (DictTypeBean retentionDayItem : retentionDayList) {
                for (int numberOfDays : filterData.retentionDay) {
                    if (retentionDayItem.dictLabel.equals(String.valueOf(numberOfDays))) {
                        retentionDayItem.setSelected(true);
                    }
                }
            }
        }

        // 快递品牌adapter
        if (expressAdapter == null) {
            // Single-select: tapping the current item clears it, and tapping another replaces it.
            // The filter then holds a one-element code list, or null codes and a null name.
            expressAdapter = new SelectIconAndTextAdapter<ExpressInfoBean>(context, expressList, true, false) {
                @Override
                public void onItemClick(ExpressInfoBean express) {
                    // 单选
                    ExpressInfoBean select = express.equals(getSelectedItem()) ? null : express;
                    setSelectedItem(select);
                    if (select != null) {
                        List<String> expressCodes = new ArrayList<>();
                        expressCodes.add(select.code);
                        filterData.expressBrandCodes = expressCodes;
                        filterData.expressName = select.name;
                    } else {
                        filterData.expressBrandCodes = null;
                        filterData.expressName = null;
                    }
                    notifyDataSetChanged();
                }
            };

            // Three columns with 10dp spacing. The decoration is added only when the adapter is
            // first built, because adding it again on rebind would stack the spacing.
            binding.rvExpress.setLayoutManager(new GridLayoutManager(context, 3));
            binding.rvExpress.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            // Only the first brand in expressList whose code is in the filter becomes the
            // adapter's selected item.
            expressAdapter.setSelectedItem(findExpressInfo(expressList, filterData.expressBrandCodes));
            binding.rvExpress.setAdapter(expressAdapter);
        } else {
            expressAdapter.setSelectedItem(findExpressInfo(expressList, filterData.expressBrandCodes));
            expressAdapter.setData(expressList);
        }


        // 通知状态 adapter
        if (noticeStatusAdapter == null) {
            // Deselecting stores an empty string, not null. findDictType then finds a match for it
            // only if some option's dictValue is also empty.
            noticeStatusAdapter = new SelectTextAdapter<DictTypeBean>(context, noticeStatus, true) {
                @Override
                public void onItemClick(DictTypeBean dictTypeBean) {
                    // 单选
                    DictTypeBean select = dictTypeBean.equals(getSelectedItem()) ? null : dictTypeBean;
                    setSelectedItem(select);
                    if (select != null) {
                        filterData.noticeStatus = select.dictValue;
                    } else {
                        filterData.noticeStatus = "";
                    }
                    notifyDataSetChanged();
                }
            };

            binding.rvNoticeStatus.setLayoutManager(new CustomGridLayoutManager(context, 3));
            binding.rvNoticeStatus.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            // The preselected item is the option whose dictValue equals the stored status.
            noticeStatusAdapter.setSelectedItem(findDictType(noticeStatus, filterData.noticeStatus));
            binding.rvNoticeStatus.setAdapter(noticeStatusAdapter);
        } else {
            noticeStatusAdapter.setSelectedItem(findDictType(noticeStatus, filterData.noticeStatus));
            noticeStatusAdapter.setData(noticeStatus);
        }


        // 通知类型 adapter
        if (noticeTypeAdapter == null) {
            // Same single-select pattern as the status adapter, writing noticeType.
            noticeTypeAdapter = new SelectTextAdapter<DictTypeBean>(context, noticeTypes, true) {
                @Override
                public void onItemClick(DictTypeBean dictTypeBean) {
                    // 单选
                    DictTypeBean select = dictTypeBean.equals(getSelectedItem()) ? null : dictTypeBean;
                    setSelectedItem(select);
                    if (select != null) {
                        filterData.noticeType = select.dictValue;
                    } else {
                        filterData.noticeType = "";
                    }
                    notifyDataSetChanged();
                }
            };

            binding.rvNoticeType.setLayoutManager(new CustomGridLayoutManager(context, 3));
            binding.rvNoticeType.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            noticeTypeAdapter.setSelectedItem(findDictType(noticeTypes, filterData.noticeType));
            binding.rvNoticeType.setAdapter(noticeTypeAdapter);
        } else {
            noticeTypeAdapter.setSelectedItem(findDictType(noticeTypes, filterData.noticeType));
            noticeTypeAdapter.setData(noticeTypes);
        }


        // 特殊标签
        if (specialTagAdapter == null) {
            // Same single-select pattern, writing specialTag.
            specialTagAdapter = new SelectTextAdapter<DictTypeBean>(context, specialTags, true) {
                @Override
                public void onItemClick(DictTypeBean dictTypeBean) {
                    //单选
                    DictTypeBean select = dictTypeBean.equals(getSelectedItem()) ? null : dictTypeBean;
                    setSelectedItem(select);
                    if (select != null) {
                        filterData.specialTag = select.dictValue;
                    } else {
                        filterData.specialTag = "";
                    }
                    notifyDataSetChanged();
                }
            };

            binding.rvSpecialTag.setLayoutManager(new CustomGridLayoutManager(context, 3));
            binding.rvSpecialTag.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            specialTagAdapter.setSelectedItem(findDictType(specialTags, filterData.specialTag));
            binding.rvSpecialTag.setAdapter(specialTagAdapter);
        } else {
            specialTagAdapter.setSelectedItem(findDictType(specialTags, filterData.specialTag));
            specialTagAdapter.setData(specialTags);
        }

        // 超期天数 adapter
        if (retentionDayAdapter == null) {
            // Multi-select with one exclusive entry. Choosing the custom entry clears every other
            // day and shows the time row. Choosing any other day clears the custom entry, hides
            // the row and nulls both times. In both cases the tapped item's flag then flips. For
            // example, with days 1 and 3 selected, tapping custom leaves only custom selected.
            // Tapping 1 after that selects 1, deselects custom and hides the row.
            retentionDayAdapter = new SelectTextAdapter<DictTypeBean>(context, retentionDayList, true, true) {
                @Override
                public void onItemClick(DictTypeBean dictTypeBean) {
                    if (dictTypeBean.dictLabel.equals("自定义")) {
                        //切换成自定义日期，其他全部取消选中
                        for (DictTypeBean item : retentionDayList) {
                            if (!item.dictLabel.equals("自定义")) {
                                item.setSelected(false);
                            }
                        }
                        setCustomDateVisible(true);
                    } else {
                        for (DictTypeBean item : retentionDayList) {
                            if (item.dictLabel.equals("自定义")) {
                                item.setSelected(false);
                            }
                        }
                        setCustomDateVisible(false);
                        filterData.startTime = null;
                        filterData.endTime = null;
                    }
                    //多选
                    dictTypeBean.setSelected(!dictTypeBean.isSelected());
                    notifyDataSetChanged();
                }
            };

            binding.rvRetentionDay.setLayoutManager(new CustomGridLayoutManager(context, 3));
            binding.rvRetentionDay.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            binding.rvRetentionDay.setAdapter(retentionDayAdapter);
        } else {
            // Rebinding always passes the same retentionDayList instance, whose items bindData has
            // just re-flagged.
            retentionDayAdapter.setData(retentionDayList);
        }

        // 高度处理
        ViewGroup.LayoutParams params = binding.rvExpress.getLayoutParams();
        // With more than 10 brands, for example 11, the list gets a fixed 250dp height and
        // scrolls. With 10 or fewer, or none, it wraps its content.
        if (!CollectionUtils.isEmptyCollection(expressBrands) && expressBrands.size() > 10) {
            params.height = ViewUtils.getDimenPixelSize(R.dimen.dp_250);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        binding.rvExpress.setLayoutParams(params);
    }

    /**
     * 判断当前日期选择控件应该显示的状态
     * 设置自定义相关的日期选择框(与超期天数是否选中自定义相关)
     *
     * @param customVisible 是否可见
     */
    private void setCustomDateVisible(boolean customVisible) {
        // The "--" text written on hide is the placeholder that applyFilter and syncDatePicker
        // treat as no time chosen.
        if (customVisible) {
            binding.customDateLayout.setVisibility(View.VISIBLE);
            binding.customDateLabel.setVisibility(View.VISIBLE);
            // If either stored value is missing, both fields fall back to the defaults, so a
            // half-filled pair is not shown.
            if (customDate.startDate == null || customDate.endDate == null) {
                binding.tvStartTime.setText(DateUtils.formatDate(DateUtils.startOfDay(new Date(), -1), "yyyy-MM-dd HH:mm"));//当前日期前一天
                binding.tvEndTime.setText(DateUtils.formatDate(DateUtils.endOfDay(new Date(), 0), "yyyy-MM-dd HH:mm"));//当前日期
            } else {
                binding.tvStartTime.setText(customDate.startDate);
                binding.tvEndTime.setText(customDate.endDate);
            }
        } else {
            binding.customDateLayout.setVisibility(View.GONE);
            binding.customDateLabel.setVisibility(View.GONE);
            customDate.startDate = null;
            customDate.endDate = null;
            binding.tvStartTime.setText("--");
            binding.tvEndTime.setText("--");
        }
    }

    /**
     * Returns the first option whose dictValue equals the code. A null code or an empty list gives
     * null.
     */
    private DictTypeBean findDictType(List<DictTypeBean> list, String dictCdoe) {
        if (dictCdoe == null || CollectionUtils.isEmptyCollection(list)) {
            return null;
        }
        for (DictTypeBean dictTypeBean : list) {
            if (dictCdoe.equals(dictTypeBean.dictValue)) {
                return dictTypeBean;
            }
        }
        return null;
    }

    /**
     * Scans in list order and returns the first option matching any of the codes, so with several
     * codes only one of them becomes the selected item.
     */
    private ExpressInfoBean findExpressInfo(List<ExpressInfoBean> list, List<String> expressCodes) {
        if (CollectionUtils.isEmptyCollection(list) || CollectionUtils.isEmptyCollection(expressCodes)) {
            return null;
        }
        for (ExpressInfoBean expressInfoBean : list) {
            for (String code : expressCodes) {
                if (code.equals(expressInfoBean.code)) {
                    return expressInfoBean;
                }
            }
        }
        return null;
    }

    /**
     * Builds a new list from the item flags on every call.
     */
    private List<String> getSelectedExpressCodes() {
        List<String> expressBrandCodes = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(expressList)) {
            for (ExpressInfoBean item : expressList) {
                if (item.isSelected()) {
                    expressBrandCodes.add(item.code);
                }
            }
        }
        return expressBrandCodes;
    }

    /**
     * 获取选中的超期时间
     */
    private List<Integer> collectSelectedDays() {
        // Each selected item's dictValue, including the custom entry's if it is selected, must be
        // an integer string, or parseInt throws.
        List<Integer> selectList = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (DictTypeBean retentionDayItem : retentionDayList) {
            if (retentionDayItem.isSelected()) {
                selectList.add(Integer.parseInt(retentionDayItem.dictValue));
                labels.add(retentionDayItem.dictLabel);
            }
        }
        // True when nothing or everything is selected. For example, with 4 options, 0 or 4 picked
        // gives true and 2 picked gives false.
        filterData.selectAllDays = CollectionUtils.isEmptyCollection(selectList) || selectList.size() == retentionDayList.size();
        filterData.retentionDayLabels = labels;
        return selectList;
    }

    private void setupListeners() {
        // 重置
        binding.tvReset.setOnClickListener(v -> {
            // 清空选中
            if (expressAdapter != null) expressAdapter.setSelectedItem(null);
            if (retentionDayAdapter != null) retentionDayAdapter.setSelectedItem(null);
            if (noticeStatusAdapter != null) {
                noticeStatusAdapter.setSelectedItem(null);
                noticeStatusAdapter.notifyDataSetChanged(); // 确保UI刷新
            }
            if (specialTagAdapter != null) specialTagAdapter.setSelectedItem(null);

            if (noticeTypeAdapter != null) noticeTypeAdapter.notifyDataSetChanged();
            // Hiding the row also wipes customDate, so the next custom selection starts from the
            // default times.
            setCustomDateVisible(false);

            // Dropping the picker means the next date tap creates a new one with an empty beanMap,
            // forgetting earlier picks.
            wheelDateDialog = null;
            // With filterData null, applyFilter skips all day and time handling and onSubmit
            // receives null. A later bindData without data starts from a new filter.
            filterData = null;

            // Brand and day selections live as flags on the list beans, so they are cleared here
            // directly as well as through the adapters.
            clearExpressSelection();
            clearDictSelection();

            getSelectedExpressCodes().clear();

            applyFilter(); // 关闭弹窗
        });

        // 确定
        binding.tvConfirm.setOnClickListener(v -> applyFilter());

        // 取消
        binding.tvCancel.setOnClickListener(v -> dismiss());

        // 开始时间
        binding.tvStartTime.setOnClickListener(v -> showDatePicker("startTime"));

        // 结束时间
        binding.tvEndTime.setOnClickListener(v -> showDatePicker("endTime"));
    }

    /**
     * 清空快递选中状态
     */
    private void clearExpressSelection() {
        for (ExpressInfoBean expressInfoBean : expressList) {
            if (expressInfoBean.isSelected()) {
                expressInfoBean.setSelected(false);
            }
        }
    }

    /**
     * 清空字段选中状态
     */
    private void clearDictSelection() {
        for (DictTypeBean item : retentionDayList) {
            item.setSelected(false);
        }
    }

    private void applyFilter() {
        if (filterData != null) {
            // Collecting the days first also refreshes selectAllDays and retentionDayLabels before
            // any time check can return.
            filterData.retentionDay = collectSelectedDays();
            // 超期天数
            for (DictTypeBean item : retentionDayList) {
                if (item.dictLabel.equals("自定义")) {
                    if (item.isSelected()) {
                        //选中了自定义
                        String startTimeStr = binding.tvStartTime.getText().toString().trim();
                        String endTimeStr = binding.tvEndTime.getText().toString().trim();
                        if (TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr)
                                || binding.tvStartTime.getText().toString().contains("--")
                                || binding.tvEndTime.getText().toString().trim().contains("--")) {
                            ToastUtil.getInstance().showToast("请选择开始和结束时间");
                            // Returning without dismissing keeps the panel open for correction.
                            // The day fields set just above stay in filterData.
                            return;
                        }
                        // This string comparison is valid because "yyyy-MM-dd HH:mm" is
                        // fixed-width and zero-padded. For example, 10:05 against 09:50 on the
                        // same day compares negative and is rejected.
                        if (endTimeStr.compareTo(startTimeStr) < 0) {
                            ToastUtil.getInstance().showToast("开始时间不可大于结束时间");
                            return;
                        }
                        if (DateUtils.daysBetweenInclusive(
                                DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm"),
                                DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm")) > 7) {
                            ToastUtil.getInstance().showToast("时间跨度最长支持7天");
                            return;
                        }
                        // Both times are stored as epoch milliseconds, and only when the custom
                        // entry is selected.
                        filterData.startTime = DateUtils.toMillis(DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm"));
                        filterData.endTime = DateUtils.toMillis(DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm"));
                    } else {
                        filterData.startTime = null;
                        filterData.endTime = null;
                    }
                }
            }
        }

        // The panel closes before the hook runs. onSubmit is empty here, so the result reaches a
        // caller only through an override.
        dismiss();
        onSubmit(filterData);
    }

    public void onSubmit(RetentionFilter data) {

    }

    private CustomDateDispatchDialog wheelDateDialog;// 选时弹窗

    /**
     * The picker is created once. Its range limits are set for the requested type on each show.
     * Start times run from the start of the day 90 days back to the start of today.
     */
    private void showDatePicker(String dateRangeType) {
        // 配置日期选择器
        if (wheelDateDialog == null) {
            // The picker is built once per dialog. A confirmed "startTime" fills the start field;
            // any other type fills the end field. Each pick also records the string in customDate
            // so that reopening the row shows it.
            wheelDateDialog = new CustomDateDispatchDialog(context) {
                @Override
                protected void onDateConfirmed(String selectType, String dateStr) {
                    if (selectType.equals("startTime")) {
                        RetentionFilterDialog.this.binding.tvStartTime.setText(dateStr);
                        RetentionFilterDialog.this.customDate.startDate = dateStr;
                    } else {
                        RetentionFilterDialog.this.customDate.endDate = dateStr;
                        RetentionFilterDialog.this.binding.tvEndTime.setText(dateStr);
                    }
                    // This unqualified dismiss() belongs to the picker itself, so only the picker
                    // closes and the filter panel stays open.
                    dismiss();
                }
            };
        }
        // Seeds the bean for this field from the visible text, so the wheel opens at the value
        // currently shown.
        syncDatePicker(dateRangeType);
        wheelDateDialog.setRangeRule(2, "");
        wheelDateDialog.bindDateBean(dateRangeType, wheelDateDialog.beanMap.get(dateRangeType));
        // 限制可选时间范围 (acts on the picker bound last, so set after binding, then bind again)
        if ("startTime".equals(dateRangeType)) {
            wheelDateDialog.setPickerRange(dateRangeType, DateUtils.startOfDay(new Date(), -90), DateUtils.startOfDay(new Date(), 0));
        } else if ("endTime".equals(dateRangeType)) {
            // End times run from the end of the day 90 days back to the end of today.
            wheelDateDialog.setPickerRange(dateRangeType, DateUtils.endOfDay(new Date(), -90), DateUtils.endOfDay(new Date(), 0));
        }
        wheelDateDialog.bindDateBean(dateRangeType, wheelDateDialog.beanMap.get(dateRangeType));
        wheelDateDialog.show();
    }

    /**
     * 开始结束时间
     */
    public void syncDatePicker(String dateRangeType) {
        // An existing bean is reused only when it already holds a date; otherwise a new one is
        // filled. A "--" or empty field falls back to the start of today for the start time or the
        // end of today for the end time. Any other text is parsed in "yyyy-MM-dd HH:mm".
        SelectedWheelDateBean bean = wheelDateDialog.beanMap.get(dateRangeType);
        if (bean == null || (bean != null && bean.date == null)) {
            bean = new SelectedWheelDateBean();
        }
        switch (dateRangeType) {
            case "startTime":
                Date now1 = new Date();
                Date startTime;
                String startTimeBean = binding.tvStartTime.getText().toString();
                if ("--".equals(startTimeBean) || TextUtils.isEmpty(startTimeBean)) {
                    startTime = DateUtils.startOfDay(now1, 0);
                } else {
                    startTime = DateUtils.parseDate(startTimeBean, "yyyy-MM-dd HH:mm");
                }
                applyStartTime(bean, startTime);
                break;
            case "endTime":
                Date now = new Date();
                Date endTime;
                String endTimeBean = binding.tvEndTime.getText().toString();
                if ("--".equals(endTimeBean) || TextUtils.isEmpty(endTimeBean)) {
                    endTime = DateUtils.endOfDay(now, 0);
                } else {
                    endTime = DateUtils.parseDate(endTimeBean, "yyyy-MM-dd HH:mm");
                }
                applyEndTime(bean, endTime);
                break;
        }
        // The bean is stored back so the following bindDateBean calls read it from beanMap.
        wheelDateDialog.beanMap.put(dateRangeType, bean);
    }

    /**
     * Sets the end action and the given date on the passed bean and returns that same bean.
     */
    public SelectedWheelDateBean applyEndTime(SelectedWheelDateBean params, Date now) {
        params.action = "endTime";
        params.date = now;
        return params;
    }

    /**
     * Sets the start action and the given date on the passed bean and returns that same bean.
     */
    public SelectedWheelDateBean applyStartTime(SelectedWheelDateBean params, Date now) {
        params.action = "startTime";
        params.date = now;
        return params;
    }


    /**
     * Holds the start and end strings chosen in the picker. It is cleared whenever the custom row
     * is hidden.
     */
    private final SelectDateEntity customDate = new SelectDateEntity(4, "自定义");

    public static class RetentionFilter {
        public Long startTime; // 超期开始时间
        public Long endTime;     // 超期结束时间
        public List<String> expressBrandCodes;     // 快递品牌
        public String noticeStatus;    // 通知状态
        public String noticeType;     // 通知类型
        public String specialTag;    // 特殊标签
        public List<Integer> retentionDay;       // 超期天数
        @Expose
        public List<String> retentionDayLabels;       // 超期天数名称
        @Expose
        public boolean selectAllDays = true;       // 选的全部的超期天数，默认全部
        @Expose
        public String expressName; //判断选的快递品牌

        @Override
        public String toString() {
            // Prints only the brand codes, notice status, notice type, special tag and days. The
            // times, labels, selectAllDays and expressName are left out.
            return "SearchStockData{" +
                    "expressBrandCodes=" + expressBrandCodes +
                    ", noticeStatus='" + noticeStatus + '\'' +
                    ", noticeType='" + noticeType + '\'' +
                    ", specialTag='" + specialTag + '\'' +
                    ", retentionDay='" + retentionDay + '\'' +
                    '}';
        }
    }
}
