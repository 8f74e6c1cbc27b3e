/*
 * Shows a verification code as a row of inputCount TextView boxes, with one nearly invisible
 * EditText stretched over them that actually receives the typing. The constructor reads the
 * attributes, and initViews builds the boxes and the EditText. The text watcher copies each typed
 * character into its box, marks the next empty box as selected and reports completion to
 * OnCompleteListener. On the first measure with a positive width, layoutInputs spreads the boxes
 * across that width by recomputing the gap between them, and the view is then measured again.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sf.mylibrary.R;

import app.shared.Logger;
import app.util2.ViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class VerCodeInputView extends FrameLayout {
    private List<TextView> inputViews;
    private int inputCount; // 输入框个数
    private int inputWidth;
    private int inputHeight;
    private int inputPadding;
    private int inputTextColor;
    private int inputTextSize;
    private String digits;
    private int inputBackgroundRes;
    private int inputType;
    private EditText editText;
    public OnCompleteListener completeListener;
    /**
     * True until the first measure that has a positive width. Clearing it keeps layoutInputs to a
     * single run.
     */
    private boolean pendingLayout = true;

    public interface OnCompleteListener {

        void onComplete(boolean isComplete, String content);

    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        completeListener = onCompleteListener;
    }

    public VerCodeInputView(@NonNull Context context) {
        this(context, null);
    }

    public VerCodeInputView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setupGestureDetector() {
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                return true;
            }
        });
    }

    public VerCodeInputView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If reading the attributes throws, the fields not yet read keep Java defaults, for
        // example inputCount 0, and initViews then builds no boxes.
        try {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.VerCodeInputView, defStyleAttr, 0);
            inputCount = a.getInteger(R.styleable.VerCodeInputView_inputNum, 6);
            inputWidth = a.getDimensionPixelSize(R.styleable.VerCodeInputView_inputWidth,
                    ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_row_high));
            // Height defaults to the width, which gives square boxes. A height attribute of 0
            // counts as unset.
            inputHeight = inputWidth;
            final int heightAttr = a.getDimensionPixelSize(R.styleable.VerCodeInputView_inputHeight, 0);
            if (heightAttr != 0) {
                inputHeight = heightAttr;
            }
            inputPadding = a.getDimensionPixelSize(R.styleable.VerCodeInputView_inputPadding, ViewUtils.getDimenPixelOffset(context, R.dimen.dp_10));
            inputTextColor = a.getColor(R.styleable.VerCodeInputView_inputTxtColor, Color.parseColor("#333333"));
            inputTextSize = a.getDimensionPixelSize(R.styleable.VerCodeInputView_inputTxtSize,
                    ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_title_text_size));
            inputBackgroundRes = a.getResourceId(R.styleable.VerCodeInputView_inputBackground, R.drawable.bg_edit_vercode);
            inputType = a.getInt(R.styleable.VerCodeInputView_inputType, 50);
            // When non-empty, android:digits restricts the EditText through DigitsKeyListener
            // instead of inputType; see initViews.
            digits = a.getString(R.styleable.VerCodeInputView_android_digits);
            a.recycle();
        } catch (Exception e) {
            Logger.error(e);
        }
        inputViews = new ArrayList<>(inputCount);
        initViews();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text;
            if (editText.getText() == null) {
                text = "";
            } else {
                text = editText.getText().toString();
            }
            // 清空时刷新
            if (text.length() > 0) {
                editText.setLongClickable(false);
                editText.setCursorVisible(false);
            } else {
                editText.setLongClickable(true);
                editText.setCursorVisible(true);
            }

            // Fires on every change, not only at full length. isComplete is true exactly when the
            // length equals inputCount, for example 6 of 6 characters.
            if (completeListener != null) {
                completeListener.onComplete(text.length() == inputCount, text);
            }

            // Example with inputCount 6 and text "12": boxes 0 and 1 show 1 and 2, and boxes 2 to
            // 5 are blanked. Only box 2 is selected, as the next slot to fill. At full length no
            // box is selected.
            int size = inputViews.size();
            for (int i = 0; i < size; i++) {
                TextView inputView = inputViews.get(i);
                inputView.setSelected(false);
                if (i < text.length()) {
                    inputView.setText(String.valueOf(text.charAt(i)));
                } else {
                    inputView.setText("");
                    if (i == text.length()) {
                        inputView.setSelected(true);
                    }
                }
            }
        }
    };

    /**
     * Builds the views in this order: a horizontal LinearLayout filling the frame, then inputCount
     * boxes, then the EditText. The EditText is added last, so it is drawn over the boxes and gets
     * touches first.
     */
    private void initViews() {
        inputViews.clear();
        LinearLayout layout = new LinearLayout(getContext());
        FrameLayout.LayoutParams llParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(llParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        addView(layout);
        TextView inputView;
        LinearLayout.LayoutParams inputParams;
        for (int i = 0; i < inputCount; i++) {
            inputView = new TextView(getContext());
            inputParams = new LinearLayout.LayoutParams(inputWidth, inputHeight);
            // Every box except the last gets the gap as its right margin, so n boxes use n-1 gaps.
            if (i != inputCount - 1) {
                inputParams.rightMargin = inputPadding;
            }
            inputParams.gravity = Gravity.CENTER_VERTICAL;
            inputView.setLayoutParams(inputParams);
            inputView.setTextColor(inputTextColor);
            inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
            inputView.setGravity(Gravity.CENTER);
            // Each box holds at most one character. The boxes only display text; the watcher fills
            // them.
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            inputView.setInputType(inputType);
            inputView.setTypeface(Typeface.DEFAULT_BOLD);
            inputView.setBackgroundResource(inputBackgroundRes);
            // Box 0 starts selected as the first slot to fill.
            if (i == 0) {
                inputView.setSelected(true);
            }
            // The ids are the indices 0 to inputCount-1.
            inputView.setId(i);
            layout.addView(inputView);
            inputViews.add(inputView);
        }

        editText = new EditText(getContext());
        // Full width at box height, so the EditText covers the whole row.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, inputHeight);
        editText.setLayoutParams(params);
        // The 0.01px text size and the transparent text colour set below keep the real text
        // invisible, so only the boxes show the characters.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.01f);
        try {
            // Sets TextView's private cursor drawable field by reflection to a transparent colour.
            // If the field cannot be set, the exception is only printed and the default cursor
            // remains.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, R.color.auto_translucent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-empty digits value takes precedence over inputType; updateDigits can replace it
        // later.
        if (!TextUtils.isEmpty(digits)) {
            editText.setKeyListener(DigitsKeyListener.getInstance(digits));
        } else {
            editText.setInputType(inputType);
        }
        // Caps the input at inputCount characters, so the watcher never sees more characters than
        // there are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputCount)});
        editText.setTextColor(ContextCompat.getColor(getContext(), R.color.auto_translucent));
        editText.setBackground(null);
        editText.addTextChangedListener(textWatcher);
        addView(editText);

        setupGestureDetector();
    }

    /**
     * Example: width 600px with six 80px boxes gives paddingSpace 600-480=120 and a gap of
     * 120/5=24px. Nothing changes when the width is 0, when the boxes already fill or overflow the
     * width, or when there is at most one box; that last check also avoids dividing by zero.
     */
    private void layoutInputs(int w) {
        if (w <= 0) return;
        int paddingSpace = w - (inputWidth * inputCount);
        if (paddingSpace <= 0 || inputCount <= 1) return;
        inputPadding = paddingSpace / (inputCount - 1);
        LinearLayout.LayoutParams inputParams;
        int size = inputViews.size();
        for (int i = 0; i < size; i++) {
            View inputView = inputViews.get(i);
            inputParams = (LinearLayout.LayoutParams) inputView.getLayoutParams();
            if (i != inputCount - 1) {
                inputParams.rightMargin = inputPadding;
            }
            // This pass switches the box gravity from CENTER_VERTICAL to CENTER.
            inputParams.gravity = Gravity.CENTER;
            inputView.setLayoutParams(inputParams);
            inputView.getLayoutParams().height = inputHeight;
            inputView.getLayoutParams().width = inputWidth;
        }
        editText.getLayoutParams().height = inputHeight;
    }

    public void clearInput() {
        editText.getText().clear();
    }

    public EditText getEditText() {
        return editText;
    }


    public String getInputContent() {
        return editText.getText().toString().trim();
    }

    /**
     * Empty or null digits are ignored, and the current key listener stays.
     */
    public void updateDigits(String digits) {
        Logger.info("VerCodeInputView", "updateDigits: " + digits);
        if (!TextUtils.isEmpty(digits)) {
            editText.setKeyListener(null);
            editText.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        //计算过大小后重新计算间距和一开始的大小
        if (pendingLayout && measuredWidth > 0) {
            pendingLayout = false;
            layoutInputs(measuredWidth);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
