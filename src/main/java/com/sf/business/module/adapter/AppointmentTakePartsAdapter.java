/*
 * Binds each reservation assembly into a card that shows the customer, the reserved time, the
 * package count, a nested list of waybills, and optional type, privacy and address labels. While
 * binding, it collects the waybills that carry a light-bar code. When all of them share one expiry
 * that is still in the future, a per-holder CountDownTimer rewrites the light-bar label every
 * second. In every other case the label is static. Timers are also kept in a SparseArray so that
 * cancelTimers can stop them together. Button taps reach the ItemClickListener with action codes 0
 * to 3, and light-bar taps reach OnLightBarClickListener with the collected waybills.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.scrowWarehouse.MorePackageWaybillBean;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WaybillReservationAssembly;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterAppointmentTakePartsBinding;
import com.sf.tracer.ClickTracer;

import app.util2.DateUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 包裹预约列表
 */
public class AppointmentTakePartsAdapter extends BaseRecyclerAdapter<AppointmentTakePartsAdapter.TakePartsViewHolder> {
    private List<WaybillReservationAssembly> assemblies;
    private ItemClickListener<WaybillReservationAssembly> assemblyListener;
    private OnLightBarClickListener clickListener;
    /**
     * Keyed by the light-bar label view's hashCode, so when a holder is rebound, its new timer
     * replaces the entry for the same view instead of adding a second one.
     */
    private SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();

    /**
     * loadMore is false, so the base adapter never appends a footer row and getItemCount equals
     * the assembly count.
     */
    public AppointmentTakePartsAdapter(Context context, List<WaybillReservationAssembly> assemblies) {
        super(context, false);
        this.assemblies = assemblies;
    }

    @ClickTracer
    private void onPackageClick(int position, String data, WaybillReservationAssembly item) {
        // data is one of the literal codes set by the holder: "0" for btnZero, "1" for btnOne, "2"
        // for btnTwo and "3" for the privacy label. The holder calls this only after checking that
        // the listener and the assembly are non-null.
        assemblyListener.onPositionItem(position, Integer.parseInt(data), item);
    }

    @Override
    public int getDataCount() {
        return assemblies != null ? assemblies.size() : 0;
    }

