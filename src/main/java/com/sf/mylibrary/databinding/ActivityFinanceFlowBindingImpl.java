/*
 * Binds the finance-flow screen, whose root holds both includes and which has no layout variables.
 * mapBindings fills four slots: 0 the root LinearLayout, 1 the top-day binding, 2 the refresh-list
 * binding and 3 the TabBarView. dirtyFlags marks a refresh-list change with 0x1, a top-day change
 * with 0x2 and a full invalidation with 0x4. Every pass clears the flags and then runs the top-day
 * binding before the refresh list.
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

import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.CommonConstants;
import com.sf.mylibrary.R;

public class ActivityFinanceFlowBindingImpl extends ActivityFinanceFlowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        // One call registers both includes in the root at slot 0, pairing each layout name with
        // its slot and layout id by position in the three arrays.
        includedLayouts.setIncludes(0, new String[] {"layout_top_day", "layout_refresh_list"}, new int[] {1, 2}, new int[] {R.layout.layout_top_day, R.layout.layout_refresh_list});
        viewIdMap =  new SparseIntArray();
        viewIdMap.put(R.id.titleView, 3);
    }

    public ActivityFinanceFlowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }
    private ActivityFinanceFlowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields for the two nested bindings. The root is the only private view kept,
        // since both includes sit directly in it.
        super(bindingComponent, root, 2
            , (LayoutTopDayBinding) bindings[1]
            , (LayoutRefreshListBinding) bindings[2]
            , (TabBarView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stays clear of the two nested-change bits, 0x1 and 0x2.
                dirtyFlags = 0x4L;
        }
        topDayLayout.invalidateAll();
        refreshListLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checks this binding's own flags first, then the top-day binding, then the refresh list;
        // the first one found pending ends the check with true.
        if (topDayLayout.hasPendingBindings()) {
            return true;
        }
        if (refreshListLayout.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topDayLayout.setLifecycleOwner(lifecycleOwner);
        refreshListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is handled as the refresh list and 1 as the top day, the reverse of the
        // order in which the constructor receives them.
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshList((LayoutRefreshListBinding) object, fieldId);
            case 1 :
                return onChangeTopDay((LayoutTopDayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshList(LayoutRefreshListBinding RefreshList, int fieldId) {
        switch (fieldId) {
            case CommonConstants.ZERO : {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTopDay(LayoutTopDayBinding TopDay, int fieldId) {
        switch (fieldId) {
            // Only a field id equal to CommonConstants.ZERO sets 0x2, so flags at 0x1 become 0x3.
            // Any other id returns false without touching the flags.
            case CommonConstants.ZERO : {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(topDayLayout);
        executeBindingsOn(refreshListLayout);
    }
}
