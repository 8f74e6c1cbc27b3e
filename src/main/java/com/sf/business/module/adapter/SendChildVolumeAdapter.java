/*
 * Edits one row per goods specification: actual weight, piece count, and length, width and height
 * in centimetres. Each edit is written straight back into that row's bean. Dimension edits and
 * every bind call updateVolume, which uses calcMode and manualInput to fill or clear the bean's
 * volume in cubic metres and its volume weight. getTotalNum sums counts across all rows so the add
 * button stops at maxCount. maxCount, manualInput and calcMode are read only when a row binds or
 * an input fires, so a change shows in a row only on its next edit or rebind.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.business.utils.view.CustomNumberInputView;
import com.sf.business.utils.view.CustomNumberOperationView;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterSendChildVolumeBinding;

import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.Validator;

import java.math.BigDecimal;
import java.util.List;

/**
 * @describe 申寄 体积称重-商品规格
 */
public class SendChildVolumeAdapter extends BaseRecyclerAdapter<SendChildVolumeAdapter.VolumeViewHolder> {

    /**
     * Held by reference; binding and edits write num, length, modelName and the other fields into
     * these beans directly.
     */
    private List<OrderGoodInfoBean.CommoditySpecificationBean> specifications;
    private ItemClickListener<OrderGoodInfoBean.CommoditySpecificationBean> itemActionListener;
    /**
     * Stays 0 until setMaxCount is called, and getTotalNum is never negative, so every add tap is
     * intercepted until then.
     */
    private int maxCount;
    boolean manualInput;//为true时，输入长宽高后自动计算并填写体积

    private int calcMode;//-1、0: 仅手动输入时计算体积; -2: 不计算体积重; 其他: 作为除数计算体积重

    public SendChildVolumeAdapter(Context context, List<OrderGoodInfoBean.CommoditySpecificationBean> specifications) {
        super(context, false);
        this.specifications = specifications;
    }

    @Override
    public int getDataCount() {
        return specifications != null ? specifications.size() : 0;
    }

    /**
     * An empty num counts as 1, as shown on bind; any other num must hold an integer string, or
     * parsing throws. Sums piece counts across
     * all specs, not just one row.
     */
    public int getTotalNum() {
        int number = 0;
        for (OrderGoodInfoBean.CommoditySpecificationBean spec : specifications) {
            // Example: nums "2", "" and "3" sum to 6.
            number += TextUtils.isEmpty(spec.num) ? 1 : Integer.parseInt(spec.num);
        }
        return number;
    }

    @Override
    public void bindItem(@NonNull VolumeViewHolder holder, int position) {
        OrderGoodInfoBean.CommoditySpecificationBean bean = specifications.get(position);
        holder.spec = bean;
        holder.position = position;
        // An empty weight is passed to the input as -1.0, not 0.
        holder.binding.weightInput.setAdapterNumber(TextUtils.isEmpty(bean.actualWeight) ? -1.0 : Double.parseDouble(bean.actualWeight));
        holder.binding.countView.setNumber(TextUtils.isEmpty(bean.num) ? 1.0 : Integer.parseInt(bean.num));
        // The name is rebuilt from the position on each bind, so position 0 gets "规格 1" and the
        // names renumber when rows move.
        bean.modelName = String.format("规格 %s", position + 1);
        holder.binding.tvSpecName.setText(bean.modelName);
        bean.position = position;
        // Storing "1" for an empty count keeps the bean in line with the 1 shown above and with
        // getTotalNum.
        if (TextUtils.isEmpty(bean.num)) {
            bean.num = "1";
        }

        // Only the final row shows lastItemView; the else branch hides it again on recycled views.
        if (position == specifications.size() - 1) {
            holder.binding.lastItemView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.lastItemView.setVisibility(View.GONE);
        }
        //给输入框设置值变化监听
        bindInputListeners(holder, bean, position);

        // Recomputing on bind makes the volume texts match this bean rather than the row the
        // holder showed before.
        updateVolume(calcMode, holder, bean);
    }

