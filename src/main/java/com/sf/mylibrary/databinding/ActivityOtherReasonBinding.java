/*
 * Declares the typed view references for the other-reason layout: a Button, an EditText and a
 * TabBarView. The constructor passes the local field count up to ViewDataBinding and assigns each
 * final field once, so the references stay fixed for the life of the binding.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityOtherReasonBinding extends ViewDataBinding {

    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditText etReason;
    @NonNull
    public final TabBarView tabBarView;

    protected ActivityOtherReasonBinding(Object bindingComponent, View root, int localFieldCount
        , Button btnConfirm, EditText etReason, TabBarView tabBarView) {
        super(bindingComponent, root, localFieldCount);
                this.btnConfirm = btnConfirm;
                this.etReason = etReason;
                this.tabBarView = tabBarView;
    }
}
