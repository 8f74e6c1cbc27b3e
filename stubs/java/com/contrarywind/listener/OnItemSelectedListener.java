package com.contrarywind.listener;

/**
 * Stand-in for contrarywind WheelView's OnItemSelectedListener (com.contrarywind:wheelview): told
 * the index the user turned the wheel to.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
