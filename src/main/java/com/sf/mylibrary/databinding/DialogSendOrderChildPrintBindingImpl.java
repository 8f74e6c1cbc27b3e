/*
 * Binds a print dialog layout that embeds a title layout. mapBindings fills eight slots from the
 * id and include tables, and the constructor hands five views to the parent while keeping the
 * root, the content container and the title binding. The overrides forward invalidation,
 * execution, pending checks and the lifecycle owner to the title binding. With no variables or
 * data expressions, a binding pass only clears the dirty bit and runs the title's pass.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class DialogSendOrderChildPrintBindingImpl extends DialogSendOrderChildPrintBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap;
    static {
        // Eight slots: 0 is the root, 1 is the content container holding the title include, 2 is
        // the title binding, and 3 to 7 are the ids below.
        sIncludedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludedLayouts.setIncludes(1
            , new String[] {"auto_dialog_layout_title"}
            , new int[] {2}
            , new int[] {com.sf.mylibrary.R.layout.auto_dialog_layout_title});
        sViewIdMap = new android.util.SparseIntArray();
        sViewIdMap.put(R.id.tvAutoMessage, 3);
        sViewIdMap.put(R.id.rvChildOrder, 4);
        sViewIdMap.put(R.id.tvPrintSelect, 5);
        sViewIdMap.put(R.id.tvPrintAll, 6);
        sViewIdMap.put(R.id.rl_close, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout llContent;
    @Nullable
    private final com.sf.mylibrary.databinding.AutoDialogLayoutTitleBinding includedTitle;

    public DialogSendOrderChildPrintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludedLayouts, sViewIdMap));
    }
    private DialogSendOrderChildPrintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slot 7 (rlClose) comes first, and slot
        // 6 (tvPrintAll) is passed before slot 5 (tvPrintSelect).
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // The cast must match the layout's root class, a RelativeLayout here.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llContent = (android.widget.LinearLayout) bindings[1];
        this.llContent.setTag(null);
        this.includedTitle = (com.sf.mylibrary.databinding.AutoDialogLayoutTitleBinding) bindings[2];
        setContainedBinding(this.includedTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The title binding runs after this binding's flags are cleared, inside the same pass.
        executeBindingsOn(includedTitle);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        includedTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the title binding has any.
        if (includedTitle.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the title binding the same owner so its observations follow the same lifecycle.
        includedTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