    /**
     * 根据规则更新体积
     *
     * @param calcMode -1、0: 仅手动输入时计算体积; -2: 不计算体积重; 其他: 作为除数计算体积重
     */
    private void updateVolume(int calcMode, VolumeViewHolder holder, OrderGoodInfoBean.CommoditySpecificationBean bean) {
        // Any missing dimension clears both texts and both bean values. The watchers store null
        // for text that isDigits rejects, so partial input ends here.
        if (bean.length == null || bean.width == null || bean.height == null) {
            holder.binding.tvVolume.setText("");
            holder.binding.tvVolumeWeight.setText("");
            bean.volumeWeight = null;
            bean.volume = null;
            return;
        }

        //-1、0: 仅在手动输入时计算体积
        if (calcMode == -1 || calcMode == 0) {
            if (manualInput) {
                // Example: 50 × 40 × 30 = 60000 cm³; dividing by 1,000,000 gives 0.06 m³ after
                // rounding half up to four places.
                double volumeCm = Double.parseDouble(bean.length) * Double.parseDouble(bean.width) * Double.parseDouble(bean.height);
                double vlo = BigDecimal.valueOf(volumeCm / 1000000.00).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
                // The capped 99 is the value that gets stored and shown, with a toast on each
                // call.
                if (vlo > 99) {
                    vlo = 99;
                    ToastUtil.getInstance().showToast("最大体积不可超过99立方米");
                }
                bean.volume = String.valueOf(vlo);
                String volumeStr = StringUtil2.formatDouble(vlo, "#.####");
                holder.binding.tvVolume.setText(volumeStr);
                //不计算体积重
                holder.binding.tvVolumeWeight.setText("");
                bean.volumeWeight = null;
            } else {
                // Without manual input, these modes leave both volume and volume weight empty.
                holder.binding.tvVolume.setText("");
                holder.binding.tvVolumeWeight.setText("");
                bean.volumeWeight = null;
                bean.volume = null;
            }
            return;
        }

        // Reached only when calcMode is neither -1 nor 0, so the divisor below is never zero.
        double volumeCm = Double.parseDouble(bean.length) * Double.parseDouble(bean.width) * Double.parseDouble(bean.height);
        double vlo = BigDecimal.valueOf(volumeCm / 1000000.00).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (vlo > 99) {
            vlo = 99;
            ToastUtil.getInstance().showToast("最大体积不可超过99立方米");
        }

        if (calcMode == -2) {
            //不计算体积重
            holder.binding.tvVolume.setText("");
            holder.binding.tvVolumeWeight.setText("");
            bean.volumeWeight = null;
            bean.volume = null;
        } else {
            //计算体积重: 体积重=长*宽*高/calcMode，保留两位小数向上取整
            BigDecimal vloBigDecimal = BigDecimal.valueOf(volumeCm);
            // Example: 60000 cm³ with calcMode 6000 gives 10.00; 62000 gives 10.333…, which
            // ROUND_CEILING raises to 10.34.
            BigDecimal weightBigDecimal = BigDecimal.valueOf(calcMode);
            BigDecimal divideBigDecimal;
            if (calcMode > 0) {
                divideBigDecimal = vloBigDecimal.divide(weightBigDecimal, 2, BigDecimal.ROUND_CEILING);
            } else {
                // Values below -2 land here and divide the same way; 60000 with -3 gives
                // -20000.00.
                divideBigDecimal = vloBigDecimal.divide(BigDecimal.valueOf(calcMode), 2, BigDecimal.ROUND_CEILING);
            }
            holder.binding.tvVolumeWeight.setText(String.format("%s", divideBigDecimal));
            bean.volumeWeight = String.valueOf(divideBigDecimal);
        }

        // Runs after either branch, so in mode -2 the volume text and bean.volume are set here and
        // only the volume weight stays empty.
        bean.volume = String.valueOf(vlo);
        String volumeStr = StringUtil2.formatDouble(vlo, "#.####");
        holder.binding.tvVolume.setText(volumeStr);
    }

