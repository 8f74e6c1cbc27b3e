/*
 * Numeric input field with an optional unit label, configured from styled attributes, whose value
 * is kept as a parsed double. A single TextWatcher normalises typed text (leading zeros, a leading
 * dot, too many decimals). Its afterTextChanged then parses the text with the DecimalFormat
 * pattern into number, and calls the ValueChangeListener only when the field has focus. setNumber
 * and setAdapterNumber write formatted text through the same watcher, so they notify only if the
 * field happens to be focused. Empty or unparsable text falls back to minNum.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CustomNumberInputView extends LinearLayout {
    private EditText numberInput;
    private TextView unitView;
    private LinearLayout contentLayout;

    private ValueChangeListener valueChangeListener;
    private boolean hideValue;
    private boolean editable;
    private String unit;//单位
    /**
     * The last parsed value; it stays 1 until text is set or typed.
     */
    private double number = 1;
    private int decimalPlaces;//小数位数
    /**
     * DecimalFormat pattern used both to cut parsed input and, through StringUtil2, to format the
     * values shown.
     */
    private String format = "#.#";

    private int inputWidth;

    private int unitTextColor;
    private int textColor;
    private int maxLength = 6;
    /**
     * Value that parseNumber returns for empty or unparsable text.
     */
    private int minNum = 0;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String inputStr = s.toString();
            // A leading zero followed by more digits collapses to "0": typing 5 after 0 gives
            // "05", which is reset to "0". Each setText here re-enters this watcher, but the
            // replacement already passes these checks, so the recursion stops after one pass.
            if (inputStr.startsWith("0") && s.length() > 1 && !inputStr.contains(".")) {
                numberInput.setText("0");
                numberInput.setSelection(1);
            } else if (inputStr.startsWith(".")) {
                numberInput.setText("0.");
                numberInput.setSelection(2);
            } else if (inputStr.contains(".")) {
                // Truncates extra decimals. With decimalPlaces 2, "3.1415" gives dot 2, decimals 4
                // and newEnd 4, so the result is "3.14". With 0 places, "3.5" becomes "3.".
                final int dot = inputStr.indexOf(".") + 1;
                int decimals = inputStr.length() - dot;
                if (decimals > decimalPlaces) {
                    final int newEnd = inputStr.length() - (decimals - decimalPlaces);
                    final String newInputStr = inputStr.substring(0, newEnd);
                    numberInput.setText(newInputStr);
                    numberInput.setSelection(newEnd);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Parsing here keeps number in step with every edit, programmatic ones included; only
            // a focused field triggers the listener.
            number = parseNumber(s.toString().trim());
            notifyValueChange(numberInput.hasFocus());
        }
    };


    public CustomNumberInputView(Context context) {
        this(context, null);
    }

    public CustomNumberInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The two-argument constructor passes -1 as defStyleAttr. Without attrs nothing is read, so
     * editable stays false and bindViews disables the field.
     */
    public CustomNumberInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null != attrs) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.CustomNumberOperationView, defStyleAttr, 0);
            hideValue = typedArray.getBoolean(R.styleable.CustomNumberOperationView_cnvValueHide, false);

            textColor = typedArray.getColor(R.styleable.CustomNumberOperationView_android_textColor,
                    ViewUtils.getColor2(context, R.color.auto_orange_F5A623));

            editable = typedArray.getBoolean(R.styleable.CustomNumberOperationView_android_editable, true);

            unit = typedArray.getString(R.styleable.CustomNumberOperationView_cnvUnit);

            // getString returns null when the attribute is absent; bindViews then restores "#.#".
            format = typedArray.getString(R.styleable.CustomNumberOperationView_cnvFormat);

            decimalPlaces = typedArray.getInteger(R.styleable.CustomNumberOperationView_cnvDecimalPlaces, 0);

            inputWidth = typedArray.getDimensionPixelSize(R.styleable.CustomNumberOperationView_cnvInputWidth,
                    ViewUtils.getDimenPixelOffset(context, R.dimen.dp_42));

            unitTextColor = typedArray.getColor(R.styleable.CustomNumberOperationView_cnvUnitTextColor,
                    ViewUtils.getColor2(context, R.color.auto_unable_text));

            maxLength = typedArray.getInteger(R.styleable.CustomNumberOperationView_android_maxLength, 6);
            typedArray.recycle();
        }


        setOrientation(HORIZONTAL);
        inflate(context, R.layout.layout_number_input_view, this);
        bindViews();
        // textColor is applied only when attributes were read; otherwise the field keeps its
        // colour from the layout.
        if (null != attrs) {
            numberInput.setTextColor(textColor);
        }
    }

    private void bindViews() {
        if (null == format) {
            format = "#.#";
        }
        numberInput = findViewById(R.id.etNumber);
        unitView = findViewById(R.id.etUnit);
        contentLayout = findViewById(R.id.llContentView);
        numberInput.setEnabled(editable);
        // The length filter counts every character, the dot included, against maxLength, which
        // defaults to 6.
        numberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        if (editable) {
            contentLayout.setOnClickListener(v -> numberInput.requestFocus());
        }

        if (hideValue) {
            contentLayout.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(unit)) {
            unitView.setText(unit);
            unitView.setVisibility(VISIBLE);
            unitView.setTextColor(unitTextColor);
            numberInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            unitView.setVisibility(GONE);
            numberInput.setGravity(Gravity.CENTER);
        }

        // The content area is at least inputWidth plus dp_10 on each side; for example, a 100 px
        // input width with a 20 px dp_10 gives 140 px.
        if (inputWidth != 0) {
            contentLayout.setMinimumWidth(inputWidth +
                    ViewUtils.getDimenPixelSize(R.dimen.dp_10) * 2);
        }

        numberInput.setSelection(numberInput.getText().toString().length());
        // The tag records that this watcher is attached; removing it before adding keeps a single
        // copy registered, and setAdapterNumber repeats the same pattern.
        if (numberInput.getTag() instanceof TextWatcher) {
            numberInput.removeTextChangedListener(textWatcher);
        }
        numberInput.addTextChangedListener(textWatcher);
        numberInput.setTag(textWatcher);
    }


    /**
     * Moves the cursor to the end after every change, whether or not the listener is called.
     */
    private void notifyValueChange(boolean notify) {
        if (notify) {
            if (null != valueChangeListener) {
                valueChangeListener.onValueChange(number);
            }
        }
        numberInput.setSelection(numberInput.getText().toString().length());
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        numberInput.clearFocus();
    }

    /**
     * RoundingMode.DOWN cuts extra decimals instead of rounding: with "#.#", "3.79" becomes "3.7".
     * US symbols keep "." as the separator so Double.parseDouble can read the formatted string
     * back. Empty input, or any exception such as "-" failing to parse, returns minNum.
     */
    public double parseNumber(String inputStr) {
        double inputDouble = minNum;
        try {
            if (!TextUtils.isEmpty(inputStr)) {
                DecimalFormat decimalFormat = new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.US));
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                inputDouble = Double.parseDouble(decimalFormat.format(Double.parseDouble(inputStr)));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return inputDouble;
    }

    public double getNumber() {
        return number;
    }

    public void setAdapterNumber(double number) {
        if (numberInput.getTag() instanceof TextWatcher) {
            numberInput.removeTextChangedListener(textWatcher);
        }
        numberInput.addTextChangedListener(textWatcher);
        numberInput.setTag(textWatcher);

        // -1 means no value: the field is emptied, and through the watcher that sets number to
        // minNum.
        if (number == -1) {
            numberInput.setText("");
        } else {
            this.number = number;
            numberInput.setText(StringUtil2.formatDouble(number, format));
            notifyValueChange(false);
        }
    }

    /**
     * Affects later parsing and formatting only; the current text is not reformatted.
     */
    public void setFormat(String format) {
        this.format = format;
    }

    public void setHintText(String hint) {
        numberInput.setHint(hint);
    }

    public void setInputType(int inputType) {
        // Non-positive values are ignored, so TYPE_NULL (0) cannot be set here.
        if (inputType > 0) {
            numberInput.setInputType(inputType);
        }
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public void setNumber(double number) {
        // -1 is ignored here. setText runs the watcher, which overwrites number with what
        // parseNumber reads back from the shown text, so number follows the displayed format
        // rather than the argument.
        if (number == -1) {
            return;
        }

        this.number = number;
        numberInput.setText(StringUtil2.formatDouble(number, format));
        notifyValueChange(false);
    }


    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public interface ValueChangeListener {
        void onValueChange(double num);
    }

}
