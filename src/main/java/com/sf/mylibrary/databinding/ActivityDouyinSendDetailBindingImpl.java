/*
 * Binds the order detail screen's view tree to typed fields and passes binding work to three
 * included layouts: two built from the same contacts layout and one order-detail-info layout. The
 * public constructor flattens the inflated tree into a 60-slot array using the static include and
 * id tables. The private constructor casts fixed slots into the base class fields and then
 * requests a first rebind. After that, mDirtyFlags, guarded by this object's monitor, records
 * pending work: onFieldChange sets a bit when an included binding reports a full change, and
 * executeBindings clears the flags and rebinds each include in turn.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityDouyinSendDetailBindingImpl extends ActivityDouyinSendDetailBinding  {

    /**
     * Tells mapBindings which included layouts sit inside which parent slot. It is sized to the
     * same 60 slots that the public constructor passes on.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(60);
        // The three includes live inside the view at slot 1 (mboundView1) and land in slots 2, 3
        // and 4 in that order. The two contacts entries share one layout resource, so only their
        // slot numbers tell them apart.
        sIncludes.setIncludes(1, 
            new String[] {"layout_send_input_contacts", "layout_send_input_contacts", "layout_send_order_detail_info_view"},
            new int[] {2, 3, 4},
            new int[] {com.sf.mylibrary.R.layout.layout_send_input_contacts,
                com.sf.mylibrary.R.layout.layout_send_input_contacts,
                com.sf.mylibrary.R.layout.layout_send_order_detail_info_view});
        // Maps view ids to slots 5 through 59 so that mapBindings can place views that carry an
        // id. Each number must match the slot the private constructor reads and casts; for
        // example, titleView lands in slot 5 and is read as a TabBarView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleView, 5);
        sViewsWithIds.put(com.sf.mylibrary.R.id.scvContentView, 6);
        sViewsWithIds.put(com.sf.mylibrary.R.id.llStatusView, 7);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvStatus, 8);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rvLeaveCharge, 9);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvCancelOrder, 10);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvStatusDes, 11);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvTimePrefix, 12);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvTime, 13);
        sViewsWithIds.put(com.sf.mylibrary.R.id.linearLayoutCooperativeCourier, 14);
        sViewsWithIds.put(com.sf.mylibrary.R.id.textViewCooperativeCourier, 15);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rlOrder, 16);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvOrderId, 17);
        sViewsWithIds.put(com.sf.mylibrary.R.id.llMother, 18);
        sViewsWithIds.put(com.sf.mylibrary.R.id.llGoodsDetail, 19);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvGoodsDetailName, 20);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvGoodsDetailContent, 21);
        sViewsWithIds.put(com.sf.mylibrary.R.id.civCompany, 22);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvCompanyContent, 23);
        sViewsWithIds.put(com.sf.mylibrary.R.id.imgCompany, 24);
        sViewsWithIds.put(com.sf.mylibrary.R.id.llGoodsInfo, 25);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvGoodsInfoName, 26);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvGoodsInfoContent, 27);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivGoodsInfoRightIcon, 28);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rlLookPic, 29);
        sViewsWithIds.put(com.sf.mylibrary.R.id.civValueAddedServices, 30);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvValueContent, 31);
        sViewsWithIds.put(com.sf.mylibrary.R.id.imgValue, 32);
        sViewsWithIds.put(com.sf.mylibrary.R.id.llOperationRecordRecordView, 33);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvOperationRecord, 34);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ctvRouteRecord, 35);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rlvOperationRecord, 36);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvEmptyData, 37);
        sViewsWithIds.put(com.sf.mylibrary.R.id.img_empty, 38);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvEmptyDataText, 39);
        sViewsWithIds.put(com.sf.mylibrary.R.id.maskRl, 40);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivMask, 41);
        sViewsWithIds.put(com.sf.mylibrary.R.id.bottomSheet, 42);
        sViewsWithIds.put(com.sf.mylibrary.R.id.titleRl, 43);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivHideMask, 44);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvContent, 45);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rlBlueStatus, 46);
        sViewsWithIds.put(com.sf.mylibrary.R.id.llGoSetting, 47);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvBlueConnectStatus, 48);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvGoSetting, 49);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivRightIcon, 50);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rlBottomConfirm, 51);
        sViewsWithIds.put(com.sf.mylibrary.R.id.rlOperationView, 52);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvFreightTag, 53);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvFreight, 54);
        sViewsWithIds.put(com.sf.mylibrary.R.id.ivHelp, 55);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvPayStatus, 56);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvPrintWaybill, 57);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvCollect, 58);
        sViewsWithIds.put(com.sf.mylibrary.R.id.tvCommitOrder, 59);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 1 view, the parent that holds all three included layouts; it is held here so its tag
     * can be reset in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks root once and returns 60 objects, one per slot. Include slots 2 to 4 hold
     * child binding objects rather than plain views, and the whole array goes to the private
     * constructor.
     */
    public ActivityDouyinSendDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }
    private ActivityDouyinSendDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed to the base is the local field count, matching the three cases in
        // onFieldChange. The casts below select slots by number, so their order must follow the
        // base constructor's parameter list and the slot tables above.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[30]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[34]
            , (com.sf.business.utils.view.CustomTopBarView) bindings[35]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[50]
            , (com.sf.mylibrary.databinding.LayoutSendOrderDetailInfoViewBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[40]
            , (com.sf.mylibrary.databinding.LayoutSendInputContactsBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.sf.mylibrary.databinding.LayoutSendInputContactsBinding) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[43]
            , (com.sf.business.utils.view.TabBarView) bindings[5]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[45]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[31]
            );
        // Slot 0 is the root RelativeLayout and slot 1 the include parent; both have their tags
        // reset to null once they are held in fields.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Runs last so every field, including the child bindings set by the base constructor,
        // exists before invalidateAll calls into them.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 3 (0x8) alone, a bit tied to no include, so hasPendingBindings
     * stays true until the next executeBindings. Each child is invalidated before requestRebind so
     * the coming pass finds all of them dirty.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        firstContactsView.invalidateAll();
        secondContactsView.invalidateAll();
        orderDetailInfoView.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags first, then the children in the same order they are rebound, and stops
     * at the first one with pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstContactsView.hasPendingBindings()) {
            return true;
        }
        if (secondContactsView.hasPendingBindings()) {
            return true;
        }
        if (orderDetailInfoView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so the id and value are ignored and every call returns
     * true without touching the flags.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Hands the same owner, null included, to each child so the includes follow the same lifecycle
     * as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        firstContactsView.setLifecycleOwner(lifecycleOwner);
        secondContactsView.setLifecycleOwner(lifecycleOwner);
        orderDetailInfoView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by local field id: 0 is detail info, 1 the first contacts include and 2 the
     * second. Any other id returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDetailInfoChange((com.sf.mylibrary.databinding.LayoutSendOrderDetailInfoViewBinding) object, fieldId);
            case 1 :
                return onFirstContactsChange((com.sf.mylibrary.databinding.LayoutSendInputContactsBinding) object, fieldId);
            case 2 :
                return onSecondContactsChange((com.sf.mylibrary.databinding.LayoutSendInputContactsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0 and returns true, which lets ViewDataBinding
     * schedule a rebind. Any narrower field id is ignored and returns false.
     */
    private boolean onDetailInfoChange(com.sf.mylibrary.databinding.LayoutSendOrderDetailInfoViewBinding DetailInfo, int fieldId) {
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onDetailInfoChange, but with bit 1 (0x2).
     */
    private boolean onFirstContactsChange(com.sf.mylibrary.databinding.LayoutSendInputContactsBinding FirstContacts, int fieldId) {
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule again, with bit 2 (0x4).
     */
    private boolean onSecondContactsChange(com.sf.mylibrary.databinding.LayoutSendInputContactsBinding SecondContacts, int fieldId) {
        if (fieldId == com.sf.mylibrary.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears all flags under the lock before rebinding, so a change reported during the pass sets
     * a fresh bit instead of being wiped. The flag values are never read, so every call rebinds
     * all three children whichever bit was set.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(firstContactsView);
        executeBindingsOn(secondContactsView);
        executeBindingsOn(orderDetailInfoView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailInfo
        flag 1 (0x2L): FirstContacts
        flag 2 (0x4L): SecondContacts
        flag 3 (0x8L): null
    flag mapping end*/
}
