/*
 * Shows a top-anchored dialog of retention-day filters in a three-column grid and hands the chosen
 * entries to the subclass through onFiltersConfirmed. The constructor adds eight day entries. An
 * entry whose text is "自定义", added through addFilters or restoreFromCache, carries its own start
 * and end times; these are edited through one shared date picker dialog and shown in a time row.
 * Confirming checks a selected custom range for both ends, order and span before dismissing. Reset
 * clears every selection and confirms at once. Custom and day entries exclude each other: choosing
 * the custom entry clears the others, and choosing a day clears the custom entry.
 */
package com.sf.business.module.personalCenter.device.light.manager.detail.retention;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.RetentionFilterEntity;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.business.utils.dialog.CustomDateDispatchDialog;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.PopupRetentionFilterBinding;

import app.util2.DateUtils;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.shared.Logger;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class RetentionFilterDialog extends AlertDialog {
    private final PopupRetentionFilterBinding binding;
    private List<RetentionFilterEntity> filters = new ArrayList<>();
    private SelectTextAdapter adapter;
    private CustomDateDispatchDialog dateDialog;
    private Context context;

    public RetentionFilterDialog(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_retention_filter, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(),1.0f, 0f, Gravity.TOP);

        filters.add(new RetentionFilterEntity("1天", 1));
        filters.add(new RetentionFilterEntity("2天", 2));
        filters.add(new RetentionFilterEntity("3天", 3));
        filters.add(new RetentionFilterEntity("4天", 4));
        filters.add(new RetentionFilterEntity("5天", 5));
        filters.add(new RetentionFilterEntity("6天", 6));
        filters.add(new RetentionFilterEntity("7天", 7));
        // Values 1 to 7 are the day counts; the open-ended last option uses 8.
        filters.add(new RetentionFilterEntity("7天以上", 8));
        // The adapter is created here, so addFilters and restoreFromCache can notify it right
        // after construction.
        initListeners();
    }

    private void confirmSelection(){
        List<RetentionFilterEntity> selectedFilters = getSelectedFilters(filters);
        RetentionFilterEntity customFilter = null;
        // Only the first selected custom entry is validated. With none selected, the selection
        // goes out without any time checks.
        for (RetentionFilterEntity filter : selectedFilters) {
            if ("自定义".equals(filter.getText())) {
                customFilter = filter;
                break;
            }
        }

        if (customFilter != null) {
            String startTime = customFilter.getStartTime();
            String endTime = customFilter.getEndTime();
            // Both stored times must be non-empty, and neither time text may still show the "--"
            // placeholder.
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || binding.tvStartTime.getText().toString().contains("--") || binding.tvEndTime.getText().toString().trim().contains("--")) {
                ToastUtil.getInstance().showToast("请选择开始和结束时间");
                return;
            }
            // Comparing strings works as a time check because both values use the zero-padded
            // yyyy-MM-dd HH:mm form, where a later minute always sorts later.
            if (endTime.compareTo(startTime) < 0) {
                ToastUtil.getInstance().showToast("开始时间不可大于结束时间");
                return;
            }
            // The day count from daysBetweenInclusive must not exceed 7, or the dialog stays open.
            int length = DateUtils.daysBetweenInclusive(DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm"), DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm"));
            if(length > 7){
                ToastUtil.getInstance().showToast("时间跨度最长支持7天");
                return;
            }
            onFiltersConfirmed(selectedFilters);
            dismiss();
        } else {
            onFiltersConfirmed(selectedFilters);
            dismiss();
        }
    }

    /**
     * Keeps list order and returns an empty list when nothing is selected; an empty list still
     * counts as a valid confirm.
     */
    public static List<RetentionFilterEntity> getSelectedFilters(List<RetentionFilterEntity> list) {
        List<RetentionFilterEntity> selectedList = new ArrayList<>();
        for (RetentionFilterEntity entity : list) {
            if (entity.isSelected()) {
                selectedList.add(entity);
            }
        }
        return selectedList;
    }

    private void setupRecyclerView() {
        adapter = new SelectTextAdapter<RetentionFilterEntity>(context, filters, true, true) {
            @Override
            public void onItemClick(RetentionFilterEntity item) {
                // A tap on custom first fills the time texts from the entry and then toggles it,
                // clearing every other entry. If custom ends up unselected, setCustomSelected
                // empties the texts again.
                if ("自定义".equals(item.getText())) {
                    RetentionFilterDialog.this.binding.tvStartTime.setText(item.getStartTime());
                    RetentionFilterDialog.this.binding.tvEndTime.setText(item.getEndTime());
                    setCustomSelected(true);
                    notifyDataSetChanged();
                    return;
                } 
                // A day tap first unselects custom, resetting its times, and then toggles only the
                // tapped day, so several days can be chosen together.
                setCustomSelected(false);
                item.setSelected(!item.isSelected());
                notifyDataSetChanged();
            }
        };
        binding.recyclerView.setLayoutManager(new CustomGridLayoutManager(context, 3));
        binding.recyclerView.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
        binding.recyclerView.setAdapter(adapter);
    }

    private void initListeners(){
        setupRecyclerView();
        binding.tvReset.setOnClickListener((v) -> {
            resetFilters();
            adapter.notifyDataSetChanged();
            // With nothing selected after the reset, confirmSelection passes an empty list on and
            // dismisses, so reset takes effect at once.
            confirmSelection();
        });
        binding.tvConfirm.setOnClickListener((v) -> confirmSelection());
        binding.tvCancel.setOnClickListener((v) -> dismiss());
        binding.tvStartTime.setOnClickListener(v -> {
            showDatePicker("startTime");
        });
        binding.tvEndTime.setOnClickListener(v -> {
            showDatePicker("endTime");
        });
    }

    private void resetFilters() {
        for (RetentionFilterEntity filter : filters) {
            if ("自定义".equals(filter.getText())) {
                // Only the custom entry gets default times back; every entry, custom included,
                // ends up unselected.
                filter.setEndTime(DateUtils.formatMillis(DateUtils.endOfDayMillis(new Date(), 0), "yyyy-MM-dd HH:mm"));
                filter.setStartTime(DateUtils.formatMillis(DateUtils.startOfDayMillis(new Date(), -1), "yyyy-MM-dd HH:mm"));
            }
            filter.setSelected(false);
        }
        binding.llCustomTime.setVisibility(View.GONE);
    }

    private void showDatePicker(String action){
        if (dateDialog == null) {
            // The date dialog is built once and reused. The picker range is set for the requested
            // field each time the picker is shown.
            dateDialog = new CustomDateDispatchDialog(context) {
                @Override
                protected void onDateConfirmed(String type, String dateString) {
                    RetentionFilterDialog.this.updateCustomTime(type, dateString);
                    if (("startTime").equals(type)) {
                        RetentionFilterDialog.this.binding.tvStartTime.setText(dateString);
                        dismiss();
                        return;
                    }
                    RetentionFilterDialog.this.binding.tvEndTime.setText(dateString);
                    dismiss();
                }
            };
        }
        // Fills the bean for this field from the field's current text, or from a default based on
        // today, before it is bound.
        prepareWheelDate(action);
        dateDialog.bindDateBean(action, dateDialog.beanMap.get(action));
        // The range acts on the picker bound last, so it is set after binding; binding again puts
        // the date back on the rebuilt wheels.
        if("startTime".equals(action)) {
            // Start picks are bounded by start-of-day dates from 90 days back to today; end picks
            // use end-of-day bounds over the same 90 days.
            dateDialog.setPickerRange(action, DateUtils.startOfDay(new Date(), -90), DateUtils.startOfDay(new Date(), 0));
        }
        if("endTime".equals(action)) {
            dateDialog.setPickerRange(action, DateUtils.endOfDay(new Date(), -90), DateUtils.endOfDay(new Date(), 0));
        }
        dateDialog.bindDateBean(action, dateDialog.beanMap.get(action));
        dateDialog.show();
    }

    private void updateCustomTime(String type, String timeStamp){
        for (RetentionFilterEntity filter : this.filters) {
            if ("自定义".equals(filter.getText())) {
                // Any type other than "startTime" writes the end time. Only the first custom entry
                // is updated.
                if ("startTime".equals(type)) {
                    filter.setStartTime(timeStamp);
                } else {
                    filter.setEndTime(timeStamp);
                }
                break;
            }
        }
    }

    /**
     * With true, custom toggles and every other entry is cleared; with false, custom is cleared
     * and the other entries are kept. Whenever custom ends up unselected, its times go back to
     * defaults built from today, and both time texts are emptied.
     */
    private void setCustomSelected(boolean unselectOthers) {
        for (RetentionFilterEntity filter : this.filters) {
            if ("自定义".equals(filter.getText())) {
                if (!unselectOthers) {
                    filter.setSelected(false);
                } else {
                    filter.setSelected(!filter.isSelected());
                }
                if (!filter.isSelected()) {
                    filter.setEndTime(DateUtils.formatMillis(DateUtils.endOfDayMillis(new Date(), 0), "yyyy-MM-dd HH:mm"));
                    filter.setStartTime(DateUtils.formatMillis(DateUtils.startOfDayMillis(new Date(), -2), "yyyy-MM-dd HH:mm"));
                    binding.tvStartTime.setText("");
                    binding.tvEndTime.setText("");
                }
                binding.llCustomTime.setVisibility(filter.isSelected()?View.VISIBLE:View.GONE);
            } else if (unselectOthers) {
                filter.setSelected(false);
            }
        }
    }

    /**
     * Appends after the built-in day entries. The adapter always exists by this point because the
     * constructor creates it.
     */
    public void addFilters(List<RetentionFilterEntity> filters) {
        this.filters.addAll(filters);
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Returns the field itself, so callers see, and can change, the dialog's current selection.
     */
    public List<RetentionFilterEntity> getFilters() {
        return filters;
    }

    public void setEndTimeAction(SelectedWheelDateBean bean, Date date) {
        bean.action = "endTime";
        bean.date = date;
    }

    public void setStartTimeAction(SelectedWheelDateBean bean, Date date) {
        bean.action = "startTime";
        bean.date = date;
    }

    public void prepareWheelDate(String action){
        SelectedWheelDateBean dateBean = dateDialog.beanMap.get(action);
        // A missing bean, or one without a date, is replaced. The date is set either way, and the
        // bean is stored back under the action key.
        if (dateBean == null || dateBean.date == null) {
            dateBean = new SelectedWheelDateBean();
        }
        Date date = new Date();
        switch (action) {
            case "startTime":
                String startTime = binding.tvStartTime.getText().toString();
                // Text that is neither "--" nor empty is parsed as yyyy-MM-dd HH:mm. Otherwise
                // start of today is used, or end of today for the end field.
                setStartTimeAction(dateBean, (!"--".equals(startTime) && !TextUtils.isEmpty(startTime)) ? DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm") : DateUtils.startOfDay(date, 0));
                break;
            case "endTime":
                String endTime = binding.tvEndTime.getText().toString();
                setEndTimeAction(dateBean, (!"--".equals(endTime) && !TextUtils.isEmpty(endTime)) ? DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm") : DateUtils.endOfDay(date, 0));
                break;
        }
        dateDialog.beanMap.put(action, dateBean);
    }

    public void restoreFromCache(List<RetentionFilterEntity> filters) {
        Logger.info("RetentionFilterPopupWindow", "updateListWithCache");
        // The contents are replaced while the list object stays the same, so the adapter, which
        // holds that list, sees the new entries.
        this.filters.clear();
        this.filters.addAll(filters);
        for (RetentionFilterEntity filter : filters) {
            if ("自定义".equals(filter.getText())) {
                // Time texts are restored only for a selected custom entry, but the time row's
                // visibility always follows that entry's selection.
                if(filter.isSelected()) {
                    binding.tvStartTime.setText(filter.getStartTime());
                    binding.tvEndTime.setText(filter.getEndTime());
                }
                binding.llCustomTime.setVisibility(filter.isSelected()?View.VISIBLE:View.GONE);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the selected entries in list order, possibly none, just before the dialog
     * dismisses.
     */
    public abstract void onFiltersConfirmed(List<RetentionFilterEntity> selectedFilters);
}
