/*
 * Lists notice account records, one row each with type name, time, balance and a numbers field.
 * Rows are display-only: each holder binds its layout once, and bindItem fills all four text views
 * on every bind, so recycled rows never keep old values.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.NoticeAccountDetailsBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterNoticeAccountDetailsBinding;

import app.util2.DateUtils;
import app.util2.StringUtil2;

import java.util.List;

public class NoticeAccountDetailsAdapter extends BaseRecyclerAdapter<NoticeAccountDetailsAdapter.AccountDetailsViewHolder> {

    /**
     * 账户明细列表
     */
    private List<NoticeAccountDetailsBean> records;

    public NoticeAccountDetailsAdapter(Context context, List<NoticeAccountDetailsBean> records) {
        super(context, true);
        this.records = records;
    }

    @Override
    public int getDataCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public void bindItem(@NonNull AccountDetailsViewHolder holder, int position) {
        NoticeAccountDetailsBean dataBean = records.get(position);
        holder.binding.tvType.setText(StringUtil2.nullToEmpty(dataBean.typeName));
        // Formats detailsTime with the HH:mm:ss pattern, and DateUtils adds its own day label.
        holder.binding.tvDate.setText(DateUtils.formatWithDayLabel(dataBean.detailsTime, "HH:mm:ss"));
        // Unlike the other fields, accountBalance is not passed through nullToEmpty; it is written
        // with %s after the balance label.
        holder.binding.tvAccountBalance.setText(String.format("余额 %s", dataBean.accountBalance));
        holder.binding.tvNumber.setText(StringUtil2.nullToEmpty(dataBean.numbers));
    }

    @Override
    public AccountDetailsViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_notice_account_details, parent, false);
        return new AccountDetailsViewHolder(itemView);
    }

    class AccountDetailsViewHolder extends ViewHolder {

        private AdapterNoticeAccountDetailsBinding binding;

        public AccountDetailsViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }
}
