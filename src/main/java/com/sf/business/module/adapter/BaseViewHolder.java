/*
 * Base RecyclerView holder whose protected no-argument constructor passes a null item view to the
 * superclass.
 */
package com.sf.business.module.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    protected BaseViewHolder() {
        super(null);
    }
}
