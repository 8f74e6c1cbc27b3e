/*
 * Declares the view fields for a dialog with a TabBarView plus two pairs, each made of a TextView
 * and a WheelView, named before and after. Subclasses hand in views they have already found
 * through the constructor, and since each field is final, it is set once there and never replaced.
 */
package com.sf.mylibrary.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.contrarywind.view.WheelView;
import com.sf.business.utils.view.TabBarView;

public abstract class DialogPlaybackTimeSettingBinding extends androidx.databinding.ViewDataBinding {

        @NonNull
        public final TabBarView titleView;
        @NonNull
        public final TextView afterText;
        @NonNull
        public final TextView beforeText;
        @NonNull
        public final WheelView afterTimeWheel;
        @NonNull
        public final WheelView beforeTimeWheel;

    protected DialogPlaybackTimeSettingBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , TabBarView titleView
        , TextView afterText
        , TextView beforeText
        , WheelView afterTimeWheel
        , WheelView beforeTimeWheel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.titleView = titleView;
            this.afterText = afterText;
            this.beforeText = beforeText;
            this.afterTimeWheel = afterTimeWheel;
            this.beforeTimeWheel = beforeTimeWheel;
    }

}
