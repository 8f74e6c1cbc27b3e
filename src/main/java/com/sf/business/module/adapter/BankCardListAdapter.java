/*
 * Lists bank cards. Each row shows the bank name, a masked card number from getDesensitizationNum,
 * an icon from the card's default raw id, and a background chosen by BankIconUtils from the bank
 * code. Tapping a row sends its position, action code 0 and the card to the listener set through
 * setListener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.finance.BankCardBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterBankCardListBinding;

import app.util2.BankIconUtils;

import java.util.List;

/**
 * 银行卡列表
 */
public class BankCardListAdapter extends BaseRecyclerAdapter<BankCardListAdapter.BankCardViewHolder> {
    private ItemClickListener<BankCardBean> listener;
    private List<BankCardBean> cards;

    public BankCardListAdapter(Context context, List<BankCardBean> bankCards) {
        // No footer row is added, so the item count is simply the card count.
        super(context,false);
        this.cards = bankCards;
    }

    @Override
    public int getDataCount() {
        return cards != null ? cards.size() : 0;
    }

    @Override
    public void bindItem(@NonNull BankCardViewHolder holder, int position) {
        BankCardBean card = cards.get(position);
        // Stored on the holder because its container click listener, created once, reads the card
        // and position at tap time.
        holder.card = card;
        holder.position = position;
        holder.binding.tvBankName.setText(card.bankName);
        holder.binding.tvCardNum.setText(card.getDesensitizationNum());
        holder.binding.ivBankIcon.setImageResource(card.getDefaultRawId());
        // The background resource depends only on bankCode, so cards from the same bank share a
        // colour.
        holder.binding.llBackground.setBackgroundResource(BankIconUtils.getBankColor(card.bankCode));
    }

    @Override
    public BankCardViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_bank_card_list, parent, false);
        return new BankCardViewHolder(view);
    }

    public void setListener(ItemClickListener<BankCardBean> listener) {
        this.listener = listener;
    }

    class BankCardViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private BankCardBean card;
        private AdapterBankCardListBinding binding;
        private int position;
        public BankCardViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Fires only after a bind has set the card and a listener is registered. The action
            // code is always 0 because there is just one clickable area.
            binding.llContainer.setOnClickListener(v -> {
                if (listener != null && card != null) {
                    listener.onPositionItem(position, 0, card);
                }
            });
        }
    }
}
