/*
 * Binds the category title rows of the packing-material list and toggles them on click. Each title
 * shows its category name and an arrow chosen by the node's expanded state. Its divider is hidden
 * only when a detail row follows directly, so an expanded title runs into its details while a
 * collapsed one keeps its line.
 */
package com.sf.business.module.adapter.materiaAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sf.api.bean.order.MaterialListDetailBean;
import com.sf.mylibrary.R;

public class PackingMaterialTitleProvider extends BaseNodeProvider {

    @Override
    public int getLayoutId() {
        return R.layout.adapter_packing_material_span_title;
    }

    @Override
    public int getItemViewType() {
        // Must equal the value getItemType returns for MaterialListDetailBean.
        return 0;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode data) {
        MaterialListDetailBean entity = (MaterialListDetailBean) data;
        // 名称
        TextView tvName = helper.findView(R.id.tvName);
        ImageView imgArrow = helper.findView(R.id.imgArrow);
        View line = helper.findView(R.id.line);

        tvName.setText(entity.categoryName);
        // Down arrow for an expanded node, right arrow for a collapsed one; the arrow changes only
        // when the row is bound again.
        if (entity.isExpanded()) {
            imgArrow.setImageResource(R.drawable.svg_arrow_down_new);
        } else {
            imgArrow.setImageResource(R.drawable.svg_right_arrow_new);
        }
        int position = getAdapter().getItemPosition(entity);
        // The last row always shows the line; otherwise a following detail row (type 1) hides it
        // and a following title shows it.
        if (position == getAdapter().getData().size() - 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            int nextType = getAdapter().getItemViewType(position + 1);
            if (nextType == 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder baseViewHolder, @NonNull View view, com.chad.library.adapter.base.entity.node.BaseNode data, int position) {
        // A click on a title row hands its position to expandOrCollapse.
        getAdapter().expandOrCollapse(position);
    }

}
