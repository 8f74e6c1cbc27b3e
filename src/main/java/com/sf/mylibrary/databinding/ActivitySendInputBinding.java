/*
 * Declares the abstract base that holds typed public references to a screen's views and to four
 * nested layout bindings. A subclass fills these references once through the protected
 * constructor. The constructor forwards the binding component, root and observed-field count to
 * ViewDataBinding and then stores each argument. Each of the four nested bindings is also
 * registered as a contained binding right after it is stored. Binding logic such as
 * executeBindings is left to the subclass.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.CustomButtonView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

/**
 * 发件录入主界面的布局类, 由 DataBinding 自动生成.
 * 包含所有UI组件的引用, 便于直接访问和操作.
 */
public abstract class ActivitySendInputBinding extends ViewDataBinding {

    /** 根容器布局 */
    @NonNull public final LinearLayout containerLayout;
    
    /** 滚动内容视图 */
    @NonNull public final NestedScrollView scrollContentView;
    
    /** 标签栏视图 */
    @NonNull public final TabBarView tabBarView;
    
    /** 增值服务布局 */
    @NonNull public final LayoutValueAddedServiceBinding valueAddedServiceLayout;
    
    /** 保险服务布局 */
    @NonNull public final LayoutInsuranceServiceBinding insuranceServiceLayout;
    
    /** 发件人信息布局 */
    @NonNull public final LayoutSendInputContactsBinding senderContactsLayout;
    
    /** 收件人信息布局 */
    @NonNull public final LayoutSendInputContactsBinding receiverContactsLayout;
    
    /** 提交按钮 */
    @NonNull public final CustomButtonView submitButton;
    
    /** 公司项目视图 */
    @NonNull public final CustomItemView companyItem;
    
    /** 产品类型项目视图 */
    @NonNull public final CustomItemView productTypeItem;
    
    /** 操作记录项目视图 */
    @NonNull public final CustomItemView operationRecordItem;
    
    /** 路由记录项目视图 */
    @NonNull public final CustomItemView routeRecordItem;
    
    /** 重量输入框 */
    @NonNull public final EditText weightInput;
    
    /** 左侧图片 */
    @NonNull public final ImageView imageLeft;
    
    /** 右侧图片 */
    @NonNull public final ImageView imageRight;
    
    /** 第一个相对布局容器 */
    @NonNull public final RelativeLayout containerRelativeLayout;
    
    /** 第二个相对布局 */
    @NonNull public final RelativeLayout secondRelativeLayout;
    
    /** 第一个RecyclerView */
    @NonNull public final RecyclerView firstRecyclerView;
    
    /** 第二个RecyclerView */
    @NonNull public final RecyclerView secondRecyclerView;
    
    /** 第二个线性布局 */
    @NonNull public final LinearLayout secondLinearLayout;
    
    /** 标题文本视图 */
    @NonNull public final TextView titleTextView;
    
    /** 副标题文本视图 */
    @NonNull public final TextView subtitleTextView;
    
    /** 状态文本视图 */
    @NonNull public final TextView statusTextView;
    
    /** 提示文本视图 */
    @NonNull public final TextView hintTextView;
    
    /** 数值文本视图 */
    @NonNull public final TextView valueTextView;
    

    /**
     * 构造函数, 由 DataBinding 库内部调用.
     *
     * @param dataBindingComponent 数据绑定组件
     * @param root                根布局视图
     * @param localFieldCount    局部字段计数
     * @param containerLayout    容器布局
     * @param scrollContentView  滚动内容视图
     * @param tabBarView        标签栏视图
     * @param valueAddedServiceLayout 增值服务布局绑定
     * @param insuranceServiceLayout  保险服务布局绑定
     * @param senderContactsLayout   发件人信息布局绑定
     * @param receiverContactsLayout 收件人信息布局绑定
     * @param submitButton      提交按钮
     * @param companyItem       公司项目视图
     * @param productTypeItem   产品类型项目视图
     * @param operationRecordItem 操作记录项目视图
     * @param routeRecordItem  路由记录项目视图
     * @param weightInput      重量输入框
     * @param imageLeft       左侧图片
     * @param imageRight      右侧图片
     * @param containerRelativeLayout 第一个相对布局容器
     * @param secondRelativeLayout    第二个相对布局
     * @param firstRecyclerView      第一个RecyclerView
     * @param secondRecyclerView     第二个RecyclerView
     * @param secondLinearLayout     第二个线性布局
     * @param titleTextView          标题文本视图
     * @param subtitleTextView       副标题文本视图
     * @param statusTextView         状态文本视图
     * @param hintTextView           提示文本视图
     * @param valueTextView          数值文本视图
     */
    protected ActivitySendInputBinding(Object dataBindingComponent, View root, int localFieldCount,
                                      LayoutValueAddedServiceBinding valueAddedServiceLayout,
                                      CustomButtonView submitButton,
                                      CustomItemView companyItem,
                                      CustomItemView productTypeItem,
                                      CustomItemView operationRecordItem,
                                      CustomItemView routeRecordItem,
                                      EditText weightInput,
                                      ImageView imageLeft,
                                      ImageView imageRight,
                                      LayoutInsuranceServiceBinding insuranceServiceLayout,
                                      LinearLayout containerLayout,
                                      RelativeLayout containerRelativeLayout,
                                      LayoutSendInputContactsBinding senderContactsLayout,
                                      RecyclerView firstRecyclerView,
                                      LinearLayout secondLinearLayout,
                                      RelativeLayout secondRelativeLayout,
                                      RecyclerView secondRecyclerView,
                                      LayoutSendInputContactsBinding receiverContactsLayout,
                                      NestedScrollView scrollContentView,
                                      TabBarView tabBarView,
                                      TextView titleTextView,
                                      TextView subtitleTextView,
                                      TextView statusTextView,
                                      TextView hintTextView,
                                      TextView valueTextView) {
        // localFieldCount sizes the base class's table of observed fields, so it must cover every
        // local field id the subclass later uses.
        super(dataBindingComponent, root, localFieldCount);
        // Arguments are matched by position, and the signature's order differs from both the field
        // order and the @param list. Same-typed arguments, such as the two contacts bindings or
        // the five TextViews, are swapped without error if a caller mixes their order.
        this.containerLayout = containerLayout;
        this.scrollContentView = scrollContentView;
        this.tabBarView = tabBarView;
        this.valueAddedServiceLayout = valueAddedServiceLayout;
        // Registering the nested binding as contained links it to this binding, so its rebind
        // requests are handled through this parent. Each of the four nested bindings gets this
        // call right after it is stored.
        this.setContainedBinding(this.valueAddedServiceLayout);
        this.insuranceServiceLayout = insuranceServiceLayout;
        this.setContainedBinding(this.insuranceServiceLayout);
        this.senderContactsLayout = senderContactsLayout;
        this.setContainedBinding(this.senderContactsLayout);
        this.receiverContactsLayout = receiverContactsLayout;
        this.setContainedBinding(this.receiverContactsLayout);
        // The remaining references are plain views. They are stored as given, with no registration
        // and no null check.
        this.submitButton = submitButton;
        this.companyItem = companyItem;
        this.productTypeItem = productTypeItem;
        this.operationRecordItem = operationRecordItem;
        this.routeRecordItem = routeRecordItem;
        this.weightInput = weightInput;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.containerRelativeLayout = containerRelativeLayout;
        this.secondRelativeLayout = secondRelativeLayout;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.secondLinearLayout = secondLinearLayout;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.statusTextView = statusTextView;
        this.hintTextView = hintTextView;
        this.valueTextView = valueTextView;
    }

}
