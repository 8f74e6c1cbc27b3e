/*
 * Callback that carries a text value along with the item data it concerns.
 */
package com.sf.business.module.adapter;

public interface ActionListener<T> {

    void onTextItem(String text, T data);
}
