/*
 * A bottom sheet that lists a customer's parcels waiting for checkout and, separately, any
 * suspected parcels, and drives a "one-key light" button that can show a per-second countdown.
 * Callers fill it through bindOrders. After that, filterMaybeOrders, updateMaybeOrderInfo and
 * setMaybeOrderCallback act on the suspected-parcel adapter, which exists only once bindOrders has
 * seen a non-empty suspected list. Subclasses supply onOutConfirm and onOneKeyLight. bindOrders
 * and startLightCountDown share the one countDownTimer field, so each replaces the other's running
 * countdown. stopTimers cancels that timer and the adapter's own timers.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.adapter.OutMaybeBillAdapter;
import com.sf.business.module.adapter.OutOrderListAdapter;
import com.sf.business.module.adapter.ActionListener;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.utils.dialog.areadiaginner.NoScrollListView;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;

import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BottomBillListDialog extends BaseDialog {
    private NoScrollListView autoMenuList;/*自动识别运单列表*/
    private NoScrollListView maybeMenuList;/*疑似包裹列表*/

    private OutOrderListAdapter waitAdapter;
    private OutMaybeBillAdapter maybeAdapter;

    private Context context;

    private TextView titleView;
    private TextView outButton;

    private TextView cancelButton;

    private ImageView statusIcon;

    private TextView promptView, customerNameView;

    private RelativeLayout maybeLayout, waitLayout;

    private LinearLayout oneKeyLightLayout;
    private TextView oneKeyLightButton;

    private CountDownTimer countDownTimer;

    public BottomBillListDialog(Context context) {
        super(context, 1f, 0.6f, Gravity.BOTTOM, false, false);
        // With cancelable off, the back key does not close the sheet, so the cancel button, which
        // also stops the timers, is the in-dialog way out.
        setCancelable(false);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_buttom_bill_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        autoMenuList = view.findViewById(R.id.lvAutoMenus);
        maybeMenuList = view.findViewById(R.id.lvMaybeMenus);
        titleView = view.findViewById(R.id.tvTitle);
        outButton = view.findViewById(R.id.tvOut);
        statusIcon = view.findViewById(R.id.ivStatusIcon);
        promptView = view.findViewById(R.id.tvPrompt);
        customerNameView = view.findViewById(R.id.tv_customer_name);
        maybeLayout = view.findViewById(R.id.rlMaybe);
        waitLayout = view.findViewById(R.id.rlWait);

        oneKeyLightLayout = view.findViewById(R.id.ll_one_key_light);
        oneKeyLightButton = view.findViewById(R.id.tv_one_key_light);

        outButton.setSelected(true);
        outButton.setText("一键出库");

        cancelButton = view.findViewById(R.id.tvCancel);

        // Dismissing alone would leave the countdown ticking and writing to the hidden button, so
        // the timers are stopped in the same click.
        cancelButton.setOnClickListener(v -> {
            dismiss();
            stopTimers();
        });

        outButton.setOnClickListener(v -> onOutConfirm());
    }

    @Override
    protected void onItemClick(int pos) {
    }

    public void onSelectIndex(int pos) {
    }

    /**
     * 停计时器轮询任务
     */
    protected void stopTimers() {
        // Either may still be unset: no countdown has started, or bindOrders never received
        // suspected parcels.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (maybeAdapter != null) {
            maybeAdapter.cancelAllTimers();
        }
    }

    protected abstract void onOutConfirm();

    /**
     * 一键亮灯
     */
    protected abstract void onOneKeyLight(List<OutOrderDetail> list);

    public void setMaybeOrderCallback(ActionListener<OutOrderDetail> listener) {
        // This does nothing until bindOrders has created the suspected adapter, so call it after a
        // bind that had suspected parcels.
        if (maybeAdapter != null) {
            maybeAdapter.setOnOperateListener(listener);
        }
    }

    public void updateMaybeOrderInfo(String mailNo, String lightCode, String expireTime) {
        if (maybeAdapter != null) {
            maybeAdapter.updateLightBar(mailNo, lightCode, expireTime);
        }
    }

    /**
     * 按过期时间（秒）开始亮灯倒计时
     */
    public void startLightCountDown(String expireTime, String colorKey) {
        // expireTime is epoch seconds as a decimal string, and a non-numeric value throws
        // NumberFormatException. For example, "120" becomes 120000 ms, which lies in the past, so
        // the method returns and leaves any running countdown and the button untouched.
        long expireMillis = Long.parseLong(expireTime) * 1000L;
        if (expireMillis < System.currentTimeMillis()) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer runs for the remaining milliseconds and ticks every second. Integer division
        // truncates, so 45300 ms left shows the colour text followed by "45S".
        countDownTimer = new CountDownTimer(expireMillis - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                oneKeyLightButton.setText(FlashLampManager.getColorTextWithKey(colorKey) + millisUntilFinished / 1000 + "S");
                oneKeyLightButton.setTextColor(ViewUtils.getColor3(FlashLampManager.getColorWithKey(colorKey)));
                oneKeyLightButton.setBackgroundResource(WarehouseBean.matchLightColorBg(colorKey));
            }

            @Override
            public void onFinish() {
                // Restoring the exact default label matters because the click handler set in
                // bindOrders fires onOneKeyLight only when the text equals it. The button
                // therefore acts only while no countdown is shown.
                oneKeyLightButton.setBackgroundResource(R.drawable.shape_one_key_light_btn_bg);
                oneKeyLightButton.setTextColor(ViewUtils.getColor3(R.color.home_text_normal_color));
                oneKeyLightButton.setText("一键亮灯");
            }
        }.start();
    }

    public void filterMaybeOrders(String mailNo) {
        if (maybeAdapter != null) {
            // After the bill is removed, the prompt is rebuilt from the adapter's new count. At
            // zero, only the surrounding layout is hidden.
            maybeAdapter.removeBill(mailNo);
            if (maybeAdapter.getCount() > 0) {
                maybeLayout.setVisibility(View.VISIBLE);
                promptView.setText(String.format("该用户存在%s个疑似包裹，出库请仔细核对个人信息", maybeAdapter.getCount()));
            } else {
                maybeLayout.setVisibility(View.GONE);
            }
        }
    }

    public void bindOrders(List<OutOrderDetail> waitDatas, List<OutOrderDetail> maybeDatas, String currentMobile, QueryOutOrder.Result result) {
        // waitAdapter and the light scan below both use allDatas, the list that replaceList fills
        // from waitDatas.
        List<OutOrderDetail> allDatas = new ArrayList<>();
        CollectionUtils.replaceList(allDatas, waitDatas);

        if (!CollectionUtils.isEmptyCollection(maybeDatas)) {
            maybeLayout.setVisibility(View.VISIBLE);
            maybeMenuList.setVisibility(View.VISIBLE);
            promptView.setText(String.format("该用户存在%s个疑似包裹，出库请仔细核对个人信息", maybeDatas.size()));
            // The adapter is created on the first bind that has suspected parcels and reused
            // afterwards, with only its items replaced.
            if (maybeAdapter == null) {
                maybeAdapter = new OutMaybeBillAdapter(maybeDatas, context);
                maybeMenuList.setAdapter(maybeAdapter);
            } else {
                maybeAdapter.setItems(maybeDatas);
                maybeAdapter.notifyDataSetChanged();
            }
        } else {
            maybeLayout.setVisibility(View.GONE);
            maybeMenuList.setVisibility(View.GONE);
        }

        if (!CollectionUtils.isEmptyCollection(allDatas)) {
            waitLayout.setVisibility(View.VISIBLE);
            autoMenuList.setVisibility(View.VISIBLE);
            // The header drops the name when it is empty. With name "A", mobile "B" and 3 parcels
            // it reads "A B 共3件待出库包裹"; with no name it reads "B 共3件待出库包裹". result.currentWaybill
            // must be non-null whenever allDatas is non-empty.
            customerNameView.setText(String.format("%s共%s件待出库包裹", TextUtils.isEmpty(result.currentWaybill.customerName) ?
                    String.format("%s ", result.currentWaybill.customerMobile) :
                    String.format("%s %s ", result.currentWaybill.customerName, result.currentWaybill.customerMobile), allDatas.size()));

            if (waitAdapter == null) {
                waitAdapter = new OutOrderListAdapter(allDatas, context);
                autoMenuList.setAdapter(waitAdapter);
            } else {
                waitAdapter.setItems(allDatas);
                waitAdapter.notifyDataSetChanged();
            }

        } else {
            waitLayout.setVisibility(View.GONE);
            autoMenuList.setVisibility(View.GONE);
        }
        //筛选亮灯包裹，并判断过期时间是否一致
        List<OutOrderDetail> lightList = new ArrayList<>();
        // expireTime holds the expiry shared by the lit parcels. hasExpireTime turns false as soon
        // as one lit parcel's expiry differs from it.
        long expireTime = 0;
        boolean hasExpireTime = true;
        for (int i = 0; i < allDatas.size(); i++) {
            OutOrderDetail bean = allDatas.get(i);
            // A parcel counts as lit when its remark yields a non-empty light-bar code. Only lit
            // parcels enter lightList and take part in the expiry check.
            if (!TextUtils.isEmpty(RemarkEntity.getLightBarCode(bean.remark))) {
                // A zero expiry leaves the slot open, so the next lit parcel's expiry is adopted
                // rather than compared.
                if (expireTime == 0) {
                    expireTime = RemarkEntity.getLightBarExpireTime(bean.remark);
                } else {
                    if (expireTime != RemarkEntity.getLightBarExpireTime(bean.remark)) {
                        hasExpireTime = false;
                    }
                }
                lightList.add(bean);
            }
        }
        if (lightList.size() > 0) {
            oneKeyLightLayout.setVisibility(View.VISIBLE);
            // A countdown starts only when every lit parcel shares one expiry that is still ahead.
            // Here the expiry is compared with System.currentTimeMillis() as milliseconds, whereas
            // startLightCountDown takes seconds.
            if (hasExpireTime && expireTime > System.currentTimeMillis()) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(Long.valueOf(expireTime) - System.currentTimeMillis(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // All lit parcels share the expiry, so the first one's remark supplies the
                        // colour text, text colour and background for the whole group.
                        oneKeyLightButton.setText(RemarkEntity.getLightColorText(lightList.get(0).remark) + millisUntilFinished / 1000 + "S");
                        oneKeyLightButton.setTextColor(ViewUtils.getColor3(RemarkEntity.getLightColor(lightList.get(0).remark)));
                        oneKeyLightButton.setBackgroundResource(RemarkEntity.getLightColorBg(lightList.get(0).remark));
                    }

                    @Override
                    public void onFinish() {
                        oneKeyLightButton.setBackgroundResource(R.drawable.shape_one_key_light_btn_bg);
                        oneKeyLightButton.setTextColor(ViewUtils.getColor3(R.color.home_text_normal_color));
                        oneKeyLightButton.setText("一键亮灯");
                    }
                }.start();
            } else {
                // When the expiries are mixed or already past, any running countdown is cancelled
                // and the default label is shown, so the button becomes clickable again.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                oneKeyLightButton.setBackgroundResource(R.drawable.shape_one_key_light_btn_bg);
                oneKeyLightButton.setTextColor(ViewUtils.getColor3(R.color.home_text_normal_color));
                oneKeyLightButton.setText("一键亮灯");
            }
        } else {
            oneKeyLightLayout.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this bind's lightList. While the
        // label shows seconds, the text check ignores taps, and the debounced listener guards
        // against rapid double taps.
        oneKeyLightButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if ("一键亮灯".equals(oneKeyLightButton.getText().toString())) {
                    onOneKeyLight(lightList);
                }
            }
        });
    }
}
