/*
 * Holds typed references to the views of the notice new-record screen, including two child
 * bindings for included layouts. The constructor receives each view already resolved by the
 * implementing subclass. It registers both child bindings as contained, so work they schedule is
 * carried out during this binding's rebind pass rather than on their own.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityNoticeNewRecordBinding extends ViewDataBinding {
@NonNull
    public final LayoutTopDayBinding layoutTopDay;
@NonNull
    public final ImageView imgError;
@NonNull
    public final LinearLayout llRecordTag;
@NonNull
    public final LayoutRefreshListBinding refreshList;
@NonNull
    public final RecyclerView rlvNoticeStateList;
@NonNull
    public final TabBarView titleView;
@NonNull
    public final TextView tvSmsStatus;
    protected ActivityNoticeNewRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutTopDayBinding layoutTopDay
        , ImageView imgError
        , LinearLayout llRecordTag
        , LayoutRefreshListBinding refreshList
        , RecyclerView rlvNoticeStateList
        , TabBarView titleView
        , TextView tvSmsStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTopDay = layoutTopDay;
        // Marks the include as owned here; its pending bindings then run when this binding
        // executes.
        setContainedBinding(this.layoutTopDay);
        this.imgError = imgError;
        this.llRecordTag = llRecordTag;
        this.refreshList = refreshList;
        setContainedBinding(this.refreshList);
        this.rlvNoticeStateList = rlvNoticeStateList;
        this.titleView = titleView;
        this.tvSmsStatus = tvSmsStatus;
    }
}