    /**
     * 给输入框设置值变化监听
     */
    private void bindInputListeners(VolumeViewHolder holder, OrderGoodInfoBean.CommoditySpecificationBean bean, int position) {
        //实际重量
        holder.binding.weightInput.setValueChangeListener(new CustomNumberInputView.ValueChangeListener() {
            @Override
            public void onValueChange(double value) {
                // Stored through String.valueOf, so 2.5 becomes "2.5".
                bean.actualWeight = String.valueOf(value);
            }
        });
        //件数
        holder.binding.countView.setValueChangeListener(new CustomNumberOperationView.OnValueChangeListener() {
            @Override
            public void onValueChanged(double value) {
                // The count is truncated to int, so 3.0 becomes "3".
                bean.num = String.valueOf((int) value);
            }
        });
        holder.binding.countView.setAddClickListener(new CustomNumberOperationView.OnAddClickListener() {
            @Override
            public boolean onIntercept() {
                // Counts every row, not just this one. At maxCount or above it shows a toast and
                // returns true; otherwise it returns false.
                if (getTotalNum() >= maxCount) {
                    ToastUtil.getInstance().showToast("已达到最大件数");
                    return true;
                }
                return false;
            }
        });

        //长度
        if (holder.binding.etLength.getTag() instanceof TextWatcher) {
            // The previous watcher, saved in the tag, is removed first. Otherwise a recycled view
            // would keep writing into the bean it showed before. Removing it also means setText
            // below fires no watcher.
            holder.binding.etLength.removeTextChangedListener((TextWatcher) holder.binding.etLength.getTag());
        }
        holder.binding.etLength.setText(bean.length);
        SimpleTextWatcher lengthTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Trimmed text that isDigits rejects, empty text included, is stored as null,
                // which makes updateVolume clear the outputs.
                bean.length = Validator.isDigits(s.toString().trim()) ? s.toString().trim() : null;
                updateVolume(calcMode, holder, bean);
            }
        };
        holder.binding.etLength.addTextChangedListener(lengthTextWatcher);
        // The tag keeps this watcher so the next bind of this view can remove it.
        holder.binding.etLength.setTag(lengthTextWatcher);

        //宽度
        if (holder.binding.etWidth.getTag() instanceof TextWatcher) {
            // Same order as for length: detach the old watcher, fill the text, then attach the new
            // one.
            holder.binding.etWidth.removeTextChangedListener((TextWatcher) holder.binding.etWidth.getTag());
        }
        holder.binding.etWidth.setText(bean.width);
        SimpleTextWatcher widthTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                bean.width = Validator.isDigits(s.toString().trim()) ? s.toString().trim() : null;
                updateVolume(calcMode, holder, bean);
            }
        };
        holder.binding.etWidth.addTextChangedListener(widthTextWatcher);
        holder.binding.etWidth.setTag(widthTextWatcher);

        //高度
        if (holder.binding.etHeight.getTag() instanceof TextWatcher) {
            // Same detach, fill and attach order for height.
            holder.binding.etHeight.removeTextChangedListener((TextWatcher) holder.binding.etHeight.getTag());
        }
        holder.binding.etHeight.setText(bean.height);
        SimpleTextWatcher heightTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                bean.height = Validator.isDigits(s.toString().trim()) ? s.toString().trim() : null;
                updateVolume(calcMode, holder, bean);
            }
        };
        holder.binding.etHeight.addTextChangedListener(heightTextWatcher);
        holder.binding.etHeight.setTag(heightTextWatcher);
    }

    @Override
    public VolumeViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_send_child_volume, parent, false);
        return new VolumeViewHolder(view);
    }

    class VolumeViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterSendChildVolumeBinding binding;
        private int position;
        private OrderGoodInfoBean.CommoditySpecificationBean spec;

        public VolumeViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Sets minimums of 1 for the count and 0 for the weight.
            binding.countView.setMinNum(1);
            binding.weightInput.setMinNum(0);
            binding.weightInput.setHintText("请填写单件实重 (必填)");

            binding.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set once per view, so it reads position and spec as the
                    // latest bind left them; 1 is passed as the action code.
                    if (itemActionListener != null) {
                        itemActionListener.onPositionItem(position, 1, spec);
                    }
                }
            });
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setManualInput(boolean manualInput) {
        this.manualInput = manualInput;
    }

    /**
     * Takes effect on each row's next bind or dimension edit.
     */
    public void setCalcMode(int calcMode) {
        this.calcMode = calcMode;
    }

    /**
     * Does not notify the adapter.
     */
    public void setSpecifications(List<OrderGoodInfoBean.CommoditySpecificationBean> specifications) {
        this.specifications = specifications;
    }

    /**
     * Called with the position, action 1 and the spec when a row's action view is tapped.
     */
    public void setItemActionListener(ItemClickListener<OrderGoodInfoBean.CommoditySpecificationBean> itemActionListener) {
        this.itemActionListener = itemActionListener;
    }
}
