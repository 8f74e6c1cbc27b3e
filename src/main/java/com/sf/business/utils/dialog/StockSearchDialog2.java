/*
 * A filter panel for stock search with date presets and an optional custom start-to-end range,
 * express companies, and product, service and category choices. Its result reaches the subclass
 * through onConfirm. The caller first runs bindParams, which adopts or creates a SearchParams
 * object and seeds each list's selection from it; item clicks then write straight into that same
 * object. Confirm checks a custom range, gathers the selected express codes and passes the params
 * on, or null when nothing is set. The custom range is edited through a lazily built
 * CustomDateDispatchDialog, whose per-action beans are filled from the current time labels.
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

public abstract class StockSearchDialog2 extends AlertDialog {

    private final Context context;
    private final PopupStockSearchBinding binding;
    private SelectTextAdapter<SelectDateEntity> dateAdapter;
    /**
     * 快递公司列表
     */
    private List<ExpressInfoBean> expressList = new ArrayList<>();
    private List<SelectDateEntity> dateList;
    /**
     * This is the fifth date option, type 4. Its startDate and endDate strings keep the last
     * picked custom times between shows.
     */
    private final SelectDateEntity customDateEntity = new SelectDateEntity(4, "自定义");
    /**
     * These hold the last values passed to showTip, which are forwarded to the picker through
     * setRangeRule.
     */
    private int tipType;
    private String tipText;
    private SelectTextAdapter<DictTypeBean> productAdapter;
    private SelectTextAdapter<DictTypeBean> serviceAdapter;
    private SelectIconAndTextAdapter<ExpressInfoBean> expressAdapter;
    /**
     * This is the caller's SearchParams object or a fresh one set by bindParams. Item clicks
     * mutate it directly, and confirm or reset may set it to null.
     */
    private SearchParams params;
    /**
     * Built on first use and set back to null by reset, so the next picker starts with new ranges
     * and an empty beanMap.
     */
    private CustomDateDispatchDialog datePicker;
    /**
     * Kept so bindParams can relabel the storage-age preset.
     */
    private SelectDateEntity storageDateEntity;
    private SelectTextAdapter<DictTypeBean> categoryAdapter;

    public StockSearchDialog2(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        binding = (PopupStockSearchBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.popup_stock_search, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1F, 0.7F, Gravity.TOP);
        // initListeners also builds the date options, so dateAdapter exists before bindParams or
        // confirmSearch can use it.
        initListeners();
    }

    private void confirmSearch() {
        // When params is null, as after reset, all checks are skipped and onConfirm receives null.
        if (params != null) {
            // Type 4 is the custom option. Its times are read from the labels only here, while
            // presets copied their ranges when they were tapped.
            if (dateAdapter.getSelectedItem() != null && dateAdapter.getSelectedItem().type == 4) {
                // The labels hold "yyyy-MM-dd HH:mm". Because that format is fixed-width,
                // comparing the strings gives the same order as comparing the times, which the
                // end-before-start check below relies on.
                String startTime = binding.tvStartTime.getText().toString().trim();
                String endTime = binding.tvEndTime.getText().toString().trim();
                // 校验时间不能为空
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || binding.tvStartTime.getText().toString().contains("--")
                        || binding.tvEndTime.getText().toString().trim().contains("--")) {
                    ToastUtil.getInstance().showToast("请选择开始和结束时间");
                    return;
                }
                // 校验前面的时间不能大于后面的时间
                if (endTime.compareTo(startTime) < 0) {
                    ToastUtil.getInstance().showToast("开始时间不可大于结束时间");
                    return;
                }
                Date startDate = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm");
                Date endDate = DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm");
                long daysBetween = DateUtils.daysBetween(startDate, endDate);
                // A span that DateUtils.daysBetween counts as more than 31 is rejected, and the
                // dialog stays open.
                if (daysBetween > 31) {
                    ToastUtil.getInstance().showToast("时间跨度最长支持31天");
                    return;
                }

                // Params hold epoch milliseconds, not the label text.
                params.startTime = DateUtils.toMillis(startDate);
                params.endTime = DateUtils.toMillis(endDate);
            }

            // The codes are rebuilt from the express items' selected flags on every confirm, so
            // toggles made in the grid take effect here.
            params.expressCodes = collectSelectedCodes();
            // isUnset looks at startTime, the three codes and the express list. When all are
            // empty, params becomes null so the caller sees no filter.
            if (params.isUnset()) params = null;
        }
        // The dialog closes before onConfirm runs, on every path that gets this far.
        dismiss();
        onConfirm(params);
    }

    public abstract void onConfirm(SearchParams params);

    /**
     * Returns the first item whose dictValue equals value. A null value or an empty list gives
     * null, which clears the adapter's selection.
     */
    private DictTypeBean findDictByValue(List<DictTypeBean> list, String value) {
        if (value == null || CollectionUtils.isEmptyCollection(list)) return null;
        for (DictTypeBean item : list) {
            if (value.equals(item.dictValue)) return item;
        }
        return null;
    }

    /**
     * Returns a new list on each call, holding the code of each selected express item, in list
     * order.
     */
    private List<String> collectSelectedCodes() {
        List<String> ids = new ArrayList<>();
        if (CollectionUtils.isEmptyCollection(expressList)) return ids;
        for (ExpressInfoBean item : expressList) {
            if (item.isSelected()) ids.add(item.code);
        }
        return ids;
    }

    /**
     * Each option's type equals its index in dateList (0 to 4), which syncDateSelection relies on.
     * The preset ranges are taken from the clock once, when the dialog is built.
     */
    private void initDateOptions() {
        dateList = new ArrayList<>();
        Date date = new Date();
        dateList.add(new SelectDateEntity(0, "今天", DateUtils.startOfDayMillis(date, 0), DateUtils.endOfDayMillis(date, 0)));
        dateList.add(new SelectDateEntity(1, "昨天", DateUtils.startOfDayMillis(date, -1), DateUtils.endOfDayMillis(date, -1)));
        dateList.add(new SelectDateEntity(2, "前天", DateUtils.startOfDayMillis(date, -2), DateUtils.endOfDayMillis(date, -2)));
        // Runs from the start of the day 90 days ago to the end of the day 5 days ago.
        storageDateEntity = new SelectDateEntity(3, "入库超5天", DateUtils.startOfDayMillis(date, -90), DateUtils.endOfDayMillis(date, -5));
        dateList.add(storageDateEntity);
        dateList.add(customDateEntity);

        dateAdapter = new SelectTextAdapter<SelectDateEntity>(context, dateList, true) {
            @Override
            public void onItemClick(SelectDateEntity item) {
                // Tapping the selected option again deselects it. The custom times are cleared,
                // params loses its dates, and dateType returns to -1.
                if (item.equals(getSelectedItem())) {
                    setCustomDateVisible(false);
                    showTip(-1, "*时间跨度最长支持31天");
                    customDateEntity.startTime = customDateEntity.endTime = null;
                    params.startTime = params.endTime = null;
                    params.dateType = -1;
                    setSelectedItem(null);
                } else {
                    setSelectedItem(item);
                    // The custom option only shows the time fields and its tip (type 2). Its dates
                    // are taken from the labels at confirm.
                    if (item.type == 4) {
                        setCustomDateVisible(true);
                        showTip(2, "*时间跨度最长支持31天");
                    } else {
                        setCustomDateVisible(false);
                        showTip(-1, "*时间跨度最长支持31天");
                        // A preset copies its precomputed range into params at once.
                        params.startTime = item.startTime;
                        params.endTime = item.endTime;
                    }
                    params.dateType = item.type;

                }
                // Refreshes every row so the old and new selections both redraw.
                notifyDataSetChanged();
            }
        };

        binding.rvDate.setLayoutManager(new CustomGridLayoutManager(context, 3) {
            @Override
            public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        });
        // A three-column grid with dp_10 spacing, the same layout as the other choice lists.
        binding.rvDate.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
        binding.rvDate.setAdapter(dateAdapter);
    }

    private void initListeners() {
        // 初始化时间选项
        initDateOptions();

        // Reset clears every selection, drops the picker and params, and then runs confirmSearch.
        // With params null, that closes the dialog and calls onConfirm(null).
        binding.tvReset.setOnClickListener(v -> {
            if (expressAdapter != null) expressAdapter.setSelectedItem(null);
            if (serviceAdapter != null) serviceAdapter.setSelectedItem(null);
            if (categoryAdapter != null) categoryAdapter.setSelectedItem(null);
            // productAdapter's selection is not cleared here; it is only redrawn.
            if (productAdapter != null) productAdapter.notifyDataSetChanged();
            setCustomDateVisible(false);
            datePicker = null;
            params = null;
            clearExpressSelection();
            collectSelectedCodes().clear();
            confirmSearch();
        });
        binding.tvConfirm.setOnClickListener(v1 -> confirmSearch());
        binding.tvClose.setOnClickListener(v -> dismiss());
        //  开始时间
        binding.tvStartTime.setOnClickListener(v -> showDatePicker("startTime"));
        //  结束时间
        binding.tvEndTime.setOnClickListener(v -> showDatePicker("endTime"));
    }

    private void clearExpressSelection() {
        for (ExpressInfoBean item : expressList) {
            if (item.isSelected()) {
                item.setSelected(false);
            }
        }
    }

    /**
     * action is "startTime" or "endTime" and picks both the bean in beanMap and the label the
     * result is written to.
     */
    private void showDatePicker(String action) {
        if (datePicker == null) {
            datePicker = new CustomDateDispatchDialog(context) {
                @Override
                protected void onDateConfirmed(String action, String date) {
                    // UI处理
                    if (action.equals("startTime")) {
                        binding.tvStartTime.setText(date);
                        customDateEntity.startDate = date;
                    } else {
                        customDateEntity.endDate = date;
                        binding.tvEndTime.setText(date);
                    }
                    dismiss();
                }

            };
            // Start times can be chosen from the start of the day 90 days ago up to the start of
            // today. End times use end-of-day bounds over the same days.
            datePicker.setPickerRange("startTime", DateUtils.startOfDay(new Date(), -90), DateUtils.startOfDay(new Date(), 0));
            datePicker.setPickerRange("endTime", DateUtils.endOfDay(new Date(), -90), DateUtils.endOfDay(new Date(), 0));
        }
        // fillPickerBean must run first so beanMap holds a bean for this action before
        // bindDateBean reads it.
        fillPickerBean(action);
        datePicker.setRangeRule(tipType, tipText);
        datePicker.bindDateBean(action, datePicker.beanMap.get(action));
        datePicker.show();
    }

    /**
     * Needs params to be set and relies on dateType matching a dateList index: for example,
     * dateType 3 selects the storage-age preset and -1 selects nothing.
     */
    private void syncDateSelection() {
        if (params.dateType != -1) {
            SelectDateEntity first = dateList.get(params.dateType);
            dateAdapter.setSelectedItem(first);
        } else {
            dateAdapter.setSelectedItem(null);
        }
        binding.llCustomTime.setVisibility(params.dateType == 4 ? View.VISIBLE : View.GONE);
        // For type 4, params must hold both times, because they are formatted back into the
        // labels.
        if (params.dateType == 4) {
            binding.tvStartTime.setText(DateUtils.formatMillis(params.startTime, "yyyy-MM-dd HH:mm"));
            binding.tvEndTime.setText(DateUtils.formatMillis(params.endTime, "yyyy-MM-dd HH:mm"));
        }
        dateAdapter.notifyDataSetChanged();
    }

    /**
     * When shown with no stored dates, both labels fall back to "--". confirmSearch and
     * fillPickerBean both treat "--" as unset.
     */
    private void setCustomDateVisible(boolean show) {
        if (show) {
            binding.llCustomTime.setVisibility(View.VISIBLE);
            // Both stored strings must exist; if only one does, both labels show "--".
            if (customDateEntity.startDate == null || customDateEntity.endDate == null) {
                binding.tvStartTime.setText("--");
                binding.tvEndTime.setText("--");
            } else {
                binding.tvStartTime.setText(customDateEntity.startDate);
                binding.tvEndTime.setText(customDateEntity.endDate);
            }
        } else {
            binding.llCustomTime.setVisibility(View.GONE);
            // Hiding clears the custom times but keeps startDate and endDate, so selecting custom
            // again shows the last picked strings.
            customDateEntity.startTime = null;
            customDateEntity.endTime = null;
            binding.tvStartTime.setText("--");
            binding.tvEndTime.setText("--");
        }
    }

    /**
     * Fills the given bean in place and returns the same object.
     */
    public SelectedWheelDateBean fillEndTime(SelectedWheelDateBean bean, Date date) {
        bean.action = "endTime";
        bean.date = date;
        return bean;
    }

    public SelectedWheelDateBean fillStartTime(SelectedWheelDateBean bean, Date date) {
        bean.action = "startTime";
        bean.date = date;
        return bean;
    }

    /**
     * 显示或隐藏时间提示
     *
     * @param type 1 或 2 时显示提示，其余隐藏
     * @param text 提示
     */
    public void showTip(int type, String text) {
        // The type and text are stored even when the tip is hidden, and the text is always set.
        tipType = type;
        tipText = text;

        if (type != 1 && type != 2) {
            binding.tvTimeTip.setVisibility(View.GONE);
        } else {
            binding.tvTimeTip.setVisibility(View.VISIBLE);
        }

        binding.tvTimeTip.setText(text);
    }

    // 填充已选时间日期
    public void fillPickerBean(String current) {
        // A stored bean is reused only if it already has a date; otherwise a fresh bean replaces
        // it.
        SelectedWheelDateBean bean = datePicker.beanMap.get(current);
        if (bean == null || (bean != null && bean.date == null))
            bean = new SelectedWheelDateBean();

        switch (current) {
            case "startTime":
                Date now = new Date();
                String text = binding.tvStartTime.getText().toString();
                // An empty or "--" label defaults to the start of today. Otherwise the label is
                // parsed in the same pattern that confirmSearch uses.
                Date date = "--".equals(text) || TextUtils.isEmpty(text) ? DateUtils.startOfDay(now, 0) : DateUtils.parseDate(text, "yyyy-MM-dd HH:mm");
                fillStartTime(bean, date);
                break;
            case "endTime":
                Date now1 = new Date();
                String text1 = binding.tvEndTime.getText().toString();
                // The end time defaults to the end of today instead.
                Date date1 = "--".equals(text1) || TextUtils.isEmpty(text1) ? DateUtils.endOfDay(now1, 0) : DateUtils.parseDate(text1, "yyyy-MM-dd HH:mm");
                fillEndTime(bean, date1);
                break;
        }
        // The bean is stored back even for an action other than the two cases above, in which case
        // its date is left as it was.
        datePicker.beanMap.put(current, bean);
    }

    /**
     * dateType is -1 for no date option, or 0 to 4 for an index into the date options. isUnset
     * ignores endTime and dateType.
     */
    public static class SearchParams {
        public Long startTime;
        public Long endTime;
        public List<String> expressCodes;
        public String productCode, categoryCode, serviceCode;
        public int dateType = -1;

        public boolean isUnset() {
            return startTime == null && productCode == null
                    && categoryCode == null && serviceCode == null &&
                    CollectionUtils.isEmptyCollection(expressCodes);
        }
    }

    /**
     * Must run before the dialog is shown. params may be null. productList and userTypeList must
     * be non-null when isAllStockStatus is true, and serviceList when showQstService is true,
     * because isEmpty is called on them.
     */
    public void bindParams(SearchParams params,List<ExpressInfoBean> list, boolean isAllStockStatus, boolean showQstService, List<DictTypeBean> productList, List<DictTypeBean> serviceList, List<DictTypeBean> userTypeList) {
        if (params != null) this.params = params;
        else this.params = new SearchParams();

        // The contents are replaced rather than the field, so the express adapter keeps the same
        // list object.
        CollectionUtils.replaceList(expressList, list);
        // Marks each express item whose code appears in params.expressCodes. Items whose code is
        // not listed keep the selected flag they already carry.
        if (!CollectionUtils.isEmptyCollection(this.params.expressCodes) && !CollectionUtils.isEmptyCollection(list)) {
            for (ExpressInfoBean info : expressList) {
                for (String code : this.params.expressCodes) {
                    if (code.equals(info.code)) info.setSelected(true);
                }
            }
        }

        //  常用快递
        if (expressAdapter == null) {
            // Built on the first bind only; later binds pass the refilled list through setData.
            expressAdapter = new SelectIconAndTextAdapter<ExpressInfoBean>(context, expressList, true, true) {
                @Override
                public void onItemClick(ExpressInfoBean item) {
                    // Each tap flips one item, so several express companies can be selected at
                    // once.
                    item.setSelected(!item.isSelected());
                    notifyDataSetChanged();
                }
            };
            // The grid does not scroll vertically on its own.
            binding.rvExpress.setLayoutManager(new GridLayoutManager(context, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            binding.rvExpress.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            binding.rvExpress.setAdapter(expressAdapter);
        } else {
            expressAdapter.setData(expressList);
        }

        // 入库时效
        storageDateEntity.describe = isAllStockStatus ? "入库超五天" : "五天前";

        // Runs after params is set, so the date grid and custom labels reflect the bound dateType.
        syncDateSelection();
        binding.rvProduct.setVisibility(isAllStockStatus ? View.VISIBLE : View.GONE);
        binding.tvProductTitle.setVisibility(isAllStockStatus ? View.VISIBLE : View.GONE);
        binding.tvCategoryTitle.setVisibility(isAllStockStatus ? View.VISIBLE : View.GONE);
        binding.rvCategory.setVisibility(isAllStockStatus ? View.VISIBLE : View.GONE);

        // The product grid is only built when it is shown and has items; otherwise any existing
        // adapter is left as it was.
        if (isAllStockStatus && !productList.isEmpty()) {
            if (productAdapter == null) {
                productAdapter = new SelectTextAdapter<DictTypeBean>(context, productList, true) {
                    @Override
                    public void onItemClick(DictTypeBean item) {
                        if (!item.equals(getSelectedItem())) {
                            setSelectedItem(item);
                            // Tapping a new item stores its dictValue. Tapping the selected item
                            // again clears the selection and stores an empty string, not null.
                            StockSearchDialog2.this.params.productCode = item.dictValue;
                        } else {
                            setSelectedItem(null);
                            StockSearchDialog2.this.params.productCode = "";
                        }
                        notifyDataSetChanged();
                    }
                };
                binding.rvProduct.setLayoutManager(new CustomGridLayoutManager(context, 3));
                binding.rvProduct.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
                // The selection is restored from params before the adapter is attached, so the
                // first draw already shows it.
                productAdapter.setSelectedItem(findDictByValue(productList, this.params.productCode));
                binding.rvProduct.setAdapter(productAdapter);
            } else {
                productAdapter.setSelectedItem(findDictByValue(productList, this.params.productCode));
                productAdapter.setData(productList);
            }
        }

        binding.rvService.setVisibility(showQstService ? View.VISIBLE : View.GONE);
        binding.tvServiceTitle.setVisibility(showQstService ? View.VISIBLE : View.GONE);

        // The service grid follows the same rules as the product grid, writing to serviceCode.
        if (showQstService && !serviceList.isEmpty()) {
            if (serviceAdapter == null) {
                serviceAdapter = new SelectTextAdapter<DictTypeBean>(context, serviceList, true) {
                    @Override
                    public void onItemClick(DictTypeBean item) {
                        if (!item.equals(getSelectedItem())) {
                            setSelectedItem(item);
                            StockSearchDialog2.this.params.serviceCode = item.dictValue;
                        } else {
                            setSelectedItem(null);
                            StockSearchDialog2.this.params.serviceCode = "";
                        }
                        notifyDataSetChanged();
                    }
                };
                binding.rvService.setLayoutManager(new CustomGridLayoutManager(context, 3));
                binding.rvService.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
                serviceAdapter.setSelectedItem(findDictByValue(serviceList, this.params.serviceCode));
                binding.rvService.setAdapter(serviceAdapter);
            } else {
                serviceAdapter.setSelectedItem(findDictByValue(serviceList, this.params.serviceCode));
                serviceAdapter.setData(serviceList);
            }
        }

        // The category grid is filled from userTypeList and writes to categoryCode, under the same
        // toggle rules as the product grid.
        if (isAllStockStatus && !userTypeList.isEmpty()) {
            if (categoryAdapter == null) {
                categoryAdapter = new SelectTextAdapter<DictTypeBean>(context, userTypeList, true) {
                    @Override
                    public void onItemClick(DictTypeBean item) {
                        if (!item.equals(getSelectedItem())) {
                            setSelectedItem(item);
                            StockSearchDialog2.this.params.categoryCode = item.dictValue;
                        } else {
                            setSelectedItem(null);
                            StockSearchDialog2.this.params.categoryCode = "";
                        }
                        notifyDataSetChanged();
                    }
                };
                binding.rvCategory.setLayoutManager(new CustomGridLayoutManager(context, 3));
                binding.rvCategory.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
                categoryAdapter.setSelectedItem(findDictByValue(userTypeList, this.params.categoryCode));
                binding.rvCategory.setAdapter(categoryAdapter);
            } else {
                categoryAdapter.setSelectedItem(findDictByValue(userTypeList, this.params.categoryCode));
                categoryAdapter.setData(userTypeList);
            }
        }
    }
}
