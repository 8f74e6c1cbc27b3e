/*
 * Holds a TabBarView and a WheelView as final public fields of a dialog binding; a subclass
 * constructor finds both views and passes them in after the base ViewDataBinding is set up.
 */
package com.sf.mylibrary.databinding;

import androidx.annotation.NonNull;

import com.contrarywind.view.WheelView;
import com.sf.business.utils.view.TabBarView;

public abstract class DialogRecriutmentPaymentBinding extends androidx.databinding.ViewDataBinding {

        @NonNull
        public final TabBarView titleView;
        @NonNull
        public final WheelView typeWheel;

    protected DialogRecriutmentPaymentBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , TabBarView titleView
        , WheelView typeWheel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.titleView = titleView;
            this.typeWheel = typeWheel;
    }

}
