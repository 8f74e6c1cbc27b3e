/*
 * Keeps a fixed-size ring of the most recent items and overwrites the oldest once it is full;
 * toList returns the stored items from oldest to newest. Both add and toList lock the instance, so
 * a reader never sees the slot index halfway through a write.
 */
package com.sf.lbs.api.location;

import java.util.ArrayList;
import java.util.List;

/**
 * 定容循环队列，写满后覆盖最早的数据
 *
 * @param <T>
 */
class FixCollection<T> {
    private T[] mDate;
    private int mIndex = 0;
    /**
     * 最大长度
     */
    private int mMaxSize;


    protected FixCollection() {
        this(30);
    }

    protected FixCollection(int size) {
        mMaxSize = size;
        // Backed by an Object array cast to T[], because a generic array cannot be created
        // directly.
        mDate = (T[]) new Object[mMaxSize];
    }

    protected synchronized void add(T t) {
        // The index moves before the write. With size 3 and adds A, B, C, the items land in slots
        // 1, 2 and 0, and mIndex ends at 0; toList then reads slots 1, 2, 0 and gives A, B, C.
        // Null slots are skipped.
        mIndex = mIndex + 1;
        if (mIndex >= mMaxSize) {
            mIndex = 0;
        }
        mDate[mIndex] = t;
    }

    protected int getSize() {
        return mMaxSize;
    }

    /**
     * @return 返回当前数据的有序列表排序先后顺序为从早到晚
     */
    synchronized List<T> toList() {
        int index = 0;
        List<T> tList = new ArrayList<T>(mMaxSize);
        /**
         * 最早的数据位于当前位置+1处（越界则为数组开头），先取该位置到数组末尾，再取数组开头到该位置
         */
        if (mIndex + 1 >= mMaxSize) {
            index = 0;
        } else {
            index = mIndex + 1;
        }

        for (int i = index; i < mMaxSize; i++) {
            T t = mDate[i];
            if (t != null) {
                tList.add(t);
            }
        }
        for (int i = 0; i < index; i++) {
            T t = mDate[i];
            if (t != null) {
                tList.add(t);
            }
        }

        return tList;
    }

}
