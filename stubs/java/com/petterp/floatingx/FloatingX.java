package com.petterp.floatingx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.helper.FxAppHelper;
import com.petterp.floatingx.listener.control.IFxAppControl;
import com.petterp.floatingx.listener.control.IFxConfigControl;

/**
 * Stand-in for FloatingX (io.github.petterpx:floatingx): one floating view for the whole app. Once
 * installed it follows the pages: when shown, it sits at its x/y over the content of each resumed
 * page that may have it (all pages, or the white-listed ones) and reports taps to its listener.
 * Like the library, it finds the application by itself.
 */
public class FloatingX {

    @SuppressLint("StaticFieldLeak")
    private static AppControl control;
    private static Application registeredOn;

    public static IFxAppControl install(FxAppHelper helper) {
        if (control == null) {
            control = new AppControl(helper);
        }
        // Follows the activities of the application running now (a test run brings up several).
        Application application = currentApplication();
        if (application != registeredOn) {
            application.registerActivityLifecycleCallbacks(control);
            registeredOn = application;
        }
        control.helper = helper;
        if (helper.enableFx) {
            control.show();
        }
        return control;
    }

    public static IFxAppControl control() {
        if (control == null) {
            throw new IllegalStateException("FloatingX is not installed");
        }
        return control;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class AppControl implements IFxAppControl, IFxConfigControl, Application.ActivityLifecycleCallbacks {
        FxAppHelper helper;
        private Activity resumed;
        private View view;
        private boolean showing;
        private boolean enableClick = true;
        private View.OnClickListener clickListener;

        AppControl(FxAppHelper helper) {
            this.helper = helper;
        }

        @Override
        public void show() {
            showing = true;
            attach(resumed);
        }

        @Override
        public void detach(Activity activity) {
            if (view != null && activity != null && view.getContext() == activity && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        @Override
        public IFxConfigControl getConfigControl() {
            return this;
        }

        @Override
        public void setEnableClick(boolean isEnable) {
            enableClick = isEnable;
            bindClick();
        }

        @Override
        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            bindClick();
        }

        private void bindClick() {
            if (view != null) {
                view.setOnClickListener(enableClick ? clickListener : null);
            }
        }

        private void attach(Activity activity) {
            if (!showing || activity == null
                    || !(helper.enableAllInstall || helper.installWhiteClass.contains(activity.getClass()))) {
                return;
            }
            if (view == null || view.getContext() != activity) {
                if (view != null && view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // The view is the plain inflated layout, with no dragging or edge snapping,
                // whereas the library's floating view can be dragged by the user.
                view = LayoutInflater.from(activity).inflate(helper.layoutId, null);
                bindClick();
            }
            if (view.getParent() == null) {
                view.setX(helper.x);
                view.setY(helper.y);
                ViewGroup content = activity.findViewById(android.R.id.content);
                content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed = activity;
            attach(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (resumed == activity) {
                resumed = null;
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            detach(activity);
            if (view != null && view.getContext() == activity) {
                view = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
