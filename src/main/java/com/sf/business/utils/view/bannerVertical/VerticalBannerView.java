/*
 * A LinearLayout fixed to vertical orientation. Both constructors set VERTICAL after the parent
 * constructor, which overrides any orientation given in XML.
 */
package com.sf.business.utils.view.bannerVertical;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical banner whose item views a BannerAdapter creates.
 */
public class VerticalBannerView extends LinearLayout {

    public VerticalBannerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
