/*
 * Concrete binding for the retention-time layout, which includes a refresh list and a bottom
 * layout and maps a tab bar and a text view by id. invalidateAll marks this binding and both
 * includes dirty and requests a rebind. executeBindings clears the flags and runs the refresh
 * list's pending bindings before the bottom layout's. A BR._all change from either include sets
 * that include's bit, keeping the screen pending until the next pass.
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

public class ActivityRetationTimeBindingImpl extends ActivityRetationTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Both includes sit in the root at slot 0: layout_refresh_list fills slot 1 and
        // layout_bottom_one fills slot 2; the id-marked tab bar and text view take slots 3 and 4.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0, 
            new String[] {"layout_refresh_list", "layout_bottom_one"},
            new int[] {1, 2},
            new int[] {R.layout.layout_refresh_list, R.layout.layout_bottom_one});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tabBarView, 3);
        viewIdMap.put(R.id.tvText, 4);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityRetationTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    private ActivityRetationTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields; onFieldChange treats id 0 as the refresh list and id 1 as the
        // bottom binding.
        super(bindingComponent, root, 2
            , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[2]
            , (com.sf.mylibrary.databinding.LayoutRefreshListBinding) bindings[1]
            , (com.sf.business.utils.view.TabBarView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is this binding's own bit, set alone so hasPendingBindings is true until the
                // next pass even when neither child has reported a change.
                mDirtyFlags = 0x4L;
        }
        refreshListBinding.invalidateAll();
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
        // A clean parent still reports pending work while either include has some.
        if (refreshListBinding.hasPendingBindings()) {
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
                return onRefreshListChanged((com.sf.mylibrary.databinding.LayoutRefreshListBinding) object, fieldId);
            case 1 :
                return onBottomOneChanged((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A BR._all change on the refresh list ORs in 0x1 (for example, 0x0 becomes 0x1) and returns
     * true so a rebind is requested; other field ids leave the flags alone.
     */
    private boolean onRefreshListChanged(LayoutRefreshListBinding refreshListBinding, int fieldId) {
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
        refreshListBinding.setLifecycleOwner(lifecycleOwner);
        bottomOneBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Resetting under the lock before the child passes lets a change reported during them set
        // a fresh bit for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(refreshListBinding);
        executeBindingsOn(bottomOneBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refreshListBinding
        flag 1 (0x2L): bottomOneBinding
        flag 2 (0x4L): null
    flag mapping end*/
}
