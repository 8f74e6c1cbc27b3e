/*
 * Binds pop-up menu entries to list rows, each showing the entry's text and a select icon. The
 * entity's selected flag drives the selected state of both views, and showSelectIcon decides
 * whether the icon is shown.
 */
package com.sf.business.utils.popup.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.mylibrary.R;

public class PullDownCheckAdapter extends BaseQuickAdapter<PopupMenuListEntity, BaseViewHolder> {
    private boolean showSelectIcon;


    protected PullDownCheckAdapter() {
        // Layout id 0 and null data are passed to the base adapter.
        super(0, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, PopupMenuListEntity popupMenuListEntity) {
        viewHolder.setText(R.id.textViewPullDowText, popupMenuListEntity.getText());
        // Icon and text share the entity's selected flag, so their selector states switch
        // together.
        viewHolder.getView(R.id.imageViewSelect).setSelected(popupMenuListEntity.isSelected());
        viewHolder.getView(R.id.imageViewSelect).setVisibility(showSelectIcon ? View.VISIBLE : View.GONE);
        viewHolder.getView(R.id.textViewPullDowText).setSelected(popupMenuListEntity.isSelected());

    }
}
