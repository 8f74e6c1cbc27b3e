/*
 * Gives the notice setting screen's code typed access to its title bar and three CustomItemView
 * rows. No included layouts exist here, so after passing the binding component, root and
 * local-field count to ViewDataBinding, the constructor only stores each view it receives.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityNoticeSettingBinding extends ViewDataBinding {
@NonNull
    public final CustomItemView civNoticeTemplate;
@NonNull
    public final CustomItemView civNoticeTime;
@NonNull
    public final CustomItemView civNoticeType;
@NonNull
    public final TabBarView titleView;
    protected ActivityNoticeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomItemView civNoticeTemplate
        , CustomItemView civNoticeTime
        , CustomItemView civNoticeType
        , TabBarView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.civNoticeTemplate = civNoticeTemplate;
        this.civNoticeTime = civNoticeTime;
        this.civNoticeType = civNoticeType;
        this.titleView = titleView;
    }
}
