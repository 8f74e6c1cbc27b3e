/*
 * Adapter for a list of warehouse-entry batch rows. Each bound row shows brand and bill code,
 * customer phone and name, pickup code, an optional failure message, tag badges, light-bar code
 * info and, in edit mode, a selection mark. Bind stores the bean and position in the holder, and
 * the click handlers set up in the holder constructor read them later to call one of three
 * caller-supplied listeners. Edit mode and the listeners are plain fields read at bind or click
 * time, so a change of edit mode shows only on rows bound afterwards and callers must refresh the
 * list themselves.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterEnterWarehousingListBinding;

import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

/**
 * 入库列表
 */
public class EnterWarehousingListAdapter extends BaseRecyclerAdapter<EnterWarehousingListAdapter.EnterWarehousingViewHolder> {

    /**
     * Backing list, held by reference; a null list gives zero rows.
     */
    private List<InWarehouseBatchBean> warehousingList;
    /**
     * Read both at bind time, to show or hide the selection mark, and at click time, where content
     * taps are ignored while it is false.
     */
    private boolean editMode;

    private ActionListener<InWarehouseBatchBean> clickListener;
    /**
     * Receives the two row buttons as type codes: 1 for the change-lamp button, 2 for the second
     * action button.
     */
    private ItemClickListener<InWarehouseBatchBean> operateListener;
    /**
     * Receives content-row taps only while edit mode is on.
     */
    private OnItemSelectListener selectListener;

    public EnterWarehousingListAdapter(Context context, List<InWarehouseBatchBean> warehousingList) {
        super(context, false);
        this.warehousingList = warehousingList;
    }

    @Override
    public int getDataCount() {
        return warehousingList != null ? warehousingList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull EnterWarehousingViewHolder holder, int position) {
        // The row data and the holder's cached bean and position are set together, so clicks refer
        // to the row last bound into this holder.
        InWarehouseBatchBean entity = warehousingList.get(position);
        holder.bean = entity;
        holder.position = position;
        // Null parts become empty text, so brand "A" with bill code "123" shows "A 123", and a
        // missing brand shows " 123".
        String codeText = StringUtil2.nullToEmpty(entity.expressBrandName) + " " + StringUtil2.nullToEmpty(entity.billCode);
        holder.binding.billCodeText.setText(codeText);
        // The name is appended after the phone only when present; otherwise only the phone text is
        // shown, which is empty if showViewMobilePhone returns null.
        if (!TextUtils.isEmpty(entity.customerName)) {
            String mobileText = StringUtil2.nullToEmpty(entity.showViewMobilePhone()) + " " + entity.customerName;
            holder.binding.customerText.setText(mobileText);
        } else {
            holder.binding.customerText.setText(StringUtil2.nullToEmpty(entity.showViewMobilePhone()));
        }
        // With a shelf code the pickup code is joined by a dash, so shelf "A1" and suffix "05"
        // give "A1-05"; without a shelf code only the suffix shows.
        if (!TextUtils.isEmpty(entity.shelfCode)) {
            String pickupCode = entity.shelfCode + "-" + StringUtil2.nullToEmpty(entity.pickupCodeSuffix);
            holder.binding.pickupCodeText.setText(pickupCode);
        } else {
            holder.binding.pickupCodeText.setText(StringUtil2.nullToEmpty(entity.pickupCodeSuffix));
        }
        //失败信息
        if (!TextUtils.isEmpty(entity.errorMsg)) {
            // The error text and its icon are shown or hidden together, and hiding them on the
            // else path clears what a failed row bound here earlier left behind.
            holder.binding.errorText.setText(entity.errorMsg);
            holder.binding.errorText.setVisibility(View.VISIBLE);
            holder.binding.errorIcon.setVisibility(View.VISIBLE);
        } else {
            holder.binding.errorText.setVisibility(View.GONE);
            holder.binding.errorIcon.setVisibility(View.GONE);
        }
        // The fresh badge needs the tag list to contain exactly the string "fresh"; the
        // home-delivery badge needs deliveryMode equal to "home_delivery".
        holder.binding.freshTag.setVisibility(entity.specialTagList != null && entity.specialTagList.contains("fresh") ? View.VISIBLE : View.GONE);
        holder.binding.homeDeliveryTag.setVisibility(!TextUtils.isEmpty(entity.deliveryMode) && "home_delivery".equals(entity.deliveryMode) ? View.VISIBLE : View.GONE);
        // The light-bar text and icon follow the same emptiness test, and the change-lamp tip and
        // button both follow isNeedChangeFlashLamp, so each pair appears as a unit.
        holder.binding.lightBarCodeText.setVisibility(TextUtils.isEmpty(entity.lightBarCode) ? View.GONE : View.VISIBLE);
        holder.binding.lightBarIcon.setVisibility(TextUtils.isEmpty(entity.lightBarCode) ? View.GONE : View.VISIBLE);
        holder.binding.changeLampTip.setVisibility(entity.isNeedChangeFlashLamp ? View.VISIBLE : View.GONE);
        holder.binding.changeLampButton.setVisibility(entity.isNeedChangeFlashLamp ? View.VISIBLE : View.GONE);
        holder.binding.lightBarCodeText.setText(!TextUtils.isEmpty(entity.lightBarCode) ? String.format("灯条码 %s", entity.lightBarCode) : "-");
        ViewUtils.loadImage(context, holder.binding.brandImage, entity.expressBrandUrl);
        // Closing the swipe layout on every bind makes each row start collapsed instead of keeping
        // swipe actions opened on an earlier row.
        holder.binding.swipeLayout.close(false);
        //可编辑加载
        if (editMode) {
            // The selection mark mirrors the bean's selectDelete flag, which this adapter does not
            // change, so the select listener's owner must update the flag and refresh the row.
            holder.binding.selectImage.setVisibility(View.VISIBLE);
            holder.binding.selectImage.setSelected(entity.selectDelete);
        } else {
            holder.binding.selectImage.setVisibility(View.GONE);
        }
    }

