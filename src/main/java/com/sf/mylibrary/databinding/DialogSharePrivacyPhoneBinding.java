/*
 * Holds the two custom button views of a share dialog, one for copying and one for sharing, as
 * public final fields. The protected constructor sets them once, after the concrete binding has
 * looked them up.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSharePrivacyPhoneBinding extends ViewDataBinding {

    @NonNull
    public final com.sf.business.utils.view.CustomButtonView cbvCopy;
    @NonNull
    public final com.sf.business.utils.view.CustomButtonView cbvWXShare;
    protected DialogSharePrivacyPhoneBinding(Object _bindingComponent, View _root, int
_localFieldCount, com.sf.business.utils.view.CustomButtonView cbvCopy,
com.sf.business.utils.view.CustomButtonView cbvWXShare){
        super(_bindingComponent,_root,_localFieldCount);
        this.cbvCopy=cbvCopy;
        this.cbvWXShare=cbvWXShare;
        }
    }
