/*
 * Tracks the app's live activities in one process-wide instance. After init registers lifecycle
 * callbacks, each created BaseMvpActivity is pushed as a soft reference and removed again when it
 * is destroyed. Every resumed activity, of any type, becomes the weakly held current activity. Top
 * lookups prune entries that were collected or are finishing, while the finish helpers only ask
 * activities to finish and leave removal to the destroy callback unless the stack is cleared. The
 * instance also carries a context, an application and a foreground flag that other code sets and
 * reads, for example the URL config and device-id helpers.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sf.frame.base.BaseMvpActivity;

import app.shared.CollectionUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * activity 堆栈
 */
public class ActivityStack {

    /**
     * Bottom is the oldest created activity and the top (last element) is the newest. Entries are
     * soft references, so a tracked activity can still be reclaimed; readers skip or prune entries
     * whose get() returns null.
     */
    private Stack<SoftReference<Activity>> activityStack = new Stack();

    /**
     * Set only through setContext. AppUrlConfig and SystemUtils2 read it, so it has to be set
     * before they are used.
     */
    private Context context;

    private Application application;

    /**
     * Weak so that remembering the last resumed activity does not keep it alive;
     * getCurrentActivity returns null once it is collected.
     */
    private WeakReference<Activity> currentActivityRef;

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ActivityStack instance;

    /**
     * Changed only by setForeground; none of the lifecycle callbacks here update it.
     */
    private boolean isFrontEnd;


    private ActivityStack() {

    }


    private void pushActivity(Activity activity) {
        //把当前Activity压入栈
        activityStack.push(new SoftReference<>(activity));
    }


    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static ActivityStack getInstance() {
        if (null == instance) {
            synchronized (ActivityStack.class) {
                if (null == instance) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * The guard lets getTopActivity prune without ever hitting EmptyStackException.
     */
    private void popActivity() {

        if (!activityStack.isEmpty()) {
            activityStack.pop();
        }
    }

    /**
     * Only asks each live activity to finish. Entries stay in the stack until onActivityDestroyed
     * removes them, so hasActivity called straight afterwards may still report them.
     */
    public void finishAll() {
        if (!activityStack.isEmpty()) {
            for (SoftReference<Activity> activitySoftReference : activityStack) {
                if (activitySoftReference == null) {
                    continue;
                }
                if (activitySoftReference.get() == null) {
                    continue;
                }
                if (activitySoftReference.get().equals(null)) {
                    continue;
                }

                activitySoftReference.get().finish();
            }

        }
    }

    /**
     * 结束除指定Activity以外的全部Activity，传入null时结束全部并清空栈
     */
    public void finishOthers(Activity otherActivity) {
        if (!activityStack.isEmpty()) {
            for (SoftReference<Activity> activitySoftReference : activityStack) {
                if (activitySoftReference == null) {
                    continue;
                }
                if (activitySoftReference.get() == null) {
                    continue;
                }
                if (activitySoftReference.get().equals(otherActivity)) {
                    continue;
                }

                activitySoftReference.get().finish();
            }


            // With null, every live entry was finished above, so the stack is emptied at once.
            // With a given activity, the finished entries are left for the destroy callback to
            // remove.
            if (otherActivity == null) {
                activityStack.clear();
            }
        }
    }


    /**
     * 获取当前应用
     */
    public Application getApplication() {
        return application;
    }


    /**
     * 获取上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * Last resumed activity of any type, unlike the stack, which holds only BaseMvpActivity
     * instances.
     */
    public Activity getCurrentActivity() {
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }


    //查找栈顶的Activity
    public Activity getTopActivity() {

        // Recurses after popping a null, collected or finishing top, so it returns the newest
        // activity that is alive and not finishing, or null once the stack is empty. For example,
        // [A, B(finishing)] pops B and returns A. Each call removes one entry, so recursion depth
        // is bounded by the stack size.
        if (!activityStack.isEmpty()) {
            SoftReference<Activity> activitySoftReference = activityStack.lastElement();

            if (activitySoftReference == null) {
                popActivity();
                return getTopActivity();
            }

            if (activitySoftReference.get() == null) {
                popActivity();
                return getTopActivity();
            }


            if (activitySoftReference.get().isFinishing()) {
                popActivity();
                return getTopActivity();
            } else {

                return activitySoftReference.get();
            }


        }

        return null;
    }


    /**
     * Matches on the exact class name, so a subclass of clazz does not count. Collected entries
     * are skipped here, not removed.
     */
    public boolean hasActivity(Class<?> clazz) {


        if (CollectionUtils.isEmptyCollection(activityStack)) {
            return false;
        }

        for (SoftReference<Activity> activitySoftReference : activityStack) {


            Activity stackedActivity = activitySoftReference.get();
            if (stackedActivity == null) {
                continue;
            }
            if (clazz.getName().equals(stackedActivity.getClass().getName())) {
                return true;
            }
        }


        return false;
    }


    /**
     * Must run before the stack is used, because nothing is pushed, removed or made current until
     * these callbacks are registered. Calling it twice registers a second set, and each activity
     * would then be pushed twice.
     */
    public void init(Application app) {
        this.application = app;

        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only BaseMvpActivity subclasses are tracked; other activities still become
                // current on resume.
                if (activity instanceof BaseMvpActivity) {
                    pushActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                // Uses the same type filter as creation, so only activities that were pushed are
                // looked up for removal.
                if (activity instanceof BaseMvpActivity) {
                    removeActivity(activity);
                }
            }
        });
    }


    /**
     * 是否在前台
     */
    public boolean isForeground() {
        return isFrontEnd;
    }


    /**
     * 移除已被回收的引用以及第一个等于指定Activity的引用
     */
    public void removeActivity(Activity activity) {
        if (!activityStack.isEmpty()) {

            // Iterates from the bottom (oldest) entry, drops collected entries on the way, and
            // stops after removing the entry of the given activity.
            Iterator<SoftReference<Activity>> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                SoftReference<Activity> activitySoftReference = iterator.next();
                if (activitySoftReference == null) {
                    continue;
                }
                Activity stackedActivity = activitySoftReference.get();
                if (stackedActivity == null) {
                    iterator.remove();
                    continue;
                }
                if (stackedActivity.equals(activity)) {
                    iterator.remove();
                    return;
                }
            }

        }
    }


    /**
     * Overwrites the value init stored without registering any callbacks.
     */
    public void setApplication(Application application) {
        this.application = application;
    }


    public void setContext(Context context) {
        this.context = context;
    }


    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivityRef = new WeakReference<>(currentActivity);
    }


    public void setForeground(boolean isFrontEnd) {
        this.isFrontEnd = isFrontEnd;
    }
}
