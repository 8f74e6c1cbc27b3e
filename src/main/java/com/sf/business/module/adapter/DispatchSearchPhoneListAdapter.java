/*
 * Lists phone-search results, one row per searchPhoneEndBean, and derives group headers by
 * comparing each row's head type with the previous row's. bindItem fills the headers, the wait-out
 * count, the privacy mark, up to six pickup-code cells in a nested two-column grid, and the
 * last-row footer. bindPhoneText draws the name and phone line and runs again whenever the masked
 * or real number toggle changes. Tapping the phone area goes through onPhoneItemClick, which flips
 * isShowRealPhone on the bean. When no real number is cached, it first fetches one through
 * requestRealPhone.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sf.api.bean.scrowWarehouse.searchPhoneEndBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.DataCallback;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterPhoneSearchListBinding;
import com.sf.tracer.ClickTracer;

import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.shared.KeyValueBox;
import app.shared.CollectionUtils;
import app.shared.RxBus;
import app.shared.RxHelper;

import java.util.ArrayList;
import java.util.List;

public class DispatchSearchPhoneListAdapter extends BaseRecyclerAdapter<DispatchSearchPhoneListAdapter.PhoneViewHolder> {

    /**
     * Held by reference and replaced by setPhoneList without notifying the view, so the caller
     * must refresh it.
     */
    private List<searchPhoneEndBean> phoneList;
    /**
     * Set together with keyword through setHighlight. The keyword is also sent in the
     * switch-search-type event.
     */
    private boolean highlightEnabled;
    private String keyword;
    private PhoneClickListener phoneClickListener;

    public DispatchSearchPhoneListAdapter(Context context, List<searchPhoneEndBean> phoneList) {
        // No footer row for this list.
        super(context, false);
        this.phoneList = phoneList;
    }

    @Override
    public int getDataCount() {
        return phoneList != null ? phoneList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull PhoneViewHolder holder, int position) {
        searchPhoneEndBean bean = phoneList.get(position);
        holder.bean = bean;
        // Stored for the row click listener created in the holder's constructor.
        holder.position = position;
        bindPhoneText(holder, bean);
        // Only the first row shows the switch button. A head type label is shown on row 0 and
        // wherever the type differs from the previous row. Example: types A, A, B show the label
        // on rows 0 and 2.
        if (position == 0) {
            holder.binding.layoutHeader.tvHeadType.setVisibility(View.VISIBLE);
            holder.binding.layoutHeader.tvSwitchType.setVisibility(View.VISIBLE);
        } else {
            searchPhoneEndBean beforeBean = phoneList.get(position - 1);
            if (beforeBean.getHeadType().equals(bean.getHeadType())) {
                holder.binding.layoutHeader.tvHeadType.setVisibility(View.GONE);
            } else {
                holder.binding.layoutHeader.tvHeadType.setVisibility(View.VISIBLE);
            }
            holder.binding.layoutHeader.tvSwitchType.setVisibility(View.GONE);
        }
        // The text is set even when the label is hidden.
        holder.binding.layoutHeader.tvHeadType.setText(bean.getHeadType());
        // A count of 3 renders "待出库 3 件" with the number in orange. Zero or less shows "全部包裹" and
        // the all-packages view.
        if (bean.waitOutCount > 0) {
            holder.binding.tvWaitOut.setText(Html.fromHtml("待出库 <font color='#FF510D'>" + bean.waitOutCount + "</font> 件"));
            holder.binding.tvAllPackage.setVisibility(View.GONE);
        } else {
            holder.binding.tvWaitOut.setText("全部包裹");
            holder.binding.tvAllPackage.setVisibility(View.VISIBLE);
        }

        // A "privacy" label hides the show-phone toggle, so a real number cannot be requested for
        // that row.
        if (!CollectionUtils.isEmptyCollection(bean.labels) && bean.labels.contains("privacy")) {
            holder.binding.tvPrivacy.setVisibility(View.VISIBLE);
            holder.binding.llShowPhone.setVisibility(View.GONE);
        } else {
            holder.binding.tvPrivacy.setVisibility(View.GONE);
            holder.binding.llShowPhone.setVisibility(View.VISIBLE);
        }

        if (!CollectionUtils.isEmptyCollection(bean.pickupCodeList)) {
            List<String> dataList = bean.pickupCodeList;
            // From six waiting items on, the grid shows the first five codes and a "查看全部" cell as
            // the sixth. This reads indexes 0 to 4, so it expects at least five codes. Below six,
            // the whole list is passed unchanged.
            if (bean.waitOutCount >= 6) {
                dataList = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    if (i == 5) {
                        dataList.add("查看全部");
                    } else {
                        dataList.add(bean.pickupCodeList.get(i));
                    }
                }
            }
            holder.binding.rvPickupCode.setVisibility(View.VISIBLE);
            // A new grid manager and adapter are created on every bind; holders here are never
            // recycled.
            holder.binding.rvPickupCode.setLayoutManager(new GridLayoutManager(context, 2));
            DispatchSearchPhonePickCodeAdapter dispatchSearchPhonePickCodeAdapter = new DispatchSearchPhonePickCodeAdapter(context, dataList);
            // The listener gets the tapped cell's index within the grid, not the row position,
            // along with the row's bean. In the cut-down grid, index 5 is the "查看全部" cell.
            dispatchSearchPhonePickCodeAdapter.setClickListener(position1 -> {
                if (phoneClickListener != null) {
                    phoneClickListener.onPhoneClick(position1, bean);
                }
            });
            holder.binding.rvPickupCode.setAdapter(dispatchSearchPhonePickCodeAdapter);
        } else {
            holder.binding.rvPickupCode.setVisibility(View.GONE);
        }
        // Replaced on every bind so the toggle acts on this row's bean and holder.
        holder.binding.llShowPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPhoneItemClick(position, bean, holder);
            }
        });

        // The "no more data" footer appears only inside the last row.
        if (phoneList.size() != 0 && position == phoneList.size() - 1) {
            holder.binding.tvNoMore.setText("暂无更多数据");
            holder.binding.tvNoMore.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvNoMore.setVisibility(View.GONE);
        }
    }

    @Override
    public PhoneViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_phone_search_list, parent, false);
        return new PhoneViewHolder(view);
    }

    /**
     * Takes effect on the next bind; the view is not refreshed here.
     */
    public void setHighlight(boolean highlightEnabled, String keyword) {
        this.keyword = keyword;
        this.highlightEnabled = highlightEnabled;
    }


    public void setPhoneClickListener(PhoneClickListener phoneClickListener) {
        this.phoneClickListener = phoneClickListener;
    }

    public void setPhoneList(List<searchPhoneEndBean> phoneList) {
        this.phoneList = phoneList;
    }

    class PhoneViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterPhoneSearchListBinding binding;
        private searchPhoneEndBean bean;
        private int position;

        public PhoneViewHolder(@NonNull View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            setIsRecyclable(false); // 设置 RecyclerView 的 item 不重用
            // Reports the row position stored at bind time, together with the row's bean.
            binding.llItem.setOnClickListener(v -> {
                if (phoneClickListener != null) {
                    phoneClickListener.onPhoneClick(position, bean);
                }
            });
            binding.layoutHeader.tvSwitchType.setOnClickListener(v -> {
                // Publishes a "switch_search_type" event with value 1 and the current keyword.
                RxBus.getInstance().publish(new KeyValueBox("switch_search_type", 1, keyword));
            });
        }


    }

    /**
     * The position argument means different things: the row index for a row tap, and the cell
     * index for a pickup-code tap.
     */
    public interface PhoneClickListener {
        void onPhoneClick(int position, searchPhoneEndBean searchPhoneEndBean);
    }

    @ClickTracer
    private void onPhoneItemClick(int pos, searchPhoneEndBean bean, PhoneViewHolder holder) {
        // The tap toggles the number: shown goes back to masked, and masked shows the cached real
        // number if there is one. Otherwise the number is fetched, and the toggle happens only if
        // the reply arrives.
        if (bean.isShowRealPhone) {
            bean.isShowRealPhone = false;
            bindPhoneText(holder, bean);
        } else {
            if (!TextUtils.isEmpty(bean.customerRealMobile)) {
                bean.isShowRealPhone = true;
                bindPhoneText(holder, bean);
            } else {
                requestRealPhone(bean.billCode, new DataCallback() {
                    @Override
                    public void onData(Object data) {
                        // The reply is accepted only if it is a String with no '*'. A masked reply
                        // counts as a privacy number and gets a toast, and the toggle stays
                        // masked.
                        if (data != null && data instanceof String && !((String) data).contains("*")) {
                            bean.isShowRealPhone = true;
                            bean.customerRealMobile = (String) data;
                            bindPhoneText(holder, bean);
                        } else {
                            ToastUtil.getInstance().showToast("该号码为隐私号码");
                        }
                    }
                });
            }
        }
    }

    private void bindPhoneText(PhoneViewHolder holder, searchPhoneEndBean bean) {
        if (highlightEnabled) {
            String newContent = StringUtil2.highlightMatch(keyword, bean.getAdapterNameAndPhone());
            holder.binding.tvNamePhone.setText(Html.fromHtml(newContent));
        } else {
            holder.binding.tvNamePhone.setText(bean.getAdapterNameAndPhone());
        }
        // The eye icon's selected state follows isShowRealPhone.
        holder.binding.ivShowPhone.setSelected(bean.isShowRealPhone);
    }

    /**
     * Fetches the real number for a waybill code. Success passes the response data to the
     * callback; failure shows the error message as a toast.
     */
    private void requestRealPhone(String waybillNo, DataCallback callback) {
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getEscrowWarehouseApi().fetchStringByCode(waybillNo)
                        .map(mBeans -> {
                            // An unsuccessful response becomes ExecuteException -10001 with the
                            // server message. onFail then shows that message to the user.
                            if (!mBeans.success) {
                                throw new ExecuteException(-10001, mBeans.msg);
                            }
                            return mBeans.data;
                        }),
                new ExecuteObserver<String>() {
                    @Override
                    protected void onSuccess(String data) throws Exception {
                        // A null callback makes a successful fetch do nothing.
                        if (callback != null) {
                            callback.onData(data);
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String message) throws Exception {
                        ToastUtil.getInstance().showToast(message);
                    }
                });
    }
}
