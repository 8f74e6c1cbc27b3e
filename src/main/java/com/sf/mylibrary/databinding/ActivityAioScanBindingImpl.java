/*
 * Binds the scan screen's nineteen tagged views under a FrameLayout root to
 * ActivityAioScanBinding, with no includes, variables or expressions. mapBindings puts the root in
 * slot 0 and the ids in slots 1 to 19, and the private constructor casts each slot to the type the
 * superclass constructor takes. The remaining methods only track one dirty bit under the instance
 * lock, so executeBindings has no view values to write.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomCheckView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

public class ActivityAioScanBindingImpl extends ActivityAioScanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes in this layout, so mapBindings works from the id table alone.
        sIncludes = null;
        // Slot numbers follow the order of these puts, e.g. llManualInputContentView gets 1 and
        // tvMoreNum gets 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llManualInputContentView, 1);
        sViewsWithIds.put(R.id.manualInputTitleView, 2);
        sViewsWithIds.put(R.id.civManualInputData, 3);
        sViewsWithIds.put(R.id.ivTakePicture, 4);
        sViewsWithIds.put(R.id.tvRemake, 5);
        sViewsWithIds.put(R.id.tvSaveBitmap, 6);
        sViewsWithIds.put(R.id.llScanContentView, 7);
        sViewsWithIds.put(R.id.titleView, 8);
        sViewsWithIds.put(R.id.ivBack, 9);
        sViewsWithIds.put(R.id.tvTitle, 10);
        sViewsWithIds.put(R.id.ivHelp, 11);
        sViewsWithIds.put(R.id.ivScanImage, 12);
        sViewsWithIds.put(R.id.tv_bar_scan_hint, 13);
        sViewsWithIds.put(R.id.ccvSavePhoto, 14);
        sViewsWithIds.put(R.id.ivScanFrame, 15);
        sViewsWithIds.put(R.id.rl_hint_group, 16);
        sViewsWithIds.put(R.id.ivHintView, 17);
        sViewsWithIds.put(R.id.tvMainHint, 18);
        sViewsWithIds.put(R.id.tvMoreNum, 19);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityAioScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 20 is the root slot plus the 19 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityAioScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so ccvSavePhoto from
        // slot 14 is passed first and llManualInputContentView from slot 1 comes ninth.
        super(bindingComponent, root, 0
            , (CustomCheckView) bindings[14]
            , (CustomItemView) bindings[3]
            , (ImageView) bindings[9]
            , (TextView) bindings[11]
            , (ImageView) bindings[17]
            , (ImageView) bindings[15]
            , (ImageView) bindings[12]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[7]
            , (TabBarView) bindings[2]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[13]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's binding tag, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1L instead of the all-ones initial value and asks for a rebind.
        invalidateAll();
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
        // True only while the bit is set, that is from invalidateAll until the next
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a change to react to and the result is
        // always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, since nothing in this layout is bound to data.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
