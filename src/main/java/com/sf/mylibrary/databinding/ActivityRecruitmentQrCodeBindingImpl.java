/*
 * Binds the recruitment QR code screen's views to typed fields and keeps it in step with one
 * included share-bottom layout. mapBindings places the views into an 11-slot array using the
 * static tables, and the constructor casts each slot into a superclass field before invalidating
 * everything. The mDirtyFlags bits are set by invalidateAll and onBottomContentChanged, checked by
 * hasPendingBindings, and cleared by executeBindings. A rebind then runs only the included
 * binding, because no variables are bound here.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sf.mylibrary.BR;
import com.sf.mylibrary.R;

public class ActivityRecruitmentQrCodeBindingImpl extends ActivityRecruitmentQrCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-work bits: 0x1 is a change reported by the included share layout and 0x2 is a full
     * invalidation. The initial -1 counts as dirty until the constructor sets 0x2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Eleven slots: 0 for the root LinearLayout, 1 for the layout_share_bottom_content
        // include, and 2 to 10 for the ids mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"layout_share_bottom_content"}, new int[]{1}, new int[]{R.layout.layout_share_bottom_content});
        // For example, R.id.ivQrCode maps to slot 4, which reaches the superclass as the
        // ImageView, and slot 3 (llQrCodeView) is cast to RoundRelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.llQrCodeView, 3);
        sViewsWithIds.put(R.id.ivQrCode, 4);
        sViewsWithIds.put(R.id.tv_station_name, 5);
        sViewsWithIds.put(R.id.tv_station_address, 6);
        sViewsWithIds.put(R.id.tv_work_name, 7);
        sViewsWithIds.put(R.id.tv_station_instruction, 8);
        sViewsWithIds.put(R.id.tv_work_time, 9);
        sViewsWithIds.put(R.id.tv_tell, 10);
    }

    public ActivityRecruitmentQrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityRecruitmentQrCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the include at id 0. Arguments are ordered by the superclass
        // constructor, so slot 4 comes before slot 3.
        super(bindingComponent, root, 1
                , (com.sf.mylibrary.databinding.LayoutShareBottomContentBinding) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (com.sf.business.utils.view.RoundRelativeLayout) bindings[3]
                , (com.sf.business.utils.view.TabBarView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view, after the root's own tag has been emptied.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Also invalidates the included share layout, so both bindings are rebuilt on the next
        // pass.
        layoutShareBottomContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutShareBottomContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables to set; every id is ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onBottomContentChanged((com.sf.mylibrary.databinding.LayoutShareBottomContentBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks the parent dirty. Changes to a single field of the include are not
     * handled here.
     */
    private boolean onBottomContentChanged(com.sf.mylibrary.databinding.LayoutShareBottomContentBinding LayoutShareBottomContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutShareBottomContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing before the child executes keeps any change raised during the child pass
            // from being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutShareBottomContent);
    }
}
