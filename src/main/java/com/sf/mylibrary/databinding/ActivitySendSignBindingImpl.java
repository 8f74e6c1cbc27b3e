/*
 * Binds the sign screen. The root container in slot 0 includes a title layout and a two-button
 * bottom layout into slots 1 and 2, and slots 3 to 15 hold views found by id; the private
 * constructor passes all of them to the base class. mDirtyFlags, locked on this, uses 0x1 for the
 * bottom-button include, 0x2 for the title include and 0x4 for a full invalidation. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to both includes, title
 * first.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivitySendSignBindingImpl extends ActivitySendSignBinding  {

    /**
     * Every bit is set at first; the constructor's invalidateAll then leaves only 0x4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(16);
        // Both includes sit in container slot 0 and the arrays are parallel: layout_title goes to
        // slot 1 and layout_bottom_two_3 to slot 2.
        includedLayouts.setIncludes(0, new String[] {"layout_title", "layout_bottom_two_3"}, new int[] {1, 2}, new int[] {R.layout.layout_title, R.layout.layout_bottom_two_3});
        viewIds = new android.util.SparseIntArray();
        // Slots 3 to 15 follow the includes; each number must match the index the private
        // constructor reads.
        viewIds.put(R.id.tvModeAutograph, 3);
        viewIds.put(R.id.tvModeQrCode, 4);
        viewIds.put(R.id.tvModePhotograph, 5);
        viewIds.put(R.id.civPhotoNumber, 6);
        viewIds.put(R.id.rlAutographView, 7);
        viewIds.put(R.id.autographView, 8);
        viewIds.put(R.id.tvClearAutograph, 9);
        viewIds.put(R.id.rlScanQrCodeView, 10);
        viewIds.put(R.id.ivQrCode, 11);
        viewIds.put(R.id.tvScanQrCodeConfirm, 12);
        viewIds.put(R.id.rlPhotographView, 13);
        viewIds.put(R.id.ivPhotographIcon, 14);
        viewIds.put(R.id.ivPhoto, 15);
    }


    public ActivitySendSignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIds));
    }
    private ActivitySendSignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the two include cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.sf.business.utils.view.AutographView) bindings[8]
            , (com.sf.mylibrary.databinding.LayoutBottomTwo3Binding) bindings[2]
            , (com.sf.business.utils.view.CustomItemView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.sf.mylibrary.databinding.LayoutTitleBinding) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0] ;
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit remains; for example, a pending 0x3 from both includes
                // becomes 0x4.
                mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated, so the executeBindingsOn calls rebind them in the same
        // pass.
        titleLayout.invalidateAll();
        bottomButtonsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are clear; the first include with pending
        // work ends the check.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        if (bottomButtonsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to both includes so lifecycle-aware data inside them follows this
        // screen.
        titleLayout.setLifecycleOwner(lifecycleOwner);
        bottomButtonsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 sets bit 0x1 and case 1 sets bit 0x2; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onBottomButtonsChanged((com.sf.mylibrary.databinding.LayoutBottomTwo3Binding) object, fieldId);
            case 1 :
                return onTitleChanged((com.sf.mylibrary.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBottomButtonsChanged(com.sf.mylibrary.databinding.LayoutBottomTwo3Binding ViewModel
            , int fieldId) {
        // A fieldId equal to CommonConstants.ZERO marks the include dirty; any other id is
        // ignored.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(com.sf.mylibrary.databinding.LayoutTitleBinding ViewModel
            , int fieldId) {
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    // ORing keeps the other bit; with 0x1 already set, the flags become 0x3.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset before the includes are flushed, so a change reported mid-flush survives to
            // the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleLayout);
        executeBindingsOn(bottomButtonsLayout);
    }
    /* flag mapping
        flag 0 (0x1L): bottomButtons
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
}
