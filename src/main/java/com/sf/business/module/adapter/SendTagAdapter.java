/*
 * Shows SpecialTagEntity items through SpecialListAdapter, changing only the row layout it returns
 * from getLayoutId.
 */
package com.sf.business.module.adapter;

import android.content.Context;

import com.sf.business.module.data.SpecialTagEntity;
import com.sf.mylibrary.R;

import java.util.List;

public class SendTagAdapter extends SpecialListAdapter {

    public SendTagAdapter(Context context, List<SpecialTagEntity> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_send_tag;
    }
}
