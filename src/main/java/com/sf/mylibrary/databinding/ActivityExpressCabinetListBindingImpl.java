/*
 * Binds the cabinet-list screen, which has two includes and no layout variables. mapBindings fills
 * six slots: 0 the root ConstraintLayout, 1 the LinearLayout holding the refresh-list include, 2
 * the list container holding the bottom-one include, 3 and 4 those includes' bindings, and 5 the
 * TabBarView. dirtyFlags uses 0x1 for a refresh-list change, 0x2 for a bottom-one change and 0x4
 * for a full invalidation. invalidateAll, setLifecycleOwner, hasPendingBindings and
 * executeBindings each visit the refresh list first and the bottom-one binding second.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.CommonConstants;
import com.sf.mylibrary.R;

public class ActivityExpressCabinetListBindingImpl extends ActivityExpressCabinetListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final LinearLayout refreshListContainer;

    static {
        // Each setIncludes call names the slot of the view the include sits in (1 or 2) and the
        // slot its binding fills (3 or 4).
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(1, new String[] {"layout_refresh_list"}, new int[] {3}, new int[] {R.layout.layout_refresh_list});
        includedLayouts.setIncludes(2, new String[] {"layout_bottom_one"}, new int[] {4}, new int[] {R.layout.layout_bottom_one});
        viewIdMap =  new SparseIntArray();
        viewIdMap.put(R.id.tabBarView, 5);
    }

    public ActivityExpressCabinetListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private ActivityExpressCabinetListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one for each nested binding, so onFieldChange handles ids 0 and 1.
        super(bindingComponent, root, 2
            , (LayoutBottomOneBinding) bindings[4]
            , (LinearLayout) bindings[2]
            , (LayoutRefreshListBinding) bindings[3]
            , (TabBarView) bindings[5]
            );
        // listContainer is both a base-class field and the host of an include, so its binding tag
        // is cleared here, as is done for the two private containers.
        this.listContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshListContainer = (LinearLayout) bindings[1];
        this.refreshListContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies above both nested-change bits, so the three kinds of change stay
                // distinct. For example, after invalidateAll gives 0x4, a refresh-list change
                // makes it 0x5 and a bottom-one change then makes it 0x7.
                dirtyFlags = 0x4L;
        }
        refreshListLayout.invalidateAll();
        bottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (refreshListLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomLayout.hasPendingBindings()) {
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
        refreshListLayout.setLifecycleOwner(lifecycleOwner);
        bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cast in each case fixes what the id means: 0 is the refresh list and 1 is the
        // bottom-one binding.
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshList((LayoutRefreshListBinding) object, fieldId);
            case 1 :
                return onChangeBottomOne((LayoutBottomOneBinding) object, fieldId);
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
    private boolean onChangeBottomOne(LayoutBottomOneBinding BottomOne, int fieldId) {
        switch (fieldId) {
            case CommonConstants.ZERO : {
                synchronized(this) {
                        // Example: with flags at 0x1 from the refresh list, a bottom-one change
                        // yields 0x3, and executeBindings later resets the value to 0.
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
        executeBindingsOn(refreshListLayout);
        executeBindingsOn(bottomLayout);
    }
}
