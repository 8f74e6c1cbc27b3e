package com.sf.business.module.adapter;

/**
 * Reports a click with the item position, a type code and its data.
 */
public interface ItemClickListener<T> {

    void onPositionItem(int position, int type, T data);
}
