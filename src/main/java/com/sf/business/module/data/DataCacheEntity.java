/*
 * Keeps pages of loaded data together with flags for whether anything was loaded, the last page
 * number and whether the data is empty.
 */
package com.sf.business.module.data;

import app.shared.CollectionUtils;

import java.util.List;

/**
 * 数据缓存模型
 *
 */
public class DataCacheEntity<T> {
    //主数据
    public List<T> mData;
    //是否已加载过
    public boolean isLoad;
    //已加载页码
    public int pageNum;
    //是否加载了全部数据
    public boolean isLoadAll;
    //缓存数据是否为空
    public boolean isEmpty;

    public void addList(int pageNum, List<T> data, int totalCount) {
        isLoad = true;
        this.pageNum = pageNum;
        // The first list passed in is kept by reference, so later pages are added to that same
        // list object and onReset clears it.
        if (mData == null) {
            mData = data;
        } else {
            if (!data.isEmpty()) {
                mData.addAll(data);
            }
        }
        isLoadAll = data.size() < totalCount;
        isEmpty = CollectionUtils.isEmptyCollection(mData);
    }

    /**
     * 是否没有数据
     */
    public boolean isEmpty() {
        // Reports empty before any load, even though the isEmpty field starts false.
        return !isLoad || isEmpty;
    }

    public void onReset() {
        pageNum = 0;
        isLoadAll = false;
        isLoad = false;
        isEmpty = false;
        if (!CollectionUtils.isEmptyCollection(mData)) {
            mData.clear();
        }
    }
}
