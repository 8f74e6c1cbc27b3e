/*
 * Shows a full-width filter popup for a list of send tasks. The user picks an express brand, a
 * date range of today, yesterday or two custom days, a status and a pay type, and the result goes
 * to the abstract onConfirm as a FilterParams, or as null when nothing is set. showFilter must run
 * before show, since every click handler reads the filter it installs and the brand adapter is
 * created there. Taps write straight into that filter object, which may be the caller's own.
 * Custom days live as yyyy-MM-dd text in two fields, with "--" marking an unset day, and
 * applyFilter turns them into whole-day millisecond bounds.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.business.module.adapter.SelectIconAndTextAdapter;
import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.SelectDateEntity;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.PopupSendTaskSearchBinding;

import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class SendTaskSearchPopup {
    private final Context context;
    private final PopupSendTaskSearchBinding binding;
    /**
     * The custom entry uses type 2 and sits at index 2 of dateList; refreshState reads type as an
     * index, so the types and the list order must match. Its startDate and endDate strings survive
     * hiding the custom fields and are shown again when the entry is reopened.
     */
    private final SelectDateEntity customDate = new SelectDateEntity(2, "自定义");
    private PopupWindow popupWindow;
    private SelectIconAndTextAdapter<BillCodeSourceBean> iconAdapter;
    private SelectTextAdapter<SelectDateEntity> textAdapter;
    private List<SelectDateEntity> dateList;
    /**
     * Set by showFilter and set to null by reset. The status, pay-type and date-entry handlers
     * dereference it.
     */
    private FilterParams filter;

    private HourDateSelectDialog dateDialog;


    public SendTaskSearchPopup(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.popup_send_task_search,
                null,
                false
        );
        initView();
    }

    /**
     * Matches by expressBrandCode. A null brand, or a null or empty list, yields null, which
     * clears the brand highlight.
     */
    private BillCodeSourceBean findBrand(List<BillCodeSourceBean> list, String brand) {
        if (brand != null && !CollectionUtils.isEmptyCollection(list)) {
            for (BillCodeSourceBean bean : list) {
                if (bean.expressBrandCode.equals(brand)) {
                    return bean;
                }
            }
        }
        return null;
    }

    private void initDateList() {
        dateList = new ArrayList<>();
        Date nowDate = new Date();
        // The today and yesterday bounds come from startOfDayMillis and endOfDayMillis with day
        // offsets 0 and -1. They are computed once, when the popup is built, not on each show.
        dateList.add(new SelectDateEntity(
                0,
                "今天",
                DateUtils.startOfDayMillis(nowDate, 0),
                DateUtils.endOfDayMillis(nowDate, 0)
        ));
        dateList.add(new SelectDateEntity(
                1,
                "昨天",
                DateUtils.startOfDayMillis(nowDate, -1),
                DateUtils.endOfDayMillis(nowDate, -1)
        ));
        dateList.add(customDate);

        textAdapter = new SelectTextAdapter<SelectDateEntity>(context, dateList, true) {
            @Override
            public void onItemClick(SelectDateEntity item) {
                // Tapping the entry already selected deselects it: type returns to -1, both filter
                // times and the custom millis are cleared, and no date entry stays highlighted.
                if (!item.equals(getSelectedItem())) {
                    setSelectedItem(item);
                    // The custom entry only reveals the date fields; applyFilter fills its filter
                    // times later from the field text.
                    if (item.type == 2) {
                        toggleCustomDate(true);
                    } else {
                        toggleCustomDate(false);
                        filter.startTime = item.startTime;
                        filter.endTime = item.endTime;
                    }
                    filter.type = item.type;
                } else {
                    toggleCustomDate(false);
                    customDate.startTime = customDate.endTime = null;
                    filter.type = -1;
                    filter.startTime = filter.endTime = null;
                    setSelectedItem(null);
                }
                notifyDataSetChanged();
            }
        };

        binding.textRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        binding.textRecycler.addItemDecoration(new RecyclerViewItemDecoration(
                3,
                ViewUtils.getDimenPixelSize(R.dimen.dp_10)
        ));
        binding.textRecycler.setAdapter(textAdapter);
    }

    private void initView() {
        // Leaves 64dp of the screen height outside the popup; for example, a 2000-pixel screen at
        // 3 pixels per dp gives 2000 - 192 = 1808 pixels of content.
        int contentHeight = context.getResources().getDisplayMetrics().heightPixels - ViewUtils.getDimenPixelSize(R.dimen.dp_64);
        popupWindow = new PopupWindow(
                binding.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                contentHeight,
                true
        );
        // Being focusable with a background drawable lets the popup close on back and on touches
        // outside it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ViewUtils.getColor3(R.color.transparent)));
        popupWindow.setTouchable(true);

        initDateList();

        // Reset clears the brand highlight and the custom fields, then drops the whole filter, so
        // applyFilter skips its checks and onConfirm receives null.
        binding.resetButton.setOnClickListener(v -> {
            if (iconAdapter != null) {
                iconAdapter.setSelectedItem(null);
            }
            toggleCustomDate(false);
            filter = null;
            applyFilter();
        });
        binding.confirmButton.setOnClickListener(v -> applyFilter());
        // A tap that reaches the root layout closes the popup without calling onConfirm, so edits
        // already written into filter stay there but are not reported.
        binding.getRoot().setOnClickListener(v -> popupWindow.dismiss());

        binding.successView.setOnClickListener(v -> {
            // Tapping the active status clears it, and tapping the other one switches to it; the
            // two are never both set.
            updateStatus("SUCCESS".equals(filter.status) ? null : "SUCCESS");
        });
        binding.notSuccessView.setOnClickListener(v -> {
            updateStatus("NOT_SUCCESS".equals(filter.status) ? null : "NOT_SUCCESS");
        });
        binding.cashNowView.setOnClickListener(v -> {
            // Same toggle scheme for the three pay types: at most one is set, and a second tap on
            // it clears it.
            updatePayType("cash_now".equals(filter.payType) ? null : "cash_now");
        });
        binding.freightCollectView.setOnClickListener(v -> {
            updatePayType("freight_collect".equals(filter.payType) ? null : "freight_collect");
        });
        binding.cashEveryMonthView.setOnClickListener(v -> {
            updatePayType("cash_every_month".equals(filter.payType) ? null : "cash_every_month");
        });

        binding.startTimeText.setOnClickListener(v -> {
            showDatePicker("startTime");
        });

        binding.endTimeText.setOnClickListener(v -> {
            showDatePicker("endTime");
        });
    }

    /**
     * Builds the picker on first use, then loads the tapped field's current date into the picker's
     * bean for that action and shows it. The confirm callback keeps the two fields at most 30 days
     * apart and moves the other field when a pick would break that or put the start after the end.
     */
    private void showDatePicker(String action) {
        if (dateDialog == null) {
            // Created once. The pickable range of both times, 90 days back to the current moment,
            // is fixed at creation.
            dateDialog = new HourDateSelectDialog(context) {
                @Override
                protected void onDateConfirmed(String action, String dateString) {
                    // A field still showing "--" counts as the current server day; a filled field
                    // is parsed as yyyy-MM-dd.
                    long startT = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), 0);
                    if(!binding.startTimeText.getText().toString().contains("--")){
                        startT = DateUtils.parseMillis(binding.startTimeText.getText().toString(), "yyyy-MM-dd");
                    }
                    long endT = DateUtils.addDaysFromNowMillis(DateUtils.getServerTimeMillis(), 0);
                    if(!binding.endTimeText.getText().toString().contains("--")){
                        endT = DateUtils.parseMillis(binding.endTimeText.getText().toString(), "yyyy-MM-dd");
                    }
                    long now2 = DateUtils.parseMillis(dateString, "yyyy-MM-dd");
                    // A start pick has three cases. More than 30 days before the end, or an unset
                    // end, sets the end to start plus 30. On or before the end and within 30 days,
                    // only the start changes. After the end, both fields take the pick. For
                    // example, a start 40 days before the end moves the end 10 days earlier.
                    if(action.equals("startTime")){
                        long startWhen2EndSpike = DateUtils.addDaysFromNowMillis(endT, -30);//结束时间与开始时间之间最大间隔
                        if((now2 < endT && now2 < startWhen2EndSpike) || binding.endTimeText.getText().toString().contains("--")){
                            binding.startTimeText.setText(dateString);
                            Date dateTime1 = DateUtils.parseDate(dateString, "yyyy-MM-dd");
                            Calendar calendar1 = Calendar.getInstance();
                            calendar1.clear();
                            calendar1.setTime(dateTime1);
                            calendar1.add(Calendar.DATE, 30);
                            binding.endTimeText.setText(DateUtils.formatDate(calendar1.getTime(),"yyyy-MM-dd"));
                            customDate.startDate = dateString;
                            customDate.endDate = DateUtils.formatDate(calendar1.getTime(),"yyyy-MM-dd");
                        }else if(now2 <= endT && !binding.endTimeText.getText().toString().contains("--")){
                            binding.startTimeText.setText(dateString);
                            customDate.startDate = dateString;
                        }else {
                            binding.startTimeText.setText(dateString);
                            binding.endTimeText.setText(dateString);
                            customDate.startDate = dateString;
                            customDate.endDate = dateString;
                        }
                    }else {
                        // An end pick always takes the picked day. More than 30 days after the
                        // start, or an unset start, sets the start to end minus 30. Before the
                        // start, the start is set to the same day. Otherwise the start stays. For
                        // example, an end 45 days after the start moves the start 15 days later.
                        customDate.endDate = dateString;
                        binding.endTimeText.setText(dateString);
                        long startWhen2EndSpike = DateUtils.addDaysToDateTime(startT, 30);//结束时间与开始时间之间最大间隔
                        if((now2 > startT && now2 > startWhen2EndSpike) || binding.startTimeText.getText().toString().contains("--")){
                            Date dateTime = DateUtils.parseDate(dateString, "yyyy-MM-dd");
                            Calendar calendar = Calendar.getInstance();
                            calendar.clear();
                            calendar.setTime(dateTime);
                            calendar.add(Calendar.DATE, -30);
                            binding.startTimeText.setText(DateUtils.formatDate(calendar.getTime(),"yyyy-MM-dd"));
                            customDate.startDate = DateUtils.formatDate(calendar.getTime(),"yyyy-MM-dd");
                        }else if(now2 >= startT && !binding.startTimeText.getText().toString().contains("--")){
                            binding.endTimeText.setText(dateString);
                        }else {
                            binding.startTimeText.setText(dateString);
                            binding.endTimeText.setText(dateString);
                            customDate.startDate = dateString;
                        }
                    }
                    // Inside the anonymous subclass this closes the picker dialog, not the popup.
                    dismiss();
                }
            };
            Date nowDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nowDate);
            calendar.add(Calendar.DATE, -90);
            dateDialog.setDateRange("startTime", calendar.getTime(), nowDate);
            dateDialog.setDateRange("endTime", calendar.getTime(), nowDate);
        }

        // Must come before showPicker so the wheel opens on the date the field shows.
        syncDate(action);

        dateDialog.showPicker(action, dateDialog.beanMap.get(action));
        dateDialog.show();
    }

    private void updateStatus(String status) {
        // The net effect is that filter.status equals the argument, null included; the two status
        // views are then redrawn so only the matching one looks selected.
        if (filter.status == null || !filter.status.equals(status)) {
            filter.status = status;
        }

        binding.successView.setSelected("SUCCESS".equals(status));
        binding.notSuccessView.setSelected("NOT_SUCCESS".equals(status));
    }

    /**
     * Same scheme as updateStatus, applied to the three pay-type views.
     */
    private void updatePayType(String payType) {
        if (filter.payType == null || !filter.payType.equals(payType)) {
            filter.payType = payType;
        }

        binding.cashNowView.setSelected("cash_now".equals(payType));
        binding.freightCollectView.setSelected("freight_collect".equals(payType));
        binding.cashEveryMonthView.setSelected("cash_every_month".equals(payType));
    }

    private void refreshState() {
        // Uses type as an index into dateList, which is valid for 0 to 2; the field texts are not
        // rewritten here.
        if (filter.type != -1) {
            SelectDateEntity item = dateList.get(filter.type);
            textAdapter.setSelectedItem(item);
        } else {
            textAdapter.setSelectedItem(null);
        }
        binding.customDateLayout.setVisibility(
                filter.type == 2 ? View.VISIBLE : View.GONE
        );
        textAdapter.notifyDataSetChanged();
    }

    /**
     * Hiding clears the custom millisecond values and both field texts but keeps the startDate and
     * endDate strings, which showing again puts back.
     */
    private void toggleCustomDate(boolean isShow) {
        if (isShow) {
            binding.customDateLayout.setVisibility(View.VISIBLE);
            // Saved text is restored only when both custom dates exist; otherwise both fields show
            // the "--" placeholder.
            if (customDate.startDate != null && customDate.endDate != null) {
                binding.startTimeText.setText(customDate.startDate);
                binding.endTimeText.setText(customDate.endDate);
            } else {
                binding.startTimeText.setText("--");
                binding.endTimeText.setText("--");
            }
        } else {
            binding.customDateLayout.setVisibility(View.GONE);
            customDate.startTime = null;
            customDate.endTime = null;
            binding.startTimeText.setText("--");
            binding.endTimeText.setText("--");
        }
    }

    /**
     * With a filter present and the custom entry selected, both fields must hold days and the end
     * must not come before the start. A failed check shows a toast and leaves the popup open. A
     * null filter from reset passes straight through to onConfirm.
     */
    private void applyFilter() {
        // Save custom time
        if (filter != null) {
            if (textAdapter.getSelectedItem() != null && textAdapter.getSelectedItem().type == 2) {
                String startTime = binding.startTimeText.getText().toString().trim();
                String endTime = binding.endTimeText.getText().toString().trim();
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)
                        || startTime.contains("--") || endTime.contains("--")) {
                    ToastUtil.getInstance().showToast("请选择开始和结束时间");
                    return;
                } else if (endTime.compareTo(startTime) < 0) {
                    ToastUtil.getInstance().showToast("开始时间不可大于结束时间");
                    return;
                } else {
                    // Runs from the start of the first day to the end of the last, so both whole
                    // days are covered even when start and end are the same day.
                    filter.startTime = DateUtils.startOfDayMillis(
                            DateUtils.parseDate(startTime, "yyyy-MM-dd"),
                            0
                    );
                    filter.endTime = DateUtils.endOfDayMillis(
                            DateUtils.parseDate(endTime, "yyyy-MM-dd"),
                            0
                    );
                }
            }
            // Only startTime, status, payType and brand count here, so a filter with no real
            // choice is reported as null.
            if (filter.isEmpty()) {
                filter = null;
            }
        }
        // Closes the popup before notifying, and onConfirm may receive null.
        popupWindow.dismiss();
        onConfirm(filter);
    }

    public abstract void onConfirm(FilterParams filter);

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor, 0,0);
    }

    /**
     * Adopts the given filter object itself, or a new empty one when null, so later taps edit the
     * caller's object. The brand adapter is built on the first call; on later calls the
     * highlighted brand is looked up from filter.expressBrandCode before the new list is set.
     */
    public void showFilter(FilterParams filter, List<BillCodeSourceBean> sources) {
        if (filter != null) {
            this.filter = filter;
        } else {
            this.filter = new FilterParams();
        }

        if (iconAdapter == null) {
            iconAdapter = new SelectIconAndTextAdapter<BillCodeSourceBean>(context, sources, true) {
                @Override
                public void onItemClick(BillCodeSourceBean item) {
                    if (!item.equals(getSelectedItem())) {
                        setSelectedItem(item);
                        SendTaskSearchPopup.this.filter.expressBrandCode = item.expressBrandCode;
                    } else {
                        SendTaskSearchPopup.this.filter.expressBrandCode = null;
                        setSelectedItem(null);
                    }
                    notifyDataSetChanged();
                }
            };
            binding.iconRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            binding.iconRecycler.addItemDecoration(new RecyclerViewItemDecoration(
                    3,
                    ViewUtils.getDimenPixelSize(R.dimen.dp_10)
            ));
            binding.iconRecycler.setAdapter(iconAdapter);
        } else {
            iconAdapter.setSelectedItem(
                    findBrand(sources, this.filter.expressBrandCode)
            );
            iconAdapter.setData(sources);
        }

        ViewGroup.LayoutParams params = binding.iconRecycler.getLayoutParams();
        // More than 10 brands cap the grid at 250dp so the rest scrolls; 10 or fewer, or none, let
        // it wrap its content.
        if (!CollectionUtils.isEmptyCollection(sources) && sources.size() > 10) {
            params.height = ViewUtils.getDimenPixelSize(R.dimen.dp_250);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        binding.iconRecycler.setLayoutParams(params);

        // Redraws the date, status and pay-type views from the adopted filter.
        refreshState();
        updateStatus(this.filter.status);
        updatePayType(this.filter.payType);
    }

    /**
     * Marks the given bean for the end field with the given date and returns that same bean.
     */
    public SelectedWheelDateBean setEndTimeBean(SelectedWheelDateBean bean, Date endTime) {
        bean.action = "endTime";
        bean.date = endTime;
        return bean;
    }

    /**
     * 开始时间参数
     */
    public SelectedWheelDateBean setStartTimeBean(SelectedWheelDateBean bean,
                                                  Date startTime) {
        bean.action = "startTime";
        bean.date = startTime;
        return bean;
    }


    /**
     * Keeps the map's bean for this action when it has a date, otherwise starts a new one. It then
     * sets the bean's date from the field text parsed as yyyy-MM-dd and stores it back under the
     * action for showPicker to read.
     */
    public void syncDate(String action) {
        SelectedWheelDateBean bean = dateDialog.beanMap.get(action);
        if (bean == null || (bean != null && bean.date == null)) {
            bean = new SelectedWheelDateBean();
        }
        switch (action) {
            case "startTime":
                bean = setStartTimeBean(bean, DateUtils.parseDate(binding.startTimeText.getText().toString(), "yyyy-MM-dd"));
                break;
            case "endTime":
                bean = setEndTimeBean(bean, DateUtils.parseDate(binding.endTimeText.getText().toString(), "yyyy-MM-dd"));
                break;
        }
        dateDialog.beanMap.put(action, bean);

    }

    public static class FilterParams {
        /**
         * -1 means no date choice; 0, 1 and 2 are today, yesterday and custom, matching the
         * dateList positions.
         */
        public int type = -1; // "time range type" [-1, 0, 1, 2]

        public Long startTime;
        public Long endTime;

        public String status; // ["SUCCESS", "NOT_SUCCESS"]
        public String payType; // ["cash_now", "freight_collect", "cash_every_month"]
        public String expressBrandCode;

        /**
         * type and endTime are not checked; ranges picked in this popup set startTime together
         * with endTime.
         */
        public boolean isEmpty() {
            return startTime == null &&
                    status == null &&
                    payType == null &&
                    expressBrandCode == null;
        }
    }
}