    @Override
    public EnterWarehousingViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's context and then bound through data binding in the holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_enter_warehousing_list, parent, false);
        return new EnterWarehousingViewHolder(view);
    }

    class EnterWarehousingViewHolder extends ViewHolder {

        private AdapterEnterWarehousingListBinding binding;
        private int position;
        private InWarehouseBatchBean bean;

        public EnterWarehousingViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Marking holders non-recyclable keeps RecyclerView from putting them in its recycled
            // view pool for reuse.
            setIsRecyclable(false);
            // The delete and modify buttons pass their Chinese label as the first argument, so the
            // action listener tells them apart by that string.
            binding.deleteText.setOnClickListener(v -> {
                if (clickListener != null && bean != null) {
                    clickListener.onTextItem("删除", bean);
                }
            });
            binding.modifyText.setOnClickListener(v -> {
                if (clickListener != null && bean != null) {
                    clickListener.onTextItem("修改", bean);
                }
            });
            binding.contentLayout.setOnClickListener(v -> {   //编辑模式下点击选中
                if (!editMode) {
                    return;
                }
                if (selectListener != null) {
                    selectListener.onItemSelected(position, bean);
                }
            });
            binding.changeLampButton.setOnClickListener(v -> {    //更换灯条码
                if (operateListener != null && bean != null) {
                    operateListener.onPositionItem(position, 1, bean);
                }
            });
            // Type code 2 separates this button from the change-lamp button, which sends type 1 to
            // the same operate listener.
            binding.secondActionButton.setOnClickListener(v -> {
                if (operateListener != null && bean != null) {
                    operateListener.onPositionItem(position, 2, bean);
                }
            });
        }
    }

    //是否编辑状态
    public void setEditMode(boolean editMode) {
        // Only stored; rows pick up the change when next bound, so refresh the data after
        // switching.
        this.editMode = editMode;
    }

    ///监听-事件列表
    public void setOnItemEventListener(ItemClickListener<InWarehouseBatchBean> operateListener) {
        this.operateListener = operateListener;
    }

    ///监听-事件列表
    public void setOnItemActionListener(ActionListener<InWarehouseBatchBean> clickListener) {
        this.clickListener = clickListener;
    }

    //监听-复选
    public void setOnItemSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Callback for content taps in edit mode, given the holder's cached position and bean.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position, InWarehouseBatchBean bean);
    }

}
