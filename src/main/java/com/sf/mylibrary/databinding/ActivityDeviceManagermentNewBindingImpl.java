/*
 * Binds the device management screen's layout to typed view fields, with no data variables or
 * expressions. A static table maps each view id to a slot index. The public constructor has
 * ViewDataBinding.mapBindings walk the inflated view tree into a 36-slot array, and the private
 * constructor casts each slot to the type the superclass expects. The dirty-flag field is guarded
 * by this object's lock: construction and invalidateAll set it, requestRebind schedules
 * executeBindings, and executeBindings clears it, which is all that binding amounts to here.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivityDeviceManagermentNewBindingImpl extends ActivityDeviceManagermentNewBinding  {

    /**
     * Null because the layout has no include tags, so mapBindings has no child bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is reserved for the root layout
     * and never appears in this map.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIndexByIdMap = new android.util.SparseIntArray();
    static {
        // Indices run from 1 to 35 with no gaps. For example, the view with R.id.webView lands in
        // bindings[35] and is later cast to ScrollWebView, so each index here must agree with the
        // cast used for that slot below.
        viewIndexByIdMap.put(R.id.titleView, 1);
        viewIndexByIdMap.put(R.id.scrollparent, 2);
        viewIndexByIdMap.put(R.id.headerLl, 3);
        viewIndexByIdMap.put(R.id.barGunLl, 4);
        viewIndexByIdMap.put(R.id.tvBarGUn, 5);
        viewIndexByIdMap.put(R.id.tv_bar, 6);
        viewIndexByIdMap.put(R.id.printerLl, 7);
        viewIndexByIdMap.put(R.id.tvPrinter, 8);
        viewIndexByIdMap.put(R.id.tv_printer, 9);
        viewIndexByIdMap.put(R.id.aioLl, 10);
        viewIndexByIdMap.put(R.id.tvAio, 11);
        viewIndexByIdMap.put(R.id.tv_aoi, 12);
        viewIndexByIdMap.put(R.id.monitorLl, 13);
        viewIndexByIdMap.put(R.id.tvMonitor, 14);
        viewIndexByIdMap.put(R.id.tv_control, 15);
        viewIndexByIdMap.put(R.id.llAccessControlEquipment, 16);
        viewIndexByIdMap.put(R.id.tvAccessControlEquipment, 17);
        viewIndexByIdMap.put(R.id.tvAccessControlEquipmentDetail, 18);
        viewIndexByIdMap.put(R.id.llCheckPackageDevice, 19);
        viewIndexByIdMap.put(R.id.tvCheckPackageDevice, 20);
        viewIndexByIdMap.put(R.id.tvCheckPackageDeviceDetail, 21);
        viewIndexByIdMap.put(R.id.constraintLayoutFlashLampStation, 22);
        viewIndexByIdMap.put(R.id.tvFlashLampStation, 23);
        viewIndexByIdMap.put(R.id.tvFlashLampStationDetail, 24);
        viewIndexByIdMap.put(R.id.constraintLayoutFlashLamp, 25);
        viewIndexByIdMap.put(R.id.tvFlashLamp, 26);
        viewIndexByIdMap.put(R.id.tvFlashLampDetail, 27);
        viewIndexByIdMap.put(R.id.constraintLayoutExpressCabinet, 28);
        viewIndexByIdMap.put(R.id.tvExpressCabinet, 29);
        viewIndexByIdMap.put(R.id.tvExpressCabinetDetail, 30);
        viewIndexByIdMap.put(R.id.addNewDeviceLl, 31);
        viewIndexByIdMap.put(R.id.buyDeviceLl, 32);
        viewIndexByIdMap.put(R.id.afterSaleLl, 33);
        viewIndexByIdMap.put(R.id.llOnlineServerice, 34);
        viewIndexByIdMap.put(R.id.webView, 35);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ActivityDeviceManagermentNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the slot count: the root at slot 0 plus the 35 mapped ids. A smaller count would
        // leave no room for the highest indices.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, includedLayouts, viewIndexByIdMap));
    }
    private ActivityDeviceManagermentNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding has no observable local fields. The casts follow the superclass
        // constructor's parameter order, not slot order, so reordering them would put a view in
        // the wrong field or fail with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[2]
            , (com.sf.business.utils.view.TabBarView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.sf.business.utils.view.ScrollWebView) bindings[35]
            );
        // Slot 0 is the root view itself, cast to RelativeLayout; a layout with any other root
        // type would fail here.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on the root layout; setRootTag then records this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with the single flag 0x1 set, so the first scheduled pass runs executeBindings
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing them, so whatever was pending collapses to the one
        // "everything" bit before requestRebind schedules the pass.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, since there are no included bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any variableId is accepted and nothing is stored;
        // the call always returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, since there are no expressions to evaluate. After
        // it, hasPendingBindings returns false until invalidateAll runs again.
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
