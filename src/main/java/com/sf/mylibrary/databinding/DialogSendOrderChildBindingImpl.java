/*
 * Connects a child-order dialog layout, which embeds a separate title layout, to its view fields
 * and keeps the title binding in step with this one. mapBindings fills six slots, and the
 * constructor gives the three named views to the parent while keeping the root, the content
 * container and the title binding. Invalidation, execution, pending checks and lifecycle owner
 * changes are each passed on to the title binding.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class DialogSendOrderChildBindingImpl extends DialogSendOrderChildBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap;
    static {
        // Declares that the container in slot 1 holds an include of the title layout, whose
        // binding lands in slot 2. The ids below take slots 3 to 5 and slot 0 is the root, giving
        // the six slots passed to mapBindings.
        sIncludedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludedLayouts.setIncludes(1
            , new String[] {"auto_dialog_layout_title"}
            , new int[] {2}
            , new int[] {com.sf.mylibrary.R.layout.auto_dialog_layout_title});
        sViewIdMap = new android.util.SparseIntArray();
        sViewIdMap.put(R.id.tvAutoMessage, 3);
        sViewIdMap.put(R.id.rvChildOrder, 4);
        sViewIdMap.put(R.id.btnAutoConfirm, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout llContent;
    @Nullable
    private final com.sf.mylibrary.databinding.AutoDialogLayoutTitleBinding includedTitle;

    public DialogSendOrderChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewIdMap));
    }
    private DialogSendOrderChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llContent = (android.widget.LinearLayout) bindings[1];
        this.llContent.setTag(null);
        this.includedTitle = (com.sf.mylibrary.databinding.AutoDialogLayoutTitleBinding) bindings[2];
        // Links the title binding to this one so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.includedTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the title binding's pending work in the same pass.
        executeBindingsOn(includedTitle);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The title binding is invalidated as well, so a full rebind covers it.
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
        // Pending work in the title binding counts as pending for this binding.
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
        // Passes the owner on so the title binding observes with the same lifecycle.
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
