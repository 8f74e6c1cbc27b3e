/*
 * Concrete binding for the replace-sign layout, which includes a title layout and a bottom layout.
 * The constructor maps the view tree once. invalidateAll then marks this binding and both children
 * dirty and requests a rebind. executeBindings clears this binding's flags and runs each child's
 * pending bindings. A change reported by a child sets that child's own bit in mDirtyFlags, so
 * hasPendingBindings stays true until the next pass.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sf.mylibrary.BR;
import com.sf.mylibrary.R;

public class ActivityReplaceSignBindingImpl extends ActivityReplaceSignBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Both includes sit in slot 0, the root: layout_title fills slot 1 and layout_bottom_one
        // fills slot 2, matching the casts in the private constructor.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0, 
            new String[] {"layout_title", "layout_bottom_one"},
            new int[] {1, 2},
            new int[] {R.layout.layout_title, R.layout.layout_bottom_one});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.wwvNameList, 3);
        viewIdMap.put(R.id.wwvAddressList, 4);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityReplaceSignBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the two included bindings, and the two word-wrap views at 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private ActivityReplaceSignBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields; onFieldChange uses id 0 for the title and
        // id 1 for the bottom binding.
        super(bindingComponent, root, 2
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[2]
            , (com.sf.mylibrary.databinding.LayoutTitleBinding) bindings[1]
            , (com.sf.business.utils.view.WordWrapView) bindings[4]
            , (com.sf.business.utils.view.WordWrapView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 belongs to no child, so it only marks this binding as needing a pass;
                // the children are invalidated separately so their own views rebind too.
                mDirtyFlags = 0x4L;
        }
        titleBinding.invalidateAll();
        bottomOneBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding is clean, a child with pending work keeps the whole screen
        // pending.
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomOneBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((com.sf.mylibrary.databinding.LayoutTitleBinding) object, fieldId);
            case 1 :
                return onBottomOneChanged((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to every property of the included title (BR._all) sets bit 0x1 and returns
     * true; any other field id is ignored.
     */
    private boolean onTitleChanged(LayoutTitleBinding titleBinding, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onBottomOneChanged(LayoutBottomOneBinding bottomOneBinding, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBinding.setLifecycleOwner(lifecycleOwner);
        bottomOneBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run, so a change reported
            // during their pass sets a new bit instead of being lost; for example, flags 0x4
            // become 0, and a title change then makes them 0x1.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBinding);
        executeBindingsOn(bottomOneBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBinding
        flag 1 (0x2L): bottomOneBinding
        flag 2 (0x4L): null
    flag mapping end*/
}
