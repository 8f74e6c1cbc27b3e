/*
 * Shows the waybills in a multi-package group. Each row has the take code, brand name plus bill
 * code, a brand icon, and tags for cupboard storage, exceptions, privacy and light bar. bindItem
 * resolves the brand through ExpressDataManager and parses the remark string into a RemarkEntity
 * once. It then drives every tag's visibility from that entity and the privacy flag. Rows have no
 * click handling. The list reference is final, so any data change has to happen inside the same
 * list object.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.MorePackageWaybillBean;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterMorePackageWaybillBinding;

import app.util2.ViewUtils;

import java.util.List;

public class MorePackageWaybillAdapter extends BaseRecyclerAdapter<MorePackageWaybillAdapter.WaybillViewHolder> {

    /**
     * 运单列表
     */
    private final List<MorePackageWaybillBean> waybills;

    public MorePackageWaybillAdapter(Context context, List<MorePackageWaybillBean> waybills) {
        super(context, false);
        this.waybills = waybills;
    }

    @Override
    public int getDataCount() {
        return waybills != null ? waybills.size() : 0;
    }

    @Override
    public void bindItem(@NonNull WaybillViewHolder holder, int position) {
        MorePackageWaybillBean dataBean = waybills.get(position);

        holder.binding.takeCodeText.setText(dataBean.getTakeCode());

        // The brand code is the fallback image source when ExpressDataManager does not know the
        // brand.
        String brandIcon = dataBean.expressBrandCode;

        ExpressInfoBean expressBean = ExpressDataManager.getDefault().findExpressByCode(dataBean.expressBrandCode);
        if (expressBean != null) {
            brandIcon = expressBean.getIconUrl();
            // Writes the resolved name back into the bean, so it stays there for later binds even
            // if a later lookup returns null.
            dataBean.expressBrandName = expressBean.name;
        }

        // Example: brand name ABC and bill 123 give "ABC 123". When the name is empty only the
        // bill code is shown, so the text never starts with a stray space or "null".
        String expressInfo = dataBean.expressBrandName + " " + dataBean.billCode;
        if (TextUtils.isEmpty(dataBean.expressBrandName)) {
            expressInfo = dataBean.billCode;
        }
        holder.binding.billCodeText.setText(expressInfo);

        ViewUtils.loadImage(context, holder.binding.expressIcon, brandIcon);

        // Parsed once and reused for the three tag checks below.
        RemarkEntity entity = RemarkEntity.getRemarkEntity(dataBean.remark);
        holder.binding.cupboardTag.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(entity) ? View.VISIBLE : View.GONE);
        holder.binding.exceptionTag.setVisibility(RemarkEntity.isHasExceptionTag(entity) ? View.VISIBLE : View.GONE);

        //隐私单标识
        if (dataBean.privacyFlag) {
            holder.binding.privacyTag.setVisibility(View.VISIBLE);
            holder.binding.privacyTag.setTextColor(ViewUtils.getColor3(R.color.auto_orange_F77234));
            holder.binding.privacyTag.setBackgroundResource(R.drawable.bg_privacy_flag);
            holder.binding.privacyTag.setText("隐私");
            holder.binding.billCodeText.setTextColor(ViewUtils.getColor3(R.color.auto_orange_F77234));
        } else {
            holder.binding.privacyTag.setVisibility(View.GONE);
            holder.binding.billCodeText.setTextColor(ViewUtils.getColor3(R.color.home_text_normal_color));
        }

        // Shown only when the remark carries a non-empty light bar code.
        holder.binding.lightBarIcon.setVisibility(TextUtils.isEmpty(RemarkEntity.getLightBarCode(entity)) ? View.GONE : View.VISIBLE);

    }

    @Override
    public WaybillViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_more_package_waybill, parent, false);
        return new WaybillViewHolder(itemView);
    }

    class WaybillViewHolder extends ViewHolder {

        private AdapterMorePackageWaybillBinding binding;

        public WaybillViewHolder(View view) {
            super(view);
            this.binding = DataBindingUtil.bind(view);
        }
    }
}
