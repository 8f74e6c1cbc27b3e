/*
 * Wires a refresh kernel to a CoordinatorLayout's AppBarLayout children. It turns off nested
 * scrolling and then reports, on every app bar offset change, whether the bar is fully expanded or
 * fully collapsed.
 */
package com.scwang.smart.refresh.layout.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;

/**
 * AppBar 辅助类
 */
public class DesignUtil {
    /**
     * 绑定 AppBarLayout
     *
     * @param rootView        根视图
     * @param content         刷新内核
     * @param appBarListenner AppBar 偏移监听
     */
    public static void checkCoordinatorLayout(View rootView, final RefreshKernel content, final com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener appBarListenner) {

        // Catching Throwable covers Errors as well as exceptions, so the caller never sees a
        // failure from this setup.
        try {
            if (rootView instanceof CoordinatorLayout) {
                // Nested scroll is disabled only when the root is a CoordinatorLayout; other roots
                // leave the setting untouched.
                content.getRefreshLayout().setEnableNestedScroll(false);

                final ViewGroup layout = (ViewGroup) rootView;

                //查找 AppBarLayout
                for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                    View view = layout.getChildAt(i);
                    if (view instanceof AppBarLayout) {//监听滚动
                        ((AppBarLayout) view).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                // Example with totalScrollRange 200: an offset of 0 gives (true,
                                // false), -200 gives (false, true), and -100 gives (false, false);
                                // -0 is plain 0 for ints.
                                appBarListenner.onCoordinatorUpdate(verticalOffset >= -0, verticalOffset + appBarLayout.getTotalScrollRange() <= -0);
                            }

                        });
                    }
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }
}
