/*
 * Shows short, centred toasts with a custom layout through a lazily created singleton. showToast
 * builds a new view only when the two-second throttler allows and otherwise reuses the last view;
 * showToastForce always builds a new one. Both take their context from ActivityStack and print and
 * swallow any error.
 */
package app.util2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.core.ActivityStack;

import com.sf.mylibrary.R;

public class ToastUtil {
    private final Throttler throttle;
    private static volatile ToastUtil instance;
    private ToastView toastView;

    private ToastUtil() {
        throttle = new Throttler(2000L);
    }

    /**
     * Double-checked locking on the volatile field yields one instance across threads.
     */
    public static ToastUtil getInstance() {
        if (instance == null) {
            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil();
                }
            }
        }
        return instance;
    }

    public void showToast(String message) {
        try {
            // When the throttler refuses, the previous view's text is replaced and shown again; if
            // no view exists yet, the resulting exception is caught and nothing shows.
            if (throttle.allow()) {
                toastView = new ToastView(ActivityStack.getInstance().getContext());
            }
            toastView.show(message);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /****
     * 强制弹出toast吐司，不做节流
     */
    public void showToastForce(String message) {
        try {
            toastView = new ToastView(ActivityStack.getInstance().getContext());
            toastView.show(message);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static class ToastView {
        private TextView messageView;
        private Toast toast;

        /**
         * Inflates the custom layout without a parent and keeps its message TextView for show.
         */
        public ToastView(Context context) {
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_custom_toast_view, null);
            messageView = layout.findViewById(R.id.tvToast);
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
        }

        public void show(String message) {
            messageView.setText(message);
            toast.show();
        }
    }
}
