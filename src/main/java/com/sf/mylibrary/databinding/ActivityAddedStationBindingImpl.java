/*
 * Binds a LinearLayout root and nine tagged views to the fields of ActivityAddedStationBinding,
 * with no variables or expressions to evaluate. The public constructor maps the inflated root into
 * a ten-slot array using sViewsWithIds, and the private constructor casts those slots into the
 * superclass fields. invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear one dirty bit under the instance lock.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

public class ActivityAddedStationBindingImpl extends ActivityAddedStationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is the root, so the
     * ids take 1 to 9, e.g. R.id.ivChildIcon lands in slot 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.ivParentIcon, 2);
        sViewsWithIds.put(R.id.tvParentName, 3);
        sViewsWithIds.put(R.id.tvParentMessage, 4);
        sViewsWithIds.put(R.id.tvAddedChildStation, 5);
        sViewsWithIds.put(R.id.ivChildIcon, 6);
        sViewsWithIds.put(R.id.tvChildName, 7);
        sViewsWithIds.put(R.id.tvChildMessage, 8);
        sViewsWithIds.put(R.id.tvDockingParentStation, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAddedStationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the root slot plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAddedStationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 registers no observable local fields; the casts follow the superclass parameter
        // order, not slot order, so ivChildIcon from slot 6 is passed before ivParentIcon from
        // slot 2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[2]
            , (TabBarView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's binding tag, then setRootTag stores this binding on root so it can be
        // found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags ends construction at 0x1L instead of
        // all ones, and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports every variable id as set and keeps nothing, so a call here never marks anything
     * dirty.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the bit under the lock is the whole pass, since no view value depends on data.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
