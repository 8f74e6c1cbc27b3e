package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomInputNewView;

/**
 * Holds the views of the flash-lamp switch screen. The bottom buttons come from an included layout
 * with its own binding.
 */
public abstract class ActivitySwitchFlashLampBinding extends ViewDataBinding {

    @NonNull
    public final CustomInputNewView civFlashLampCode;
    @NonNull
    public final CustomInputNewView civFlashLampCodeNew;
    @NonNull
    public final CustomInputNewView civWaybillCode;
    @NonNull
    public final ImageView ivFlashLight;
    @NonNull
    public final LinearLayout linearLayoutBack;
    @NonNull
    public final LinearLayout linearLayoutBottom;
    @NonNull
    public final LinearLayout linearLayoutFlashLight;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vScan;
    @NonNull
    public final LayoutBottomOneBinding layoutBottomOne;

    /**
     * @param _bindingComponent   DataBindingComponent needed for binding adapters. May be null.
     * @param _root               The root View of the layout being bound. Must not be null.
     * @param _localFieldCount    The number of fields needed for bindings in this component. Generated
     *                            from calculating the number of bindings in the resource file. Must be >= 0.
     * @param layoutBottomOne     下方按钮布局Binding类. Not null.
     * @param civFlashLampCode    闪灯编码自定义View. Not null.
     * @param civFlashLampCodeNew 新闪灯编码自定义View. Not null.
     * @param civWaybillCode      运单号自定义View. Not null.
     * @param ivFlashLight        闪灯控制ImageView. Not null.
     * @param linearLayoutBack    返回按钮LinearLayout. Not null.
     * @param linearLayoutFlashLight    闪灯切换按钮LinearLayout. Not null.
     * @param linearLayoutBottom  包含下方按钮布局的LinearLayout. Not null.
     * @param tvTitle             标题View. Not null.
     * @param vScan               扫描识别View. Not null.
     */
    protected ActivitySwitchFlashLampBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutBottomOneBinding layoutBottomOne, CustomInputNewView civFlashLampCode, CustomInputNewView civFlashLampCodeNew, CustomInputNewView civWaybillCode, ImageView ivFlashLight, LinearLayout linearLayoutBack, LinearLayout linearLayoutFlashLight, LinearLayout linearLayoutBottom, TextView tvTitle, View vScan) {
        // The base must be built before setContainedBinding can attach the child.
        super(_bindingComponent, _root, _localFieldCount);

        this.layoutBottomOne = layoutBottomOne;
        // Registers the included bottom-button binding as a child. It must follow the field
        // assignment because the field is what gets passed.
        setContainedBinding(this.layoutBottomOne);

        this.civFlashLampCode = civFlashLampCode;
        this.civFlashLampCodeNew = civFlashLampCodeNew;
        this.civWaybillCode = civWaybillCode;
        this.ivFlashLight = ivFlashLight;
        this.linearLayoutBack = linearLayoutBack;
        // The parameter order differs from the field declaration order (linearLayoutFlashLight
        // comes before linearLayoutBottom). Subclasses must pass arguments in parameter order.
        this.linearLayoutFlashLight = linearLayoutFlashLight;
        this.linearLayoutBottom = linearLayoutBottom;
        this.tvTitle = tvTitle;
        this.vScan = vScan;
    }
}
