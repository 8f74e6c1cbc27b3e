/*
 * Reuses SpecialListAdapter's tag binding and changes only the row layout, returning the dispatch
 * tag layout from getLayoutId.
 */
package com.sf.business.module.adapter;

import android.content.Context;

import com.sf.business.module.data.SpecialTagEntity;
import com.sf.mylibrary.R;

import java.util.List;

public class DispatchTagAdapter extends SpecialListAdapter {


    public DispatchTagAdapter(Context context, List<SpecialTagEntity> tagList) {
        super(context, tagList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_dispatch_tag;
    }
}
