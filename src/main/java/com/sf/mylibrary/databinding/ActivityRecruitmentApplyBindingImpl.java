/*
 * Connects the recruitment application screen's inflated views to typed fields and keeps it in
 * step with one included bottom layout. The static tables tell ViewDataBinding.mapBindings which
 * array slot each view or include lands in. The private constructor casts those slots into the
 * superclass fields and then calls invalidateAll. After that, mDirtyFlags is the shared state:
 * invalidateAll and onBottomOneChanged set bits, hasPendingBindings reads them, and
 * executeBindings clears them before handing the work to the included binding. No data variables
 * are held, so a rebind only does work on the include.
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

import com.sf.mylibrary.BR;
import com.sf.mylibrary.R;

public class ActivityRecruitmentApplyBindingImpl extends ActivityRecruitmentApplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending work. 0x1 means the included binding reported a whole-object change, and
     * 0x2 means a full rebind was asked for. Starting at -1 marks every bit dirty until the
     * constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        // The size 20 matches the array mapBindings fills: slot 0 is the root LinearLayout, slot 1
        // the layout_bottom_one include inside it, and slots 2 to 19 the views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, new String[]{"layout_bottom_one"}, new int[]{1}, new int[]{R.layout.layout_bottom_one});
        // Maps each view id to its slot. For example, R.id.civName goes to slot 3, which the
        // constructor hands on as a CustomInputView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.civName, 3);
        sViewsWithIds.put(R.id.civPhone, 4);
        sViewsWithIds.put(R.id.civAddress, 5);
        sViewsWithIds.put(R.id.tvAddressName, 6);
        sViewsWithIds.put(R.id.tvAddressContent, 7);
        sViewsWithIds.put(R.id.tv_others, 8);
        sViewsWithIds.put(R.id.rlvWork, 9);
        sViewsWithIds.put(R.id.tv_recruitment_type, 10);
        sViewsWithIds.put(R.id.rlvRecruitmentType, 11);
        sViewsWithIds.put(R.id.civPeopleNum, 12);
        sViewsWithIds.put(R.id.civWorkTime, 13);
        sViewsWithIds.put(R.id.civPaymentType, 14);
        sViewsWithIds.put(R.id.tvLowMoney, 15);
        sViewsWithIds.put(R.id.tvHighMoney, 16);
        sViewsWithIds.put(R.id.civEndTime, 17);
        sViewsWithIds.put(R.id.tv_instruction, 18);
        sViewsWithIds.put(R.id.etInstruction, 19);
    }

    public ActivityRecruitmentApplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 passed here must be at least one more than the highest slot used (19), or
        // the mapping could not place every view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ActivityRecruitmentApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is the include at localFieldId 0.
        // The casts follow the superclass parameter order, not slot order, so slot 5 (civAddress)
        // is passed third, as a LinearLayout.
        super(bindingComponent, root, 1
                , (com.sf.mylibrary.databinding.LayoutBottomOneBinding) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (com.sf.business.utils.view.CustomItemView) bindings[17]
                , (com.sf.business.utils.view.CustomInputView) bindings[3]
                , (com.sf.business.utils.view.CustomItemView) bindings[14]
                , (com.sf.business.utils.view.CustomInputView) bindings[12]
                , (com.sf.business.utils.view.CustomInputView) bindings[4]
                , (com.sf.business.utils.view.CustomInputView) bindings[13]
                , (android.widget.EditText) bindings[19]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (com.sf.business.utils.view.TabBarView) bindings[2]
                , (android.widget.EditText) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.EditText) bindings[16]
                , (android.widget.TextView) bindings[18]
                , (android.widget.EditText) bindings[15]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[10]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's own tag is cleared, and setRootTag then records this binding on the root view
        // so it can be found from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so that every field, the include among them, is set before the first rebind
        // is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the include as well makes the next pass rebind it fully, not only this
        // parent.
        layoutBottomOne.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that onBottomOneChanged and executeBindings use, so a bit
            // set on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBottomOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are held, so the id and value are ignored and every call reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only local field 0, the bottom include, is observed; any other id falls through
                // and returns false.
                return onBottomOneChanged((com.sf.mylibrary.databinding.LayoutBottomOneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBottomOneChanged(com.sf.mylibrary.databinding.LayoutBottomOneBinding LayoutBottomOne, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and is reported as handled. A change
        // to a single field id returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same owner as its parent.
        this.layoutBottomOne.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the child runs, so a change that arrives during the pass
            // sets a fresh bit and causes another rebind instead of being wiped out.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutBottomOne);
    }
}
