/*
 * Shows special tags with the dispatch call button layout. After the inherited binding runs, it
 * adjusts each tag's horizontal padding to the length of the tag's name, giving short names wider
 * side padding.
 */
package com.sf.business.module.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sf.business.module.data.SpecialTagEntity;
import com.sf.mylibrary.R;

import app.util2.ViewUtils;

import java.util.List;

public class DispatchCallBtnDetailAdapter extends SpecialListAdapter {

    public DispatchCallBtnDetailAdapter(Context context, List<SpecialTagEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_dispatch_call_btn;
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialTagHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Names over three characters get dp_8 on all sides; others get dp_18 left and right and
        // dp_8 top and bottom. So a four-character name gets dp_8 and a three-character one gets
        // dp_18. Both branches set the padding, so a recycled holder never keeps its previous
        // padding.
        if (tags.get(position).tagName.length() > 3) {
            holder.textView.setPadding(
                    ViewUtils.getDimenPixelSize(R.dimen.dp_8),
                    ViewUtils.getDimenPixelSize(R.dimen.dp_8),
                    ViewUtils.getDimenPixelSize(R.dimen.dp_8),
                    ViewUtils.getDimenPixelSize(R.dimen.dp_8)
            );
        } else {
            holder.textView.setPadding(
                    ViewUtils.getDimenPixelSize(R.dimen.dp_18),
                    ViewUtils.getDimenPixelSize(R.dimen.dp_8),
                    ViewUtils.getDimenPixelSize(R.dimen.dp_18),
                    ViewUtils.getDimenPixelSize(R.dimen.dp_8)
            );
        }

    }
}
