/*
 * Detects the soft keyboard on each layout pass by comparing the window's visible frame with the
 * root view's height, and notifies registered listeners only when the state flips. keyboardOpened
 * holds the last reported state, so repeated layouts in the same state notify no one.
 */
package app.util2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听软键盘弹出/收起：根布局可见高度比整屏少四分之一以上即视为键盘打开
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final List<KeyboardListener> listeners = new ArrayList<>();
    /**
     * Starts false, so a first layout with the keyboard closed reports nothing.
     */
    private boolean keyboardOpened;

    public SoftKeyboardStateHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // For example, a 2000 px screen with visible bottom 1100 gives 900, which is above 500, so
        // listeners receive onKeyboardOpened(900).
        int keyboardHeight = screenHeight - visible.bottom;
        if (!keyboardOpened && keyboardHeight > screenHeight / 4) {
            keyboardOpened = true;
            for (KeyboardListener listener : listeners) {
                listener.onKeyboardOpened(keyboardHeight);
            }
        } else if (keyboardOpened && keyboardHeight <= screenHeight / 4) {
            keyboardOpened = false;
            for (KeyboardListener listener : listeners) {
                listener.onKeyboardClosed();
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardOpened(int keyboardHeightInPx);

        void onKeyboardClosed();
    }
}
