/*
 * Binds the send-input screen's view tree. A static table maps 28 binding slots: slots 4 to 7 hold
 * four included-layout bindings and slots 8 to 27 hold views found by resource id, and the
 * constructor passes them all to the base class. The 64-bit mDirtyFlags word, guarded by
 * synchronizing on this, records which includes reported a change; bits 0x1 to 0x8 belong to the
 * four includes and 0x10 marks a full invalidation. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to all four include bindings, so the nested
 * layouts follow this one.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivitySendInputBindingImpl extends ActivitySendInputBinding  {

    /**
     * Starts at -1, with every bit set, so the binding counts as pending from the start;
     * invalidateAll in the constructor then narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout senderContactsLayout2;
    @NonNull
    private final LinearLayout receiverContactsLayout2;
    /**
     * Records, for each tagged container slot, which layouts are included and which binding slots
     * their child bindings go into; mapBindings reads this table together with viewIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(28);
        // Container slot 1 includes layout_insurance_service, whose binding lands in slot 6.
        includedLayouts.setIncludes(1, new String[] {"layout_insurance_service"}, new int[] {6}, new int[] {R.layout.layout_insurance_service});
        {
            // Container slot 2 includes layout_send_input_contacts twice, so these parallel arrays
            // hold two entries: the same layout bound into slots 4 and 5, giving two separate
            // LayoutSendInputContactsBinding instances.
            final java.lang.String[] includeLayouts = new java.lang.String[2];
            final int[] includeIds = new int[2];
            final int[] layoutIds = new int[2];
            includeLayouts[0] = "layout_send_input_contacts";
            includeIds[0] = 4;
            layoutIds[0] = R.layout.layout_send_input_contacts;
            includeLayouts[1] = "layout_send_input_contacts";
            includeIds[1] = 5;
            layoutIds[1] = com.sf.mylibrary.R.layout.layout_send_input_contacts;
            includedLayouts.setIncludes(2, includeLayouts, includeIds, layoutIds);
        }
        // Container slot 3 includes layout_value_added_service into slot 7.
        includedLayouts.setIncludes(3, new String[] {"layout_value_added_service"}, new int[] {7}, new int[] {R.layout.layout_value_added_service});
        // Views located by resource id fill slots 8 through 27; each number must match the index
        // the private constructor reads from bindings.
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.tabBarView, 8);
        viewIds.put(R.id.llRealNameAuthView, 9);
        viewIds.put(R.id.tvRealNameAuth, 10);
        viewIds.put(R.id.sendInputScrollView, 11);
        viewIds.put(R.id.civOrderNo, 12);
        viewIds.put(R.id.civCompany, 13);
        viewIds.put(R.id.civGoodsInfo, 14);
        viewIds.put(R.id.llPayType, 15);
        viewIds.put(R.id.tvPayTypeName, 16);
        viewIds.put(R.id.rvPayType, 17);
        viewIds.put(R.id.etMonth, 18);
        viewIds.put(R.id.civProductType, 19);
        viewIds.put(R.id.recyclerView, 20);
        viewIds.put(R.id.rlOperationView, 21);
        viewIds.put(R.id.tvFreightTag, 22);
        viewIds.put(R.id.tvFreight, 23);
        viewIds.put(R.id.imgHelp, 24);
        viewIds.put(R.id.imgAgreement, 25);
        viewIds.put(R.id.cbvAgreement, 26);
        viewIds.put(R.id.tvPlaceAnOrder, 27);
    }


    public ActivitySendInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns an array of 28 entries, which the private
        // constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, includedLayouts, viewIds));
    }
    private ActivitySendInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count, matching the cases 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4
            , (com.sf.mylibrary.databinding.LayoutValueAddedServiceBinding) bindings[7]
            , (com.sf.business.utils.view.CustomButtonView) bindings[26]
            , (com.sf.business.utils.view.CustomItemView) bindings[13]
            , (com.sf.business.utils.view.CustomItemView) bindings[14]
            , (com.sf.business.utils.view.CustomItemView) bindings[12]
            , (com.sf.business.utils.view.CustomItemView) bindings[19]
            , (android.widget.EditText) bindings[18]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (com.sf.mylibrary.databinding.LayoutInsuranceServiceBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.sf.mylibrary.databinding.LayoutSendInputContactsBinding) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.sf.mylibrary.databinding.LayoutSendInputContactsBinding) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (com.sf.business.utils.view.TabBarView) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[10]
            );
        this.receiverContactsLayout2 = (android.widget.LinearLayout) bindings[3] ;
        // Clears the tag that mapBindings used to find this container, so the view is left
        // untagged once it is mapped; the other containers below get the same treatment.
        this.receiverContactsLayout2.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0] ;
        this.rootLayout.setTag(null);
        this.secondLinearLayout.setTag(null);
        this.senderContactsLayout2 = (android.widget.LinearLayout) bindings[1] ;
        this.senderContactsLayout2.setTag(null);
        // Stores this binding as the root's tag so the binding can be looked up from the root view
        // later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so views are bound even if no
        // include ever reports a change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: only the 0x10 full-refresh bit remains, replacing any
                // per-include bits, because a full pass covers them.
                mDirtyFlags = 0x10L;
        }
        // Each include is invalidated as well, so its own pending state is set and the flush in
        // executeBindings rebinds it.
        receiverContactsLayout.invalidateAll();
        senderContactsLayout.invalidateAll();
        insuranceServiceLayout.invalidateAll();
        valueAddedServiceLayout.invalidateAll();
        // Schedules a rebind pass that ends in executeBindings instead of binding synchronously
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own dirty bits are checked first; otherwise each include is asked in turn, and the
            // first one with pending work makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (receiverContactsLayout.hasPendingBindings()) {
            return true;
        }
        if (senderContactsLayout.hasPendingBindings()) {
            return true;
        }
        if (insuranceServiceLayout.hasPendingBindings()) {
            return true;
        }
        if (valueAddedServiceLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is handed to each include so any lifecycle-aware data inside them observes the
        // same owner.
        super.setLifecycleOwner(lifecycleOwner);
        receiverContactsLayout.setLifecycleOwner(lifecycleOwner);
        senderContactsLayout.setLifecycleOwner(lifecycleOwner);
        insuranceServiceLayout.setLifecycleOwner(lifecycleOwner);
        valueAddedServiceLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, and the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks which include reported a change; any id outside 0 to 3 returns false,
        // so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onInsuranceServiceChanged((com.sf.mylibrary.databinding.LayoutInsuranceServiceBinding) object, fieldId);
            case 1 :
                return onValueAddedServiceChanged((com.sf.mylibrary.databinding.LayoutValueAddedServiceBinding) object, fieldId);
            case 2 :
                return onSenderContactsChanged((com.sf.mylibrary.databinding.LayoutSendInputContactsBinding) object, fieldId);
            case 3 :
                return onReceiverContactsChanged((com.sf.mylibrary.databinding.LayoutSendInputContactsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onValueAddedServiceChanged(com.sf.mylibrary.databinding.LayoutValueAddedServiceBinding ViewModel
            , int fieldId) {
        // Only a fieldId equal to CommonConstants.ZERO marks this include dirty; any other id
        // returns false and leaves mDirtyFlags untouched.
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    // ORing keeps earlier bits; for example, flags of 0x1 become 0x3 after this.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onInsuranceServiceChanged(com.sf.mylibrary.databinding.LayoutInsuranceServiceBinding ViewModel
            , int fieldId) {
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onReceiverContactsChanged(com.sf.mylibrary.databinding.LayoutSendInputContactsBinding ViewModel
            , int fieldId) {
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSenderContactsChanged(com.sf.mylibrary.databinding.LayoutSendInputContactsBinding ViewModel
            , int fieldId) {
        if (fieldId == com.sf.mylibrary.CommonConstants.ZERO) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the includes are flushed, so a change
            // reported during the flush sets a fresh bit and triggers another pass instead of
            // being wiped.
            mDirtyFlags = 0;
        }
        // Runs each include's pending bindings in the same order that invalidateAll lists them.
        executeBindingsOn(receiverContactsLayout);
        executeBindingsOn(senderContactsLayout);
        executeBindingsOn(insuranceServiceLayout);
        executeBindingsOn(valueAddedServiceLayout);
    }
    /* flag mapping
        flag 0 (0x1L): insuranceService
        flag 1 (0x2L): valueAddedService
        flag 2 (0x4L): senderContacts
        flag 3 (0x8L): receiverContacts
        flag 4 (0x10L): null
    flag mapping end*/
}
