/*
 * Maps a two-button share dialog layout onto its parent's fields with no bound data. One dirty bit
 * is set by invalidateAll, which schedules executeBindings, and that pass clears it.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class DialogSharePrivacyPhoneBindingImpl extends DialogSharePrivacyPhoneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap;
    static {
        sIncludedLayouts = null;
        sViewIdMap = new android.util.SparseIntArray();
        sViewIdMap.put(R.id.cbvWXShare, 1);
        sViewIdMap.put(R.id.cbvCopy, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DialogSharePrivacyPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 and the two button ids at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewIdMap));
    }
    private DialogSharePrivacyPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes cbvCopy first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
            , (com.sf.business.utils.view.CustomButtonView) bindings[2]
            , (com.sf.business.utils.view.CustomButtonView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Frees the root's tag after mapBindings has read it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass; after it, hasPendingBindings stays false until invalidateAll
        // is called again.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                // Any variable id is reported as set, and nothing is stored.
                return true;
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
