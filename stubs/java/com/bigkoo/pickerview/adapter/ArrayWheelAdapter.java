package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Stand-in for Android-PickerView's ArrayWheelAdapter (com.contrarywind:Android-PickerView): a wheel
 * over a list; an index out of the list gives an empty item.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : (T) "";
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
