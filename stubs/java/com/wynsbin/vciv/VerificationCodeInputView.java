/*
 * A single numeric EditText, capped at number characters, stands in for the library's row of digit
 * boxes, and afterTextChanged drives both listener calls.
 */
package com.wynsbin.vciv;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for VerificationCodeInputView (com.wynsbin:VerificationCodeInputView): an input for a code
 * of vciv_et_number digits (4 unless the layout says so). Every change is reported with onInput, and
 * the code with onComplete once all digits are in.
 */
public class VerificationCodeInputView extends LinearLayout {

    private static final String NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private final EditText editText;
    private final int number;
    private OnInputListener listener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        number = attrs == null ? 4 : attrs.getAttributeIntValue(NAMESPACE, "vciv_et_number", 4);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                listener.onInput();
                if (s.length() == number) {
                    listener.onComplete(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public interface OnInputListener {
        void onComplete(String code);

        void onInput();
    }
}
