/*
 * Binds the brand-service screen's views and one included bottom layout, and has no layout
 * variables of its own. mapBindings fills a six-slot array from the inflated tree. The private
 * constructor hands the views and the nested LayoutBottomOneBinding to the base class, and
 * invalidateAll schedules the first pass. dirtyFlags is guarded by the instance lock: bit 0x1
 * marks a change in the bottom binding and 0x2 marks a full invalidation.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.CommonConstants;
import com.sf.mylibrary.R;

public class ActivityExpressBrandServiceBindingImpl extends ActivityExpressBrandServiceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Slot 0 is the root LinearLayout, slot 1 holds the binding of the include found inside
        // it, and slots 2 to 5 hold the views registered by id below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0, new String[] {"layout_bottom_one"}, new int[] {1}, new int[] {R.layout.layout_bottom_one});
        viewIdMap =  new SparseIntArray();
        viewIdMap.put(R.id.titleView, 2);
        viewIdMap.put(R.id.rv_flag, 3);
        viewIdMap.put(R.id.img_pic, 4);
        viewIdMap.put(R.id.tvDoContent, 5);
    }

    public ActivityExpressBrandServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private ActivityExpressBrandServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the nested bottom binding is observed as local field 0, which
        // onFieldChange turns into dirty bit 0x1.
        super(bindingComponent, root, 1
            , (LayoutBottomOneBinding) bindings[1]
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[3]
            , (TabBarView) bindings[2]
            , (TextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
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
        // A pending nested binding also counts as pending here, and it is checked only after this
        // binding's own flags.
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
        bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomOne((LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a field id equal to CommonConstants.ZERO sets bit 0x1 and returns true; any other id
     * returns false.
     */
    private boolean onChangeBottomOne(LayoutBottomOneBinding BottomOne, int fieldId) {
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset before the nested pass, so a change reported while that pass runs
            // sets a bit again instead of being wiped.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(bottomLayout);
    }
}
