/*
 * Shows special tags using SpecialListAdapter's list behaviour, changing only the row layout it
 * reports, which is the dispatch call button layout.
 */
package com.sf.business.module.adapter;

import android.content.Context;

import com.sf.business.module.data.SpecialTagEntity;
import com.sf.mylibrary.R;

import java.util.List;

/**
 * 列表展示特殊标签。
 */
public class DispatchCallBtnAdapter extends SpecialListAdapter {


    public DispatchCallBtnAdapter(Context context, List<SpecialTagEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_dispatch_call_btn;
    }

}
