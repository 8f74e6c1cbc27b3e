/*
 * Builds a labelled single-line input row. The constructor copies every XML attribute into fields,
 * then inflates a layout holding a name label, an EditText and left and right icons, and initViews
 * applies those fields to the children, so the fields must be filled before inflation. The right
 * icon works in one of two ways. With the cipher switch set, it toggles between masked and plain
 * text. Otherwise it is a clear button that is shown only while the trimmed text is non-empty.
 * Callers read the text through getInputContent, listen through setTextWatcher or addTextWatcher,
 * and hear about clears through an InputClearListener.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;

public class CustomInputView extends RelativeLayout {

    public CustomInputView(Context context) {
        this(context, null);
    }

    public CustomInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute has a fallback taken from library resources or a constant: input type
        // falls back to plain text, max length to 20 characters, clearing to enabled and gravity
        // to vertically centred.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomInputView, defStyleAttr, defStyleAttr);
        nameWidth = array.getDimensionPixelOffset(R.styleable.CustomInputView_civNameWidth, 0);
        nameTextColor = array.getColor(R.styleable.CustomInputView_civNameTextColor, ViewUtils.getColor2(context, R.color.home_text_normal_color));
        nameTextSize = array.getDimensionPixelSize(R.styleable.CustomInputView_civNameTextSize, ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));
        nameString = array.getString(R.styleable.CustomInputView_civNameText);
        inputTextColor = array.getColor(R.styleable.CustomInputView_civInputTextColor, ViewUtils.getColor2(context, R.color.home_text_color));
        inputHintColor = array.getColor(R.styleable.CustomInputView_civInputHintTextColor, ViewUtils.getColor2(context, R.color.home_text_color_66));
        inputTextSize = array.getDimensionPixelSize(R.styleable.CustomInputView_civInputTextSize, ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));
        inputString = array.getString(R.styleable.CustomInputView_civInputText);
        hintString = array.getString(R.styleable.CustomInputView_android_hint);
        inputType = array.getInteger(R.styleable.CustomInputView_android_inputType, InputType.TYPE_CLASS_TEXT);
        digitsString = array.getString(R.styleable.CustomInputView_android_digits);
        maxLength = array.getInteger(R.styleable.CustomInputView_android_maxLength, 20);
        enableClear = array.getBoolean(R.styleable.CustomInputView_civEnableClear, true);
        inputEnabled = array.getBoolean(R.styleable.CustomInputView_civInputEnable, true);
        nameBold = array.getBoolean(R.styleable.CustomInputView_civNameTextStyleBold, false);
        // -1 means no icon was given; setLeftIcon and setupRightIcon test for exactly this value.
        rightIconRes = array.getResourceId(R.styleable.CustomInputView_civRightIcon, -1);
        leftIconRes = array.getResourceId(R.styleable.CustomInputView_civLeftIcon, -1);
        gravity = array.getInteger(R.styleable.CustomInputView_android_gravity, Gravity.CENTER_VERTICAL);
        cipherSwitch = array.getBoolean(R.styleable.CustomInputView_civCipherOrPlainSwitch, false);
        // All values are already copied into fields, so the TypedArray can go back to the pool
        // before any view exists.
        array.recycle();

        // Inflating with this view as root attaches the layout's children to it, so the
        // findViewById calls in initViews can find them.
        View.inflate(context, R.layout.layout_custom_input_view, this);
        initViews();

    }

    private boolean inputEnabled = true;
    private int nameWidth;
    private String nameString;
    private String inputString;
    private String hintString;
    private String digitsString;
    private int inputType;
    private boolean enableClear;
    private int maxLength;
    private int gravity;
    private int nameTextSize;
    private int inputTextSize;
    private int nameTextColor;
    private int inputTextColor;
    private int inputHintColor;
    private int rightIconRes;
    private int leftIconRes;
    private boolean cipherSwitch;
    private boolean nameBold;

    private TextView nameView;
    private EditText editText;
    private ImageView rightIconView;
    private ImageView leftIconView;

    private TextWatcher textWatcher;

    private void initViews() {
        nameView = findViewById(R.id.tvName);
        editText = findViewById(R.id.etInput);
        rightIconView = findViewById(R.id.ivRightIcon);
        leftIconView = findViewById(R.id.ivLeftIcon);

        nameView.setTextColor(nameTextColor);
        editText.setHintTextColor(inputHintColor);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        if (nameBold) {
            nameView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // setupEditText runs before setupRightIcon, so a disabled input hides the right icon first
        // and setupRightIcon never shows it again. The initial text is set before the watcher is
        // attached, so it does not fire afterTextChanged, and the clear icon starts hidden even
        // when text is preset.
        setLeftIcon(leftIconRes);
        setupEditText();
        setNameText(nameString);
        setupRightIcon();


    }

    private void setupEditText() {
        // Replaces any existing filters with one length cap; a later setInputFilter call replaces
        // this cap in turn.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setGravity(gravity);
        editText.setTextColor(inputTextColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
        if (!inputEnabled) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            rightIconView.setVisibility(View.GONE);
        }

        // setInputType installs a key listener for the type. When digits are given, the
        // DigitsKeyListener replaces that listener, and setRawInputType restores the declared type
        // for the soft keyboard without swapping the listener back.
        editText.setInputType(inputType);
        if (!TextUtils.isEmpty(digitsString)) {
            editText.setKeyListener(DigitsKeyListener.getInstance(digitsString));
            editText.setRawInputType(inputType);
        }

        if (!TextUtils.isEmpty(hintString)) {
            editText.setHint(hintString);
        }

        if (!TextUtils.isEmpty(inputString)) {
            editText.setText(inputString);
        }
        // Only afterTextChanged is forwarded to the single textWatcher. Whitespace-only text
        // counts as empty, so typing "  " keeps the clear icon hidden.
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!cipherSwitch && enableClear) {
                    setRightIconVisible(!TextUtils.isEmpty(s.toString().trim()));
                }
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }

        });
    }

    private void setupRightIcon() {
        // The icon image is chosen in this order: a custom icon, then the cipher selector, then
        // the clear icon, which starts hidden. A false enableClear then hides the icon in every
        // mode, including a custom or cipher icon.
        if (rightIconRes != -1) {
            rightIconView.setImageResource(rightIconRes);
        } else {
            if (cipherSwitch) {
                rightIconView.setImageResource(R.drawable.real_phone_show_selector);
            } else {
                if (enableClear) {
                    rightIconView.setImageResource(R.drawable.svg_del_black);
                    rightIconView.setVisibility(View.GONE);
                }
            }
        }
        if (!enableClear) {
            rightIconView.setVisibility(View.GONE);
        }


        // In cipher mode, selected means plain text (HideReturns) and unselected means masked
        // text. In clear mode, the listener receives the text before it is removed, and the clear
        // fires afterTextChanged, which hides the icon again.
        rightIconView.setOnClickListener(v -> {
            if (cipherSwitch) {
                boolean select = !rightIconView.isSelected();
                rightIconView.setSelected(select);
                if (select) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            } else {
                if (enableClear) {
                    if (clearListener != null) {
                        clearListener.onClear(editText.getText().toString());
                    }
                    editText.getText().clear();
                }
            }

        });

    }

    /**
     * The parameter shadows the field of the same name; -1 hides the left icon.
     */
    private void setLeftIcon(int leftIconRes) {
        if (leftIconRes != -1) {
            leftIconView.setImageResource(leftIconRes);
            leftIconView.setVisibility(View.VISIBLE);
        } else {
            leftIconView.setVisibility(View.GONE);
        }
    }

    private void setRightIconVisible(boolean show) {
        rightIconView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Holds one watcher only: a new call drops the previous one, and only its afterTextChanged is
     * called. Use addTextWatcher to get all three callbacks.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /**
     * Clearing goes through the text watchers, so the clear icon hides and any forwarded watcher
     * sees the empty text.
     */
    public void clearInput() {
        editText.getText().clear();
    }

    /**
     * Returns the same EditText as getEtInput.
     */
    public EditText getEtContent() {
        return editText;

    }

    public EditText getEtInput() {
        return editText;

    }

    public String getInputContent() {
        return editText.getText().toString().trim();
    }

    /**
     * Uses the default locale for upper-casing: " ab1 " becomes "AB1".
     */
    public String getInputContentUpperCase() {
        String content = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)){
            return content.toUpperCase();
        }

        return content;
    }


    public ImageView getIvRightIcon() {
        return rightIconView;
    }

    public TextView getTvName() {
        return nameView;
    }

    /**
     * Registers the watcher directly on the EditText, alongside the internal one that drives the
     * clear icon.
     */
    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void removeTextWatcher(TextWatcher watcher) {
        editText.removeTextChangedListener(watcher);
    }

    /**
     * The listener is called only from a click on the right icon, with the text as it was before
     * clearing.
     */
    public void setClearLister(InputClearListener clearListener) {
        this.clearListener = clearListener;
    }


    public void setContentTextBold(boolean isBold) {
        editText.setTypeface(null, isBold ? Typeface.BOLD : Typeface.NORMAL); // 设置输入内容加粗
    }

    /**
     * Setting true does not show the icon immediately; the next text change does, as long as the
     * cipher switch is off.
     */
    public void setEnableClear(boolean enableClear) {
        this.enableClear = enableClear;
        if (!enableClear) {
            rightIconView.setVisibility(GONE);
        }
    }

    /**
     * The cursor goes to the smaller of the trimmed length and maxLength. For example,
     * "<b>abc</b>" becomes "abc" and the cursor moves to 3.
     */
    public void setHtmlText(String text) {
        editText.setText(Html.fromHtml(text));
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            int length = Math.min(editText.getText().toString().trim().length(), maxLength);
            editText.setSelection(length);
        }
    }

    /**
     * enableClear follows this flag. Disabling also stops the watcher and the icon click from
     * clearing, and re-enabling shows the icon when the trimmed content is non-empty, in either
     * mode.
     */
    public void setInputEnable(boolean enable) {
        if (!enable) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            rightIconView.setVisibility(View.GONE);
        } else {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //重新获得焦点还会需要显示隐藏按钮
            if (!TextUtils.isEmpty(getInputContent())) {
                rightIconView.setVisibility(View.VISIBLE);
            }
        }
        this.enableClear = enable;
    }

    public void setInputFilter(InputFilter inputFilter) {
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    public void setInputHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * The length filter can cut the text, so the cursor is clamped. With a maxLength of 20, a
     * 25-character text is stored as 20 characters and the cursor is placed at 20.
     */
    public void setInputText(String text) {
        editText.setText(text);
        if (!TextUtils.isEmpty(text)) {
            int length = Math.min(text.length(), maxLength);
            editText.setSelection(length);
        }
    }

    /**
     * The one-argument setTextSize uses scaled sp units, while the constructor sets sizes in
     * pixels.
     */
    public void setInputTextSize(int textSize) {
        editText.setTextSize(textSize); // 设置输入内容的文本大小
    }

    /**
     * nameWidth is applied as a minimum width, and only when it is positive and the text is
     * non-empty; null or empty text hides the label.
     */
    public void setNameText(String text) {
        if (!TextUtils.isEmpty(text)) {
            nameView.setText(text);
            nameView.setVisibility(View.VISIBLE);
            if (nameWidth > 0) {
                nameView.setMinWidth(nameWidth);
            }
        } else {
            nameView.setVisibility(View.GONE);
        }
    }

    public void setSelection(int selection) {
        editText.setSelection(selection);
    }


    /**
     * Receives the text that is about to be cleared.
     */
    public interface InputClearListener {
        void onClear(String s);
    }

    private InputClearListener clearListener;
}
