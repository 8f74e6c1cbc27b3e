/*
 * A plain subclass of LinearLayoutManager that adds no behaviour. Both constructors pass their
 * arguments straight to the matching parent constructors.
 */
package com.sf.business.utils.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The LinearLayoutManager the lists of the app use.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
