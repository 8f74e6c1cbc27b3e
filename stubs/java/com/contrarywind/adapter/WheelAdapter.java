package com.contrarywind.adapter;

/**
 * Stand-in for contrarywind WheelView's WheelAdapter (com.contrarywind:wheelview): the items of a
 * wheel.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
