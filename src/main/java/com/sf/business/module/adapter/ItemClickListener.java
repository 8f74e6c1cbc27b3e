package com.sf.business.module.adapter;

/**
 * Reports a click with a type code, the item position and its data.
 */
public interface ItemClickListener<T> {

    void onPositionItem(int type, int position, T data);
}
