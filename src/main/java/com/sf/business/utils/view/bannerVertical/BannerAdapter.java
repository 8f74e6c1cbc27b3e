/*
 * Abstract source for a vertical banner view: subclasses supply the item count and items, create
 * item views and bind an item to a view.
 */
package com.sf.business.utils.view.bannerVertical;

import android.view.View;

public abstract class BannerAdapter<T> {

    public abstract int getCount();

    public abstract View createView(VerticalBannerView parent);

    public abstract void bindView(View itemView,T t);

    public abstract T getItem(int position);

    public abstract void setListener(BannerListener listener);

    interface BannerListener{

    }

}
