package com.scwang.smart.refresh.layout.a;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.kernel.i;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Shared contract for a component that the refresh layout drives. It exposes its own view and
 * spinner style. The methods restricted to library and subclass scope are callbacks for the
 * library itself, not for app code.
 */
public interface a extends i {

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void a(@NonNull f_2 refreshLayout, int height, int maxDragHeight);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void d(float percent, int offset, int maxOffset);

    boolean f();

    /**
     * 获取变换方式
     * @return 变换方式
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 获取真实的视图
     */
    @NonNull
    View getView();

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    int m(@NonNull f_2 refreshLayout, boolean success);

    /**
     * Gets percent and offset side by side with height and maxDragHeight, so an implementation can
     * use either without working one out from the other.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void n(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void o(@NonNull e_2 kernel, int height, int maxDragHeight);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void q(@NonNull f_2 refreshLayout, int height, int maxDragHeight);

    /**
     * 主题颜色回调
     * @param colors 主题颜色
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);
}
