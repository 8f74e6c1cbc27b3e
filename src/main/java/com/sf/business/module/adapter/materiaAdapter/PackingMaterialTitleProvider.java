package com.sf.business.module.adapter.materiaAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.a;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sf.api.bean.order.MaterialListDetailBean;
import com.sf.mylibrary.R;

/**
 * Binds a MaterialListDetailBean category title row with an expand arrow and divider.
 */
public class PackingMaterialTitleProvider extends a {

    @Override
    public int i() {
        return R.layout.adapter_packing_material_span_title;
    }

    @Override
    public int h() {
        // Must equal the value n0 returns for MaterialListDetailBean.
        return 0;
    }

    @Override
    public void a(@NonNull BaseViewHolder helper, com.chad.library.adapter.base.o.c.b data) {
        MaterialListDetailBean entity = (MaterialListDetailBean) data;
        // 名称
        TextView tvName = helper.findView(R.id.tvName);
        ImageView imgArrow = helper.findView(R.id.imgArrow);
        View line = helper.findView(R.id.line);

        tvName.setText(entity.categoryName);
        // Set on every bind: down when expanded, right when collapsed.
        if (entity.isExpanded()) {
            imgArrow.setImageResource(R.drawable.svg_arrow_down_new);
        } else {
            imgArrow.setImageResource(R.drawable.svg_right_arrow_new);
        }
        int position = u().B(entity);
        // Same divider rule as detail rows: shown on the last row, hidden when the next row is
        // type 1.
        if (position == u().getData().size() - 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            int nextType = u().getItemViewType(position + 1);
            if (nextType == 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void m(@NonNull BaseViewHolder baseViewHolder, @NonNull View view, com.chad.library.adapter.base.o.c.b data, int position) {
        // A click on a title row hands its position to y0.
        u().y0(position);
    }

}
