/*
 * Edits a batch of customer records, one per row. Each row shows a masked or full phone number,
 * the package address, a chosen community, and editable name, building, unit and house fields.
 * Text typed into the four inputs is written straight back into the row's BuildCodeBatchBean by
 * per-row TextWatchers, and a community picked in the shared CommunityDialogHelper is written into
 * the same row. The two buttons send the row to the ItemClickListener with action codes 0 and 1.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.BuildCodeBatchBean;
import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.business.utils.dialog.CommunityDialogHelper;
import com.sf.business.utils.view.CustomInputView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterBuildCodeBatchItemBinding;
import com.sf.tracer.ClickTracer;

import app.customer.CustomerInfoManager;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;

import java.util.List;

public class BuildCodeBatchAdapter extends BaseRecyclerAdapter<BuildCodeBatchAdapter.BuildCodeViewHolder> {
    private List<BuildCodeBatchBean> batches;
    private ItemClickListener<BuildCodeBatchBean> listener;
    /**
     * Created on the first community tap and reused for every row afterwards; its listener is
     * replaced on each tap.
     */
    private CommunityDialogHelper dialog;

    public BuildCodeBatchAdapter(Context context, List<BuildCodeBatchBean> batches) {
        super(context, true);
        this.batches = batches;
    }

    @Override
    public int getDataCount() {
        return batches != null ? batches.size() : 0;
    }

    @Override
    public void bindItem(@NonNull BuildCodeViewHolder holder, int position) {
        final BuildCodeBatchBean batch = batches.get(position);
        holder.position = position;
        holder.bean = batch;
        // isShowRealPhone decides between the raw number and StringUtil2.maskPhone, and the
        // toggle's selected state mirrors the same flag.
        holder.binding.phoneText.setText(batch.isShowRealPhone ? batch.customerMobile : StringUtil2.maskPhone(batch.customerMobile));
        holder.binding.phoneToggle.setSelected(batch.isShowRealPhone);
        holder.binding.packageAddressText.setText(String.format("包裹地址：%s", TextUtils.isEmpty(batch.packageAddress) ? "无" : batch.packageAddress));
        // An empty community name shows the prompt "请选择小区/乡村" in the lighter 66 colour, and a
        // chosen one shows its name in the normal text colour. Both branches set the colour so
        // that recycled rows are reset.
        if (TextUtils.isEmpty(batch.communityName)) {
            holder.binding.communityItem.setText("请选择小区/乡村");
            holder.binding.communityItem.setContentTextColor(ViewUtils.getColor3(R.color.home_text_color_66));
        } else {
            holder.binding.communityItem.setText(batch.communityName);
            holder.binding.communityItem.setContentTextColor(ViewUtils.getColor3(R.color.home_text_color));
        }
        // The second button is shown only when there is a number and it is not the single
        // character "*".
        if (!("*").equals(batch.customerMobile) && !TextUtils.isEmpty(batch.customerMobile)) {
            holder.binding.secondButton.setVisibility(View.VISIBLE);
        } else {
            holder.binding.secondButton.setVisibility(View.GONE);
        }
        bindInputViews(holder, position, batch);
    }

    private void bindInputViews(BuildCodeViewHolder holder, int position, BuildCodeBatchBean batch) {
        // The type argument 0 to 3 selects which bean field the input reads and writes: name,
        // building, unit or house.
        bindInputView(holder.binding.customerNameInput, batch, position, 0);
        bindInputView(holder.binding.buildingInput, batch, position, 1);
        bindInputView(holder.binding.unitInput, batch, position, 2);
        bindInputView(holder.binding.houseInput, batch, position, 3);
    }

    private void bindInputView(CustomInputView inputView, BuildCodeBatchBean batch, int position, int type) {
        // The watcher from the previous bind is kept in the view's tag and removed first;
        // otherwise a recycled input would keep writing into the row it showed before as well as
        // the new one.
        if (inputView.getTag() != null) {
            inputView.removeTextWatcher((TextWatcher) inputView.getTag());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (type) {
                    case 0:
                        // Writes by index into batches, using the position captured at bind time,
                        // and stores the trimmed text, so "  12 " is saved as "12".
                        batches.get(position).customerName = s.toString().trim();
                        break;
                    case 1:
                        batches.get(position).communityBuildingNumber = s.toString().trim();
                        break;
                    case 2:
                        batches.get(position).communityUnitNumber = s.toString().trim();
                        break;
                    case 3:
                        batches.get(position).communityHouseNumber = s.toString().trim();
                        break;
                }
            }
        };
        // The watcher is attached before the stored value is filled in, and the same watcher is
        // saved as the tag so the next bind can remove it.
        inputView.setTextWatcher(watcher);
        inputView.setTag(watcher);

        switch (type) {
            case 0:
                inputView.setInputText(StringUtil2.nullToEmpty(batch.customerName));
                break;
            case 1:
                inputView.setInputText(StringUtil2.nullToEmpty(batch.communityBuildingNumber));
                break;
            case 2:
                inputView.setInputText(StringUtil2.nullToEmpty(batch.communityUnitNumber));
                break;
            case 3:
                inputView.setInputText(StringUtil2.nullToEmpty(batch.communityHouseNumber));
                break;
        }
    }

    @ClickTracer
    private void togglePhoneVisibility(int position, BuildCodeBatchBean bean, TextView phoneText, ImageView phoneToggle) {
        // A number that already contains "*" cannot be revealed, so only a toast is shown and the
        // flag stays as it is; otherwise the flag is inverted.
        if (!TextUtils.isEmpty(bean.customerMobile) && bean.customerMobile.contains("*")) {
            ToastUtil.getInstance().showToastForce("该号码为隐私号码");
            return;
        } else if (bean.isShowRealPhone) {
            bean.isShowRealPhone = false;
        } else {
            bean.isShowRealPhone = true;
        }

        phoneText.setText(bean.isShowRealPhone ? bean.customerMobile : StringUtil2.maskPhone(bean.customerMobile));
        phoneToggle.setSelected(bean.isShowRealPhone);
    }

    @Override
    public BuildCodeViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_build_code_batch_item, parent, false);
        return new BuildCodeViewHolder(view);
    }

    class BuildCodeViewHolder extends ViewHolder {
        private AdapterBuildCodeBatchItemBinding binding;
        private BuildCodeBatchBean bean;
        private int position;

        public BuildCodeViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            // setRawInputType asks for the numeric keyboard without replacing the input's existing
            // key listener.
            binding.buildingInput.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);
            binding.unitInput.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);
            binding.houseInput.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);
            // Listeners are set once per holder and read the holder's bean and position fields,
            // which bindItem updates on every bind.
            binding.firstButton.setOnClickListener(v -> {
                if (listener != null && bean != null) {
                    onItemClick(position, "0", bean);
                }
            });
            binding.secondButton.setOnClickListener(v -> {
                if (listener != null && bean != null) {
                    onItemClick(position, "1", bean);
                }
            });
            binding.communityItem.setViewClickListener(v -> {
                selectCommunity(binding.communityItem, position, bean);
            });
            binding.phoneToggle.setOnClickListener(v -> {
                togglePhoneVisibility(position, bean, binding.phoneText, binding.phoneToggle);
            });
            binding.phoneText.setOnClickListener(v -> {
                togglePhoneVisibility(position, bean, binding.phoneText, binding.phoneToggle);
            });
        }
    }

    public void setOnItemClickListener(ItemClickListener<BuildCodeBatchBean> listener) {
        this.listener = listener;
    }

    @ClickTracer
    public void selectCommunity(CustomItemView communityItem, int position, BuildCodeBatchBean bean) {
        //选择小区
        if (dialog == null) {
            // The adapter's context must be a BaseMvpActivity, since it is cast to one here.
            dialog = CommunityDialogHelper.newInstance((BaseMvpActivity) context);
        }

        // Before the dialog opens, the shared selection in CustomerInfoManager is synced with this
        // row. With no community the cached selection is cleared. Otherwise the entry whose
        // communityId matches is marked selected and cached, and every other entry is unmarked.
        // This requires communityId to be set whenever communityName is.
        if (TextUtils.isEmpty(bean.communityName)) {
            CustomerInfoManager.getInstance().cacheSelectedCommunity(null);
        } else {
            if (!CollectionUtils.isEmptyCollection(CustomerInfoManager.getInstance().getCommunityList())) {
                for (CustomerCommunityBean element : CustomerInfoManager.getInstance().getCommunityList()) {
                    if (bean.communityId.equals(element.communityId)) {
                        element.setSelected(true);
                        //缓存选中结果
                        CustomerInfoManager.getInstance().cacheSelectedCommunity(element);
                    } else {
                        element.setSelected(false);
                    }
                }
            }
        }

        // A new listener is set on each tap, so callbacks write into the row that opened the
        // dialog.
        dialog.setListener(new CommunityDialogHelper.CommunitySelectListener() {
            @Override
            public void onUnitSaved(String payLoad, CustomerCommunityBean communityInfo, String newName) {
                // A rename is applied only when the renamed community is the one this row
                // currently shows; it then updates the text and the row's id, name and station.
                if (!communityInfo.communityName.equals(communityItem.getText())) {
                    return;
                }
                communityItem.setText(newName);
                batches.get(position).communityId = communityInfo.communityId;
                batches.get(position).communityName = newName;
                batches.get(position).stationId = communityInfo.stationId;
            }

            @Override
            public void onUnitChecked(String payLoad, CustomerCommunityBean communityInfo) {
                // The checked community becomes the manager's selection and the dialog list is
                // refreshed. The row then takes its id, name and station id, and the item switches
                // to the normal text colour.
                CustomerInfoManager.getInstance().selectCommunity(communityInfo);
                dialog.refreshList();
                batches.get(position).communityId = communityInfo.communityId;
                batches.get(position).communityName = communityInfo.communityName;
                batches.get(position).stationId = communityInfo.stationId;
                communityItem.setText(communityInfo.communityName);
                communityItem.setContentTextColor(ViewUtils.getColor3(R.color.home_text_color));
            }
        });
        // The flag passed to show is true when this row has no community yet.
        dialog.show(TextUtils.isEmpty(batches.get(position).communityName));
    }

    @ClickTracer
    private void onItemClick(int itemPositon, String tag, BuildCodeBatchBean bean) {
        listener.onPositionItem(itemPositon, Integer.parseInt(tag), bean);
    }

    /**
     * Only the reference is swapped and no notify call is made here; watchers from earlier binds
     * index into whichever list is current.
     */
    public void setBatches(List<BuildCodeBatchBean> batches) {
        this.batches = batches;
    }
}
