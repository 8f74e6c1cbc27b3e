/*
 * A labelled input row made of an optional name label, left icon, EditText, right icon and warning
 * text, configured from CustomInputView XML attributes. The constructor reads every attribute into
 * fields, inflates the layout into itself and calls bindViews, which looks up the children and
 * applies the fields. configureInput and setupRightIcon depend on that lookup having run. The
 * right icon toggles masked and plain text when cipherSwitch is set; otherwise, when clearEnabled
 * is set, it clears the text and shows only while the trimmed text is non-empty. An internal
 * TextWatcher logs each change, leaving out the text itself in cipher mode, and forwards it to one
 * optional external watcher.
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

import app.shared.Logger;
import app.util2.ViewUtils;

public class CustomInputNewView extends RelativeLayout {

    /**
     * Receives the text as it was just before the clear icon empties the field.
     */
    public interface OnClearListener {
        void onClear(String text);
    }

    private TextView nameView;// 名字
    private TextView warningView;//警告
    private EditText inputView;//输入
    private ImageView rightIconView;//右边图片
    private ImageView leftIconView;//左边图片

    private String nameText;
    private int nameColor;
    private int nameSize;
    private int nameWidth;

    private int inputColor;
    private int inputSize;
    private int hintColor;
    private int inputType;
    private int maxLength;
    private int gravity;
    private int rightIconRes;
    private int leftIconRes;

    private String inputText;
    private String hint;
    private String digits;

    /**
     * Also overwritten by setInputEnable, so disabling input turns off both the clear action and
     * the visibility updates in afterTextChanged.
     */
    private boolean clearEnabled;
    private boolean nameBold;
    /**
     * Gives the right icon its masked/plain toggle role and keeps the text content out of the
     * change logs.
     */
    private boolean cipherSwitch;
    /**
     * Only one external watcher is held; setting another replaces the previous one.
     */
    private TextWatcher textWatcher;
    private OnClearListener clearListener;
    private boolean inputEnabled = true;

    /**
     * Applies the fields to the EditText. The length filter is installed before the initial text
     * is set, so an initial text longer than maxLength is cut; for example, 25 characters with
     * maxLength 20 keeps the first 20.
     */
    private void configureInput() {

        // Replaces any filters declared on the EditText in the layout with this single length
        // filter.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        inputView.setGravity(gravity);

        inputView.setTextColor(inputColor);

        inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputSize);

        // Disabled input cannot take focus, and its right icon is hidden.
        if (!inputEnabled) {
            inputView.setFocusable(false);
            inputView.setFocusableInTouchMode(false);
            rightIconView.setVisibility(GONE);
        }

        // setKeyListener also replaces the input type with the listener's own, so setRawInputType
        // restores the configured type for the keyboard while DigitsKeyListener still limits the
        // accepted characters.
        inputView.setInputType(inputType);
        if (!TextUtils.isEmpty(digits)) {
            inputView.setKeyListener(DigitsKeyListener.getInstance(digits));
            inputView.setRawInputType(inputType);
        }

        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
        }

        if (!TextUtils.isEmpty(inputText)) {
            inputView.setText(inputText);
        }

        // Registered after the initial text is set, so that text fires no callbacks and does not
        // reach textWatcher.
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // 密文输入时不记录内容
                Logger.info("CustomInputNewView", "beforeTextChanged " + (cipherSwitch ? "" : charSequence.toString()));
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(charSequence, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Logger.info("CustomInputNewView", "onTextChanged " + (cipherSwitch ? "" : charSequence.toString()));
                if (textWatcher != null) {
                    textWatcher.onTextChanged(charSequence, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.info("CustomInputNewView", "afterTextChanged " + (cipherSwitch ? "" : editable.toString()));
                // Clear-icon visibility is tracked only outside cipher mode. Blank input such as "
                // " trims to empty and hides the icon.
                if (!cipherSwitch) {
                    if (clearEnabled) {
                        setRightIconVisible(!TextUtils.isEmpty(editable.toString().trim()));
                    }
                }
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(editable);
                }
            }
        });
    }


    private void bindViews() {
        nameView = findViewById(R.id.tvName);
        warningView = findViewById(R.id.tvWorning);
        inputView = findViewById(R.id.etInput);
        rightIconView = findViewById(R.id.ivRightIcon);
        leftIconView = findViewById(R.id.ivLeftIcon);

        nameView.setTextColor(nameColor);
        inputView.setHintTextColor(hintColor);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize);

        if (nameBold) {
            nameView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        setLeftIcon(leftIconRes);
        configureInput();
        setNameText(nameText);
        setupRightIcon();
    }

    /**
     * A rightIconRes of -1 means no custom icon was given. A custom icon keeps its layout
     * visibility, but its click still follows the cipher or clear role.
     */
    private void setupRightIcon() {
        if (rightIconRes != -1) {
            rightIconView.setImageResource(rightIconRes);
        } else {
            if (cipherSwitch) {
                rightIconView.setImageResource(R.drawable.cipher_text_status_selector);
            } else if (clearEnabled) {
                rightIconView.setImageResource(R.drawable.svg_del_black);
                // The clear icon starts hidden until afterTextChanged sees non-blank text.
                rightIconView.setVisibility(View.GONE);
            }
        }

        rightIconView.setOnClickListener((view) -> {
            if (cipherSwitch) {
                // The selected state doubles as the plain-text flag: selected means plain text,
                // and a selector drawable can show which mode is active.
                boolean newSelected = !rightIconView.isSelected();
                rightIconView.setSelected(newSelected);
                if (newSelected) {
                    inputView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    inputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            } else if (clearEnabled) {
                // The listener gets the text before it is cleared. Clearing then fires the
                // internal watcher, whose afterTextChanged hides the icon.
                if (clearListener != null) {
                    clearListener.onClear(inputView.getText().toString());
                }
                inputView.getText().clear();
            }
        });
    }

    /**
     * -1 is the "not set" value from the constructor and hides the left icon.
     */
    private void setLeftIcon(int leftIconRes) {
        if (leftIconRes != -1) {
            leftIconView.setImageResource(leftIconRes);
            leftIconView.setVisibility(View.VISIBLE);
        } else {
            leftIconView.setVisibility(View.GONE);
        }
    }

    private void setRightIconVisible(boolean visible){
        rightIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void clearInput() {
        inputView.getText().clear();
    }

    public EditText getEtContent() {
        return inputView;
    }

    public EditText getEtInput() {
        return inputView;
    }

    public String getInputContent() {
        return inputView.getText().toString().trim();
    }

    /**
     * Trims first and uppercases only non-empty content, so blank input returns "". toUpperCase
     * uses the default locale.
     */
    public String getInputContentUpperCase() {
        String content = inputView.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            content = content.toUpperCase();
        }
        return content;
    }


    public ImageView getIvRightIcon() {
        return rightIconView;
    }

    public TextView getTvName() {
        return nameView;
    }

    public TextView getTvWarning() {
        return warningView;
    }


    public void setClearLister(OnClearListener listener) {
        this.clearListener = listener;
    }

    public void setContentTextBold(boolean isBold) {
        inputView.setTypeface(null, isBold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setHtmlText(String htmlText) {
        inputView.setText(Html.fromHtml(htmlText));
    }

    /**
     * Re-enabling shows the right icon only if the trimmed content is non-empty. clearEnabled is
     * set to the same value, so a disabled view also stops clearing on click.
     */
    public void setInputEnable(boolean enabled) {
        if (!enabled) {
            inputView.setFocusable(false);
            inputView.setFocusableInTouchMode(false);
            rightIconView.setVisibility(GONE);
        } else {
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);
            if (!TextUtils.isEmpty(getInputContent())) {
                rightIconView.setVisibility(VISIBLE);
            }
        }
        clearEnabled = enabled;
    }


    /**
     * Replaces every filter, including the maxLength filter set up in configureInput.
     */
    public void setInputFilter(InputFilter inputFilter) {
        inputView.setFilters(new InputFilter[]{inputFilter});
    }


    public void setInputHint(String hint) {
        inputView.setHint(hint);
    }


    /**
     * The cursor goes to the end, capped at maxLength because the length filter may have shortened
     * the text; a 25-character text with maxLength 20 gives selection 20.
     */
    public void setInputText(String text) {
        inputView.setText(text);
        if (!TextUtils.isEmpty(text)) {
            int length = text.length();
            length = Math.min(length, maxLength);
            inputView.setSelection(length);
        }
    }


    public void setInputTextSize(int size) {
        // The one-argument setTextSize uses scaled sp units, unlike the pixel sizes applied from
        // XML.
        inputView.setTextSize(size);
    }


    public void setNameText(String name) {
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
            nameView.setVisibility(VISIBLE);
            // The minimum width is applied only when positive; the default of 0 leaves the
            // layout's width rules in place.
            if (nameWidth > 0) {
                nameView.setMinWidth(nameWidth);
            }
        } else {
            nameView.setVisibility(GONE);
        }
    }


    public void setSelection(int position) {
        inputView.setSelection(position);
    }


    public void setWarningText(String warning) {
        if (!TextUtils.isEmpty(warning)) {
            warningView.setText(warning);
            warningView.setVisibility(VISIBLE);
        } else {
            warningView.setVisibility(GONE);
        }
    }

    public CustomInputNewView(Context context) {
        this(context, null);
    }

    public CustomInputNewView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomInputNewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // reading xml properties
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CustomInputView, defStyleAttr, defStyleAttr);

        // Sizes are read as pixels, matching the COMPLEX_UNIT_PX calls in bindViews and
        // configureInput.
        nameWidth = array.getDimensionPixelOffset(R.styleable.CustomInputView_civNameWidth, 0);

        nameColor = array.getColor(R.styleable.CustomInputView_civNameTextColor,
                ViewUtils.getColor2(context, R.color.auto_unable_text));

        nameSize = array.getDimensionPixelSize(R.styleable.CustomInputView_civNameTextSize,
                ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));
        nameText = array.getString(R.styleable.CustomInputView_civNameText);

        inputColor = array.getColor(R.styleable.CustomInputView_civInputTextColor,
                ViewUtils.getColor2(context, R.color.auto_enable_text));

        hintColor = array.getColor(R.styleable.CustomInputView_civInputHintTextColor,
                ViewUtils.getColor2(context, R.color.send_tab_unselect_text_color));

        inputSize = array.getDimensionPixelSize(R.styleable.CustomInputView_civInputTextSize,
                ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));

        inputText = array.getString(R.styleable.CustomInputView_civInputText);

        hint = array.getString(R.styleable.CustomInputView_android_hint);

        inputType = array.getInteger(R.styleable.CustomInputView_android_inputType, InputType.TYPE_CLASS_TEXT);
        digits = array.getString(R.styleable.CustomInputView_android_digits);
        maxLength = array.getInteger(R.styleable.CustomInputView_android_maxLength, 20);

        // Defaults to true, so an icon without the cipher role acts as a clear button unless
        // civEnableClear is false.
        clearEnabled = array.getBoolean(R.styleable.CustomInputView_civEnableClear, true);
        inputEnabled = array.getBoolean(R.styleable.CustomInputView_civInputEnable, true);
        nameBold = array.getBoolean(R.styleable.CustomInputView_civNameTextStyleBold, false);
        // -1 marks an absent icon, which setupRightIcon and setLeftIcon check for.
        rightIconRes = array.getResourceId(R.styleable.CustomInputView_civRightIcon, -1);
        leftIconRes = array.getResourceId(R.styleable.CustomInputView_civLeftIcon, -1);
        gravity = array.getInteger(R.styleable.CustomInputView_android_gravity, Gravity.CENTER_VERTICAL);
        cipherSwitch = array.getBoolean(R.styleable.CustomInputView_civCipherOrPlainSwitch, false);
        array.recycle();
        // The layout is attached as children of this view, which bindViews needs before it can
        // look up the child views.
        inflate(context, R.layout.layout_custom_input_new_view, this);

        bindViews();

    }


}
