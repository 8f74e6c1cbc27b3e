/*
 * An RxJava Function that applies an incoming Boolean selection flag to one detail bean through
 * HomeDeliverListModel.updateSelectState, then emits that same bean, so a stream of flags maps
 * back to the row it changed.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverlist.fragment;

import com.sf.api.bean.deliver.HomeDeliverListDetailBean;

import io.reactivex.functions.Function;

public final class SelectDetailFunction implements Function {
    public final HomeDeliverListDetailBean detail;

    /**
     * Instantiates a new Select detail function.
     *
     * @param detail the detail
     */
    public SelectDetailFunction(HomeDeliverListDetailBean detail) {
        this.detail = detail;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        HomeDeliverListDetailBean detail = this.detail;
        // Any input that is not a Boolean fails this cast with a ClassCastException.
        HomeDeliverListModel.updateSelectState(detail, (Boolean) o);
        return detail;
    }
}
