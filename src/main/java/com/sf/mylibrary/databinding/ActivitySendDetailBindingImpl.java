/*
 * Builds a binding over a view tree of 53 indexed slots, where three container slots hold six
 * nested layout bindings and the remaining slots are views found by resource id. The public
 * constructor runs mapBindings with the two static tables and hands the filled array to the
 * private constructor, which passes slots to the superclass and ends with invalidateAll. The
 * 64-bit mDirtyFlags word is the shared state: each nested binding owns one bit, set when it
 * reports a whole-object change, and bit 6 marks a full invalidation. executeBindings clears the
 * word and then re-executes every nested binding in a fixed order, whatever bits were set.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.BR;
import com.sf.mylibrary.R;

public class ActivitySendDetailBindingImpl extends ActivitySendDetailBinding  {

    /**
     * Describes which container slots hold include tags, and into which array slots their bindings
     * go.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are found by id rather than by binding tag; each entry maps a resource id to the
     * array slot that receives the view, here slots 10 through 52.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 53 is the total slot count and must match the count passed to mapBindings. Each
        // setIncludes call names a container slot, the include tags found in it, the slots their
        // bindings fill and the layout used for each.
        sIncludes = new ViewDataBinding.IncludedLayouts(53);
        // Container slot 1 holds a single include, the insurance service layout, placed in slot 8.
        sIncludes.setIncludes(1, 
            new String[] {"layout_insurance_service"},
            new int[] {8},
            new int[] {com.sf.mylibrary.R.layout.layout_insurance_service});
        // Container slot 2 holds four includes: the same contacts layout twice, in slots 4 and 5,
        // then order detail info in 6 and count info in 7. Because two entries share one layout,
        // only their slot numbers tell them apart.
        sIncludes.setIncludes(2, 
            new String[] {"layout_send_input_contacts", "layout_send_input_contacts", "layout_send_order_detail_info_view", "layout_send_detail_count_info"},
            new int[] {4, 5, 6, 7},
            new int[] {com.sf.mylibrary.R.layout.layout_send_input_contacts, com.sf.mylibrary.R.layout.layout_send_input_contacts,
                com.sf.mylibrary.R.layout.layout_send_order_detail_info_view, com.sf.mylibrary.R.layout.layout_send_detail_count_info});
        // Container slot 3 holds the value-added service include, placed in slot 9.
        sIncludes.setIncludes(3, 
            new String[] {"layout_value_added_service"},
            new int[] {9},
            new int[] {com.sf.mylibrary.R.layout.layout_value_added_service});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 10);
        sViewsWithIds.put(R.id.scvContentView, 11);
        sViewsWithIds.put(R.id.llStatusView, 12);
        sViewsWithIds.put(R.id.tvStatus, 13);
        sViewsWithIds.put(R.id.rvLeaveCharge, 14);
        sViewsWithIds.put(R.id.tvCancelOrder, 15);
        sViewsWithIds.put(R.id.tvStatusDes, 16);
        sViewsWithIds.put(R.id.tvTimePrefix, 17);
        sViewsWithIds.put(R.id.tvTime, 18);
        sViewsWithIds.put(R.id.linearLayoutCooperativeCourier, 19);
        sViewsWithIds.put(R.id.textViewCooperativeCourier, 20);
        sViewsWithIds.put(R.id.rlOrder, 21);
        sViewsWithIds.put(R.id.tvOrderId, 22);
        sViewsWithIds.put(R.id.llMother, 23);
        sViewsWithIds.put(R.id.civCompany, 24);
        sViewsWithIds.put(R.id.llGoodsInfo, 25);
        sViewsWithIds.put(R.id.tvGoodsInfoName, 26);
        sViewsWithIds.put(R.id.tvGoodsInfoContent, 27);
        sViewsWithIds.put(R.id.ivGoodsInfoRightIcon, 28);
        sViewsWithIds.put(R.id.llPayType, 29);
        sViewsWithIds.put(R.id.tvPayTypeName, 30);
        sViewsWithIds.put(R.id.rvPayType, 31);
        sViewsWithIds.put(R.id.etMonth, 32);
        sViewsWithIds.put(R.id.civProductType, 33);
        sViewsWithIds.put(R.id.llOperationRecordRecordView, 34);
        sViewsWithIds.put(R.id.ctvOperationRecord, 35);
        sViewsWithIds.put(R.id.ctvRouteRecord, 36);
        sViewsWithIds.put(R.id.rlvOperationRecord, 37);
        sViewsWithIds.put(R.id.tvEmptyData, 38);
        sViewsWithIds.put(R.id.img_empty, 39);
        sViewsWithIds.put(R.id.tvEmptyDataText, 40);
        sViewsWithIds.put(R.id.rlBlueStatus, 41);
        sViewsWithIds.put(R.id.llGoSetting, 42);
        sViewsWithIds.put(R.id.tvBlueConnectStatus, 43);
        sViewsWithIds.put(R.id.tvGoSetting, 44);
        sViewsWithIds.put(R.id.ivRightIcon, 45);
        sViewsWithIds.put(R.id.rlOperationView, 46);
        sViewsWithIds.put(R.id.tvFreightTag, 47);
        sViewsWithIds.put(R.id.tvFreight, 48);
        sViewsWithIds.put(R.id.imgHelp, 49);
        sViewsWithIds.put(R.id.tvPrintWaybill, 50);
        sViewsWithIds.put(R.id.tvPayFreight, 51);
        sViewsWithIds.put(R.id.tvCollect, 52);
    }
    // views
    @NonNull
    private final LinearLayout senderContactsContainer;
    @NonNull
    private final LinearLayout receiverContactsContainer;
    @NonNull
    private final LinearLayout orderDetailContainer;
    @NonNull
    private final LinearLayout countInfoContainer;

    /**
     * Starts with every bit set, so a binding is already pending before the constructor's
     * invalidateAll narrows the word to 0x40.
     */
    private long mDirtyFlags = -1L;

    public ActivitySendDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 53-entry array: nested bindings go to the slots listed in sIncludes,
        // and id-matched views go to the slots listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }

    private ActivitySendDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, one per nested binding, matching case ids
        // 0 to 5 in onFieldChange. The casts are positional and must follow the superclass
        // constructor's parameter order exactly. Two same-typed slots that are swapped, such as 4
        // and 5, would raise no error.
        super(bindingComponent, root, 6
                , (com.sf.mylibrary.databinding.LayoutValueAddedServiceBinding) bindings[9]
                , (com.sf.business.utils.view.CustomItemView) bindings[24]
                , (com.sf.business.utils.view.CustomItemView) bindings[33]
                , (com.sf.business.utils.view.CustomTopBarView) bindings[35]
                , (com.sf.business.utils.view.CustomTopBarView) bindings[36]
                , (android.widget.EditText) bindings[32]
                , (android.widget.ImageView) bindings[39]
                , (android.widget.ImageView) bindings[49]
                , (com.sf.mylibrary.databinding.LayoutInsuranceServiceBinding) bindings[8]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.ImageView) bindings[45]
                , (com.sf.mylibrary.databinding.LayoutSendDetailCountInfoBinding) bindings[7]
                , (com.sf.mylibrary.databinding.LayoutSendOrderDetailInfoViewBinding) bindings[6]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.RelativeLayout) bindings[12]
                , (com.sf.mylibrary.databinding.LayoutSendInputContactsBinding) bindings[5]
                , (android.widget.RelativeLayout) bindings[41]
                , (android.widget.RelativeLayout) bindings[46]
                , (android.widget.LinearLayout) bindings[21]
                , (androidx.recyclerview.widget.RecyclerView) bindings[37]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[31]
                , (androidx.core.widget.NestedScrollView) bindings[11]
                , (com.sf.mylibrary.databinding.LayoutSendInputContactsBinding) bindings[4]
                , (android.widget.TextView) bindings[20]
                , (com.sf.business.utils.view.TabBarView) bindings[10]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[52]
                , (android.widget.RelativeLayout) bindings[38]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[48]
                , (android.widget.TextView) bindings[47]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[51]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[50]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[17]
                );
        // Slots 0 to 3 are kept in this class rather than in the superclass; slots 1 to 3 are the
        // containers listed in sIncludes.
        this.senderContactsContainer = (android.widget.LinearLayout) bindings[0];
        // Clears the marker that mapBindings used to find the view, which leaves the view's tag
        // free for other use.
        this.senderContactsContainer.setTag(null);
        this.receiverContactsContainer = (android.widget.LinearLayout) bindings[1];
        this.receiverContactsContainer.setTag(null);
        this.orderDetailContainer = (android.widget.LinearLayout) bindings[2];
        this.orderDetailContainer.setTag(null);
        this.countInfoContainer = (android.widget.LinearLayout) bindings[3];
        this.countInfoContainer.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind; hasPendingBindings reports true
        // until that rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 6 alone stands for a full invalidation, so
                // per-child bits collected earlier are dropped. Each child is invalidated just
                // below.
                mDirtyFlags = 0x40L;
        }
        // Each nested binding is invalidated so its own next pass redraws everything. Only after
        // that is one rebind requested for this binding.
        receiverContactsBinding.invalidateAll();
        senderContactsBinding.invalidateAll();
        orderDetailInfoLayout.invalidateAll();
        countInfoLayout.invalidateAll();
        insuranceServiceLayout.invalidateAll();
        valueAddedServiceLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flags are checked under the lock. The child checks run outside it and stop at
        // the first child that has pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (receiverContactsBinding.hasPendingBindings()) {
            return true;
        }
        if (senderContactsBinding.hasPendingBindings()) {
            return true;
        }
        if (orderDetailInfoLayout.hasPendingBindings()) {
            return true;
        }
        if (countInfoLayout.hasPendingBindings()) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored and the id is not examined, so the call reports true for any id and
        // any value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner goes to the superclass first and then to each of the six nested bindings, so
        // observers inside them share one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        receiverContactsBinding.setLifecycleOwner(lifecycleOwner);
        senderContactsBinding.setLifecycleOwner(lifecycleOwner);
        orderDetailInfoLayout.setLifecycleOwner(lifecycleOwner);
        countInfoLayout.setLifecycleOwner(lifecycleOwner);
        insuranceServiceLayout.setLifecycleOwner(lifecycleOwner);
        valueAddedServiceLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the nested binding whose change arrived: 0 is order detail, 1 count
        // info, 2 receiver contacts, 3 sender contacts, 4 insurance and 5 value-added. Any other
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onOrderDetailInfoChanged((com.sf.mylibrary.databinding.LayoutSendOrderDetailInfoViewBinding) object, fieldId);
            case 1 :
                return onCountInfoChanged((com.sf.mylibrary.databinding.LayoutSendDetailCountInfoBinding) object, fieldId);
            case 2 :
                return onReceiverContactsChanged((com.sf.mylibrary.databinding.LayoutSendInputContactsBinding) object, fieldId);
            case 3 :
                return onSenderContactsChanged((com.sf.mylibrary.databinding.LayoutSendInputContactsBinding) object, fieldId);
            case 4 :
                return onInsuranceServiceChanged((com.sf.mylibrary.databinding.LayoutInsuranceServiceBinding) object, fieldId);
            case 5 :
                return onValueAddedServiceChanged((com.sf.mylibrary.databinding.LayoutValueAddedServiceBinding) object, fieldId);
        }
        return false;
    }
    private boolean onOrderDetailInfoChanged(com.sf.mylibrary.databinding.LayoutSendOrderDetailInfoViewBinding OrderDetailInfo, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0 (0x1) and returns true, which tells the
        // base class that a rebind is needed. A change to any single field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCountInfoChanged(com.sf.mylibrary.databinding.LayoutSendDetailCountInfoBinding CountInfo, int fieldId) {
        // Same rule as the order detail handler, using bit 1 (0x2).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onReceiverContactsChanged(com.sf.mylibrary.databinding.LayoutSendInputContactsBinding ReceiverContacts, int fieldId) {
        // Same rule, using bit 2 (0x4).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSenderContactsChanged(com.sf.mylibrary.databinding.LayoutSendInputContactsBinding SenderContacts, int fieldId) {
        // Same rule, using bit 3 (0x8). The two contacts bindings share a type but keep separate
        // bits.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onInsuranceServiceChanged(com.sf.mylibrary.databinding.LayoutInsuranceServiceBinding InsuranceService, int fieldId) {
        // Same rule, using bit 4 (0x10).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onValueAddedServiceChanged(com.sf.mylibrary.databinding.LayoutValueAddedServiceBinding ValueAddedService, int fieldId) {
        // Same rule, using bit 5 (0x20).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The word is cleared before the children run. A change reported during this pass sets
            // a fresh bit and leaves a binding pending.
            mDirtyFlags = 0;
        }
        // Every nested binding is executed on each pass, in this order, regardless of the bits.
        // For example, a change only in count info (bit 1, 0x2) still re-executes all six.
        executeBindingsOn(receiverContactsBinding);
        executeBindingsOn(senderContactsBinding);
        executeBindingsOn(orderDetailInfoLayout);
        executeBindingsOn(countInfoLayout);
        executeBindingsOn(insuranceServiceLayout);
        executeBindingsOn(valueAddedServiceLayout);
    }
/* flag mapping
    flag 0 (0x1L): orderDetailInfo
    flag 1 (0x2L): countInfo
    flag 2 (0x4L): receiverContacts
    flag 3 (0x8L): senderContacts
    flag 4 (0x10L): insuranceService
    flag 5 (0x20L): valueAddedService
    flag 6 (0x40L): null
flag mapping end*/
}
