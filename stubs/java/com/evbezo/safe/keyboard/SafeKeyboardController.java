package com.evbezo.safe.keyboard;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the safe-keyboard SDK's controller (its encrypted key pad can't be had). The bound
 * inputs keep the system keyboard; the controller shows its keyboard place while one of them has
 * the focus and hides it on hide, so isShowing follows. The input listener is kept; no key pad
 * sends it keys.
 */
public class SafeKeyboardController {
    private final LinearLayout keyboardPlace;
    private InputListener inputListener;
    private boolean showing;

    public interface InputListener {
        void onTextInput(String text, Editable editable, String inputText, int start, int end);

        void onKeyInput(int keyCode, Editable editable, int start, int end);
    }

    public SafeKeyboardController(Context context, LinearLayout keyboardPlace, View rootView, View contentView, KeyboardConfig config) {
        this.keyboardPlace = keyboardPlace;
    }

    public SafeKeyboardController(Context context, LinearLayout keyboardPlace, View rootView, View scrollLayout) {
        this(context, keyboardPlace, rootView, scrollLayout, KeyboardConfig.create());
    }

    public void putEditText(EditText editText) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                show();
            } else {
                hide();
            }
        });
    }

    public void bindPhoneInput(EditText editText) {
        putEditText(editText);
    }

    public void bindWaybillInput(EditText editText) {
        putEditText(editText);
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    private void show() {
        showing = true;
        keyboardPlace.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return showing;
    }

    /** Whether the keyboard shows; the flag (whether to count it while it animates) changes nothing here. */
    public boolean isShowing(boolean includeAnimating) {
        return showing;
    }

    public void hide() {
        showing = false;
        keyboardPlace.setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        hide();
    }

    public void release() {
        hide();
        inputListener = null;
    }
}
