/*
 * Concrete binding for the dispatch detail screen: two included layouts (a card and a
 * message-error block), eighteen id-mapped views, and no variables. mapBindings walks the tree
 * into 22 slots using the include table and the id map, and the constructor casts each slot to the
 * type the superclass expects. Bits 0x1 and 0x2 track the message-error and card bindings, and 0x4
 * tracks this binding. Invalidation, pending checks, lifecycle and binding passes all forward to
 * both children.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;
import com.sf.mylibrary.BR;

public class ActivityDispatchDetailBindingImpl extends ActivityDispatchDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIndexByIdMap;
    static {
        // 22 slots: root at 0, the include host at 1, the card and message-error includes at 2 and
        // 3, and the 18 id-mapped views at 4 through 21.
        includedLayouts = new ViewDataBinding.IncludedLayouts(22);
        // The view at slot 1 hosts both includes; the parallel arrays put the card binding in slot
        // 2 and the message-error binding in slot 3.
        includedLayouts.setIncludes(1, 
            new String[] {"adapter_dispatch_detail_card", "layout_dispatch_detail_msg_error"},
            new int[] {2, 3},
            new int[] {R.layout.adapter_dispatch_detail_card,
                R.layout.layout_dispatch_detail_msg_error});
        // For example, the view with R.id.bottomView lands in slot 18 and is cast to LinearLayout
        // as the constructor's first view argument.
        viewIndexByIdMap = new android.util.SparseIntArray();
        viewIndexByIdMap.put(R.id.titleView, 4);
        viewIndexByIdMap.put(R.id.rl_record, 5);
        viewIndexByIdMap.put(R.id.tvRecordTag, 6);
        viewIndexByIdMap.put(R.id.rl_tag, 7);
        viewIndexByIdMap.put(R.id.llRecordTag, 8);
        viewIndexByIdMap.put(R.id.img_error, 9);
        viewIndexByIdMap.put(R.id.tvSmsStatus, 10);
        viewIndexByIdMap.put(R.id.img_arrow, 11);
        viewIndexByIdMap.put(R.id.tvSmsContent, 12);
        viewIndexByIdMap.put(R.id.tvNoRecord, 13);
        viewIndexByIdMap.put(R.id.llOperationRecordRecordView, 14);
        viewIndexByIdMap.put(R.id.ctvOperationRecord, 15);
        viewIndexByIdMap.put(R.id.ctvRouteRecord, 16);
        viewIndexByIdMap.put(R.id.rlvOperationRecord, 17);
        viewIndexByIdMap.put(R.id.bottomView, 18);
        viewIndexByIdMap.put(R.id.tvMoreOperation, 19);
        viewIndexByIdMap.put(R.id.tvDirectOut, 20);
        viewIndexByIdMap.put(R.id.tvTakePictureOut, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityDispatchDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includedLayouts, viewIndexByIdMap));
    }
    private ActivityDispatchDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is the message-error binding and 1 the card binding, matching
        // onFieldChange. The casts follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[18]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[15]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[16]
            , (com.sf.mylibrary.databinding.AdapterDispatchDetailCardBinding) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (com.sf.mylibrary.databinding.LayoutDispatchDetailMsgErrorBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.sf.business.utils.view.TabBarView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            );
        // Clears the tag on the content layout view, the same as for the root below.
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets this binding's own bit 0x4, then invalidates both children, so all three
                // bindings rebind on the next pass.
                mDirtyFlags = 0x4L;
        }
        dispatchDetailCard.invalidateAll();
        msgError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either child having pending work makes the whole screen report pending.
        if (dispatchDetailCard.hasPendingBindings()) {
            return true;
        }
        if (msgError.hasPendingBindings()) {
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
        // The same lifecycle owner is handed to both included bindings.
        super.setLifecycleOwner(lifecycleOwner);
        dispatchDetailCard.setLifecycleOwner(lifecycleOwner);
        msgError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the message-error binding and 1 is the card, the reverse of the order
        // in which they are invalidated and bound. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onMsgErrorChanged((com.sf.mylibrary.databinding.LayoutDispatchDetailMsgErrorBinding) object, fieldId);
            case 1 :
                return onDispatchDetailCardChanged((com.sf.mylibrary.databinding.AdapterDispatchDetailCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onMsgErrorChanged(LayoutDispatchDetailMsgErrorBinding ViewModel, int fieldId) {
        // Only BR._all sets a bit: 0x1 here, and 0x2 for the card. Other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDispatchDetailCardChanged(AdapterDispatchDetailCardBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, so changes raised while the children bind are kept for
            // another pass.
            mDirtyFlags = 0;
        }
        // Binds the card before the message-error block.
        executeBindingsOn(dispatchDetailCard);
        executeBindingsOn(msgError);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): msgError
        flag 1 (0x2L): dispatchDetailCard
        flag 2 (0x4L): null
    flag mapping end*/
}
