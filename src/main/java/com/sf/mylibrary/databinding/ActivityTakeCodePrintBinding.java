package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;
import com.sf.business.utils.view.TakeCodeContentView;

/**
 * Holds the views of the pickup-code print screen. The bottom buttons are an included layout with
 * their own binding.
 */
public abstract class ActivityTakeCodePrintBinding extends ViewDataBinding {

    @NonNull
    public final CustomCheckItemView civLogo;
    @NonNull
    public final CustomItemView civPrintDevice;
    @NonNull
    public final CustomItemView civPrintPageSize;
    @NonNull
    public final CustomCheckItemView civPrivace;
    @NonNull
    public final CustomCheckItemView civSFYun;
    @NonNull
    public final CustomItemView ctvPrintCount;
    @NonNull
    public final ImageView ivTemplateIcon;
    @NonNull
    public final LinearLayout llAutoTakeCodeView;
    @NonNull
    public final TakeCodeContentView takeCodeView;
    @NonNull
    public final TabBarView titleView;
    @NonNull
    public final TextView tvTemplateName;
    @NonNull
    public final LayoutBottomOneBinding layoutBottomOne;

    /**
     * @param _bindingComponent DataBindingComponent needed for binding adapters. May be null.
     * @param _root             The root View of the layout being bound. Must not be null.
     * @param _localFieldCount  The number of fields needed for bindings in this component. Generated
     *                          from calculating the number of bindings in the resource file. Must be >= 0.
     * @param layoutBottomOne     下方按钮布局Binding类. Not null.
     * @param civLogo           Logo选项View. Not null.
     * @param civPrintDevice    选择打印设备自定义View. Not null.
     * @param civPrintPageSize  选择当前打印纸自定义View. Not null.
     * @param civPrivace        隐私选项View. Not null.
     * @param civSFYun          打印选项View. Not null.
     * @param ctvPrintCount     打印数量. Not null.
     * @param ivTemplateIcon    模板图标ImageView. Not null.
     * @param llAutoTakeCodeView        自动取件码布局LinearLayout. Not null.
     * @param takeCodeView        取件码View. Not null.
     * @param titleView         标题栏View. Not null.
     * @param tvTemplateName    模板名称TextView. Not null.
     */
    protected ActivityTakeCodePrintBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutBottomOneBinding layoutBottomOne, CustomCheckItemView civLogo, CustomItemView civPrintDevice, CustomItemView civPrintPageSize, CustomCheckItemView civPrivace, CustomCheckItemView civSFYun, CustomItemView ctvPrintCount, ImageView ivTemplateIcon, LinearLayout llAutoTakeCodeView, TakeCodeContentView takeCodeView, TabBarView titleView, TextView tvTemplateName) {
        // The base must exist before the child binding is registered.
        super(_bindingComponent, _root, _localFieldCount);

        this.layoutBottomOne = layoutBottomOne;
        // Registers the included bottom-button binding as a child. The field must be assigned
        // first.
        setContainedBinding(this.layoutBottomOne);

        // The parameter order is not the field declaration order. Subclasses must pass arguments
        // in the order of the constructor's parameters.
        this.civLogo = civLogo;
        this.civPrintDevice = civPrintDevice;
        this.civPrintPageSize = civPrintPageSize;
        this.civPrivace = civPrivace;
        this.civSFYun = civSFYun;
        this.ctvPrintCount = ctvPrintCount;
        this.ivTemplateIcon = ivTemplateIcon;
        this.llAutoTakeCodeView = llAutoTakeCodeView;
        this.takeCodeView = takeCodeView;
        this.titleView = titleView;
        this.tvTemplateName = tvTemplateName;
    }
}