    /**
     * 取消所有倒计时
     */
    public void cancelTimers() {
        // The map is created at field initialisation, so this only returns early if it was set to
        // null elsewhere.
        if (countDownTimers == null) {
            return;
        }
        // Walks the SparseArray by index and looks each timer up by its key. Entries are cancelled
        // but left in the map, so calling this again is harmless.
        for (int i = 0; i < countDownTimers.size(); i++) {
            CountDownTimer timer = countDownTimers.get(countDownTimers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public void bindItem(@NonNull TakePartsViewHolder holder, int position) {
        // The holder keeps the item and its position because its click listeners, set once in the
        // constructor, read these fields at tap time.
        WaybillReservationAssembly assembly = assemblies.get(position);
        holder.assembly = assembly;
        holder.position = position;
        // With a mobile "M" and a name "N" the label reads "M N". With an empty name it shows the
        // mobile alone.
        String name = (!TextUtils.isEmpty(assembly.customerName)) ? assembly.customerMobile + " " + assembly.customerName : assembly.customerMobile;
        holder.binding.tvCustomerName.setText(name);
        holder.binding.tvTime.setText(DateUtils.formatWithDayLabel(assembly.subscribeDate.longValue(), "HH:mm"));
        // The waybill count is inserted into an HTML string with a coloured font span. For
        // example, three waybills put "3" in the highlighted span.
        holder.binding.tvPackageCount.setText(Html.fromHtml(String.format("共<font color='#F5A623'> %s个 </font>包裹", assembly.waybillInfos.size())));
        // A fresh nested adapter is created on every bind, so the inner list always reflects this
        // assembly's waybills.
        holder.binding.recyclerView.setAdapter(new MorePackageWaybillAdapter(context, assembly.waybillInfos));
        if (!TextUtils.isEmpty(assembly.subscribeTypeName)) {
            holder.binding.tvSubscribeType.setVisibility(View.VISIBLE);
            holder.binding.tvSubscribeType.setText(assembly.subscribeTypeName);
        } else {
            holder.binding.tvSubscribeType.setVisibility(View.GONE);
        }
        if (assembly.privacyWaybillNum > 0) {
            holder.binding.tvPrivacy.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvPrivacy.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(assembly.reservationAddress)) {
            holder.binding.tvAddress.setVisibility(View.VISIBLE);
            holder.binding.tvAddress.setText(assembly.reservationAddress);
        } else {
            holder.binding.tvAddress.setVisibility(View.GONE);
        }

        List<MorePackageWaybillBean> lightBars = new ArrayList<>();
        // Only waybills whose remark yields a non-empty light-bar code take part. The first such
        // waybill sets validTime, and any later one with a different expiry turns the countdown
        // off. For example, waybills A (expiry T1), B (no code) and C (expiry T1) give lightBars
        // [A, C] and a countdown to T1. If C had expiry T2, the label would be static instead.
        long validTime = 0L;//聚合有效期只要有一个最大的有效期不同则改为不建议亮灯
        boolean isLightBar = false;
        for (int i = 0; i < assembly.waybillInfos.size(); i++) {
            MorePackageWaybillBean waybillDto = assembly.waybillInfos.get(i);
            if (!TextUtils.isEmpty(RemarkEntity.getLightBarCode(waybillDto.remark))) {
                if (validTime == 0L) {
                    isLightBar = true;
                    validTime = RemarkEntity.getLightBarExpireTime(waybillDto.remark);
                } else {
                    if (validTime != RemarkEntity.getLightBarExpireTime(waybillDto.remark)) {
                        isLightBar = false;
                    }
                }
                lightBars.add(waybillDto);
            }
        }
        // A recycled holder may still own a timer from the item it showed before. Cancelling it
        // here stops that old countdown from writing into the view that now shows a different
        // item.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        if (lightBars.size() > 0) {
            holder.binding.tvLightBar.setVisibility(View.VISIBLE);
            if (isLightBar) {
                // A shared expiry is not enough on its own; it must also still be ahead of the
                // current clock, or the static label is used.
                isLightBar = validTime > System.currentTimeMillis();
            }
            if (isLightBar) {
                if (holder.timer != null) {
                    holder.timer.cancel();
                }
                // Runs for the milliseconds left until expiry and ticks once per second. For
                // example, an expiry 5,000 ms ahead gives a 5 s countdown.
                holder.timer = new CountDownTimer(validTime - System.currentTimeMillis(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Text, colour and background all come from the first light-bar waybill's
                        // remark, followed by the whole seconds left. For example, 4,600 ms
                        // remaining appends "4S".
                        holder.binding.tvLightBar.setText(RemarkEntity.getLightColorText(lightBars.get(0).remark) + (millisUntilFinished / 1000) + "S");
                        holder.binding.tvLightBar.setTextColor(ViewUtils.getColor3(RemarkEntity.getLightColor(lightBars.get(0).remark)));
                        holder.binding.tvLightBar.setBackgroundResource(RemarkEntity.getLightColorBg(lightBars.get(0).remark));
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends, the label reverts to the same neutral style and
                        // text as the branch without a countdown.
                        holder.binding.tvLightBar.setBackgroundResource(R.drawable.shape_cancel_normal_bg);
                        holder.binding.tvLightBar.setTextColor(ViewUtils.getColor3(R.color.home_text_color));
                        holder.binding.tvLightBar.setText("亮灯");
                    }
                }.start();
                // Registers the running timer so that cancelTimers can reach it even after this
                // holder stops being bound.
                countDownTimers.put(holder.binding.tvLightBar.hashCode(), holder.timer);
            } else {
                holder.binding.tvLightBar.setBackgroundResource(R.drawable.shape_cancel_normal_bg);
                holder.binding.tvLightBar.setTextColor(ViewUtils.getColor3(R.color.home_text_color));
                holder.binding.tvLightBar.setText("亮灯");
            }
        } else {
            // With no light-bar waybills the label is hidden, so the click listener below cannot
            // be triggered for this item.
            holder.binding.tvLightBar.setVisibility(View.GONE);
        }
        // The lambda captures this bind's position and lightBars list, so each tap reports the
        // waybills computed for the item currently shown.
        holder.binding.tvLightBar.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onLightBarClick(position, lightBars);
            }
        });
    }

    @Override
    public TakePartsViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_appointment_take_parts, parent, false);
        return new TakePartsViewHolder(view);
    }

    public void setListener(ItemClickListener<WaybillReservationAssembly> assemblyListener) {
        this.assemblyListener = assemblyListener;
    }

    public void setOnLightBarClickListener(AppointmentTakePartsAdapter.OnLightBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the adapter position and the waybills that carry a light-bar code, in the order
     * they appear in the assembly.
     */
    public interface OnLightBarClickListener {
        void onLightBarClick(int position, List<MorePackageWaybillBean> lightBars);
    }

    /**
     * viewHolder
     */
    class TakePartsViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private WaybillReservationAssembly assembly;
        private AdapterAppointmentTakePartsBinding binding;
        private int position;
        /**
         * The countdown currently attached to this holder's light-bar label, or null if none has
         * been started. bindItem replaces it.
         */
        CountDownTimer timer;

        /**
         * The binding, the nested layout manager, the bold name and the four click listeners are
         * set up once per holder. The listeners read assembly and position, which bindItem
         * refreshes on each bind.
         */
        public TakePartsViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            binding.tvCustomerName.setTypeface(Typeface.DEFAULT_BOLD);
            binding.btnOne.setOnClickListener(v -> {
                if (assemblyListener != null && assembly != null) {
                    AppointmentTakePartsAdapter.this.onPackageClick(position, "1", assembly);
                }
            });
            binding.btnZero.setOnClickListener(v -> {
                if (assemblyListener != null && assembly != null) {
                    AppointmentTakePartsAdapter.this.onPackageClick(position, "0", assembly);
                }
            });
            binding.btnTwo.setOnClickListener(v -> {
                if (assemblyListener != null && assembly != null) {
                    AppointmentTakePartsAdapter.this.onPackageClick(position, "2", assembly);
                }
            });
            binding.tvPrivacy.setOnClickListener(v -> {
                if (assemblyListener != null && assembly != null) {
                    AppointmentTakePartsAdapter.this.onPackageClick(position, "3", assembly);
                }
            });
        }
    }
}
