/*
 * Implements a "−  number  +" stepper: two buttons change a double value by whole steps, and an
 * EditText lets the user type the value directly. Every change of the text, whether typed, stepped
 * or set through `setNumber`, passes through one TextWatcher. That watcher corrects leading zeros
 * and extra decimals, then re-parses `number` from the text with `parseNumber`. As a result,
 * `number` always follows the displayed text, truncated to `format`. `updateState` then shows or
 * hides the reduce button and input area and notifies `OnValueChangeListener`. Blurring the field
 * clamps the text to `minNum`.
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
import app.util2.Validator;
import app.util2.ViewUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @title: 自定义数字加减控件
 **/
public class CustomNumberOperationView extends LinearLayout {
    private TextView reduceView, increaseView, unitView;
    private LinearLayout contentView;
    private EditText numberEditText;

    public interface OnValueChangeListener {
        void onValueChanged(double number);
    }

    // 是否隐藏数字
    private boolean valueHide;

    private String unit; // 单位
    private int unitTextColor; // 单位字体颜色

    private OnValueChangeListener valueChangeListener;

    private OnAddClickListener addClickListener;
    private OnIncreaseClickListener reduceClickListener;
    private boolean editable; // 是否可编辑

    private int textColor;


    /**
     * Returning true from onIntercept cancels the "+" step before the number changes; the "-"
     * button uses the same contract through OnIncreaseClickListener.
     */
    public interface OnAddClickListener {
        boolean onIntercept();
    }

    public interface OnIncreaseClickListener {
        boolean onIntercept();
    }

    private int maxLength; // 最大长度

    public CustomNumberOperationView(Context context) {
        this(context, null);
    }

    public CustomNumberOperationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Java field initializers run before this body, whatever their textual position, so `number =
     * 1` and `autoDouble = true` are already set and are not overwritten. Without attrs every
     * styled field keeps its Java default: editable false, maxLength 0, textColor 0, decimalPlaces
     * 0.
     */
    public CustomNumberOperationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomNumberOperationView, defStyleAttr, 0);
            //隐藏数字
            valueHide = ta.getBoolean(R.styleable.CustomNumberOperationView_cnvValueHide, false);
            textColor = ta.getColor(R.styleable.CustomNumberOperationView_android_textColor,
                    ViewUtils.getColor2(context, R.color.auto_orange_F5A623));
            editable = ta.getBoolean(R.styleable.CustomNumberOperationView_android_editable, true);
            unit = ta.getString(R.styleable.CustomNumberOperationView_cnvUnit);
            // 格式化,默认保留一位小数
            format = ta.getString(R.styleable.CustomNumberOperationView_cnvFormat);
            // 使用格式化的模板工具时,可通过小数点后保留多少位告诉组件,防止输入时超出范围
            decimalPlaces = ta.getInteger(R.styleable.CustomNumberOperationView_cnvDecimalPlaces, 0);


            inputWidth = ta.getDimensionPixelSize(R.styleable.CustomNumberOperationView_cnvInputWidth,
                    ViewUtils.getDimenPixelOffset(context, R.dimen.dp_42));
            increaseBg = ta.getResourceId(R.styleable.CustomNumberOperationView_cnvIncreaseBg, -1);
            reduceBg = ta.getResourceId(R.styleable.CustomNumberOperationView_cnvReduceBg, -1);


            unitTextColor = ta.getColor(R.styleable.CustomNumberOperationView_cnvUnitTextColor,
                    ViewUtils.getColor2(context, R.color.auto_unable_text));
            // Defaults to 6 characters; a value of 0 or less skips the length filter in initView.
            maxLength = ta.getInteger(R.styleable.CustomNumberOperationView_android_maxLength, 6);

            ta.recycle();
        }

        setOrientation(HORIZONTAL);
        // The layout must be inflated before initView, because initView looks up every child by
        // id.
        inflate(context, R.layout.layout_number_operation, this);
        initView();
    }


    private void initView() {
        // Applies both when no attrs exist and when the attribute is absent; parseNumber depends
        // on a non-null pattern.
        if (format == null) format = "#.#";

        reduceView = findViewById(R.id.tvReduce);
        increaseView = findViewById(R.id.tvIncrease);
        numberEditText = findViewById(R.id.etNumber);
        unitView = findViewById(R.id.etUnit);
        reduceView.setTextColor(textColor);
        increaseView.setTextColor(textColor);
        contentView = findViewById(R.id.llContentView);

        reduceView.setOnClickListener(v -> reduce());
        increaseView.setOnClickListener(v -> increase());
        numberEditText.setEnabled(editable);
        // Replaces any filters from the layout XML, so only the length limit remains.
        if (maxLength > 0) numberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Tapping anywhere in the input area, not only the EditText, moves focus to the field when
        // editing is allowed.
        if (editable) contentView.setOnClickListener(v -> numberEditText.requestFocus());

        if (valueHide) {//是否隐藏
            reduceView.setVisibility(GONE);
            contentView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(unit)) {
            unitView.setText(unit);
            unitView.setVisibility(View.VISIBLE);
            unitView.setTextColor(unitTextColor);
            numberEditText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            unitView.setVisibility(View.GONE);
            numberEditText.setGravity(Gravity.CENTER);
        }
        if (reduceBg != -1) { // 背景
            reduceView.setBackgroundResource(reduceBg);
        }
        if (increaseBg != -1) {
            increaseView.setBackgroundResource(increaseBg);
        }
        if (inputWidth != 0) { // 输入框宽度
            // The minimum width is the configured input width plus twice the dp_10 dimension; a
            // width of 0 leaves the layout's own sizing.
            contentView.setMinimumWidth(inputWidth + ViewUtils.getDimenPixelSize(R.dimen.dp_10) * 2);
        }

        //设置光标选择输入框的最末
        numberEditText.setSelection(numberEditText.getText().toString().length());

        // On blur, text below minNum or not a number becomes minNum as an integer string, e.g.
        // "0". Valid text is rewritten as a double ("5" becomes "5.0") when autoDouble is set and
        // decimalPlaces allows decimals.
        numberEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //最小值限制
                if (!hasFocus) {
                    final String text = numberEditText.getText().toString();
                    if (Validator.isDigits(text) || StringUtil2.isValidDecimal(text)) {
                        double value = Double.parseDouble(text);
                        if (value < minNum) {
                            numberEditText.setText(String.valueOf(minNum));
                        } else {
                            numberEditText.setText(autoDouble && decimalPlaces > 0 ? String.valueOf(value) : text);
                        }
                    } else {
                        numberEditText.setText(String.valueOf(minNum));
                    }
                }
            }
        });

        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Each setText here re-enters this watcher with the corrected text. "05" becomes
                // "0", while "0.5" is kept because it contains a dot. A leading "." becomes "0.",
                // dropping any digits typed after it.
                if (text.startsWith("0") && text.length() > 1 && !text.contains(".")) {//只要以0开头就替换
                    numberEditText.setText("0");
                    numberEditText.setSelection(1);
                } else if (text.startsWith(".")) {//只要点好在第一位就替换成 0.
                    numberEditText.setText("0.");
                    numberEditText.setSelection(2);
                } else if (text.contains(".")) {
                    int i = text.indexOf(".") + 1;
                    int dotAfterCount = text.length() - i;// 小数点后多少位
                    // With decimalPlaces 1, "3.456" gives dotAfterCount 3 and overCount 2, so the
                    // text becomes "3.4". With the default 0, "3.5" becomes "3.", so no decimal
                    // digit survives.
                    if (dotAfterCount > decimalPlaces) {//大于最大小数点
                        int overCount = dotAfterCount - decimalPlaces;//超过多少位
                        text = text.substring(0, text.length() - overCount);
                        numberEditText.setText(text);
                        numberEditText.setSelection(text.length());//让光标位置保持在末尾
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps `number` in step with the text. The listener fires here only while the
                // field is focused, so each typed change is reported.
                number = parseNumber(s.toString().trim());
                updateState(numberEditText.hasFocus());
            }
        });
    }

    /**
     * 增加按钮
     */
    private void increase() {
        //是否拦截点击
        if (addClickListener != null && addClickListener.onIntercept())
            return;

        // A value below the minimum jumps straight to it: with minNum 2 and number 0, the result
        // is 2, not 1.
        if (number < minNum) {
            number = minNum;
        } else {
            number = number + 1;
        }

        // setText runs afterTextChanged, which re-parses `number` from the formatted text, so the
        // stored value ends up truncated to `format`.
        numberEditText.setText(StringUtil2.formatDouble(number, format));
        // afterTextChanged already notified if the field is focused, so passing !hasFocus makes
        // each tap report exactly once.
        updateState(!numberEditText.hasFocus());
    }

    /**
     * 减小按钮
     */
    private void reduce() {
        //是否拦截点击
        if (reduceClickListener != null && reduceClickListener.onIntercept())
            return;

        // Anything at or below minNum + 1 lands on minNum: with minNum 0, 1.5 goes to 0, not 0.5.
        if (number <= minNum + 1) {
            //禁止小于minNum
            number = minNum;
        } else {
            number = number - 1;
        }
        numberEditText.setText(StringUtil2.formatDouble(number, format));
        updateState(!numberEditText.hasFocus());
    }

    /**
     * 更新UI状态
     *
     * @param needsValueChanged 是否需要通知确定
     */
    private void updateState(boolean needsValueChanged) {
        // When valueHide is set and the value is at or below the minimum, only the "+" button
        // remains visible.
        if (number <= minNum && valueHide) {
            reduceView.setVisibility(GONE);
            contentView.setVisibility(GONE);
        } else {
            reduceView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
        }

        if (needsValueChanged && valueChangeListener != null) {
            valueChangeListener.onValueChanged(number);
        }

        // Keeps the cursor after the last character after every programmatic text change.
        numberEditText.setSelection(numberEditText.getText().toString().length());
    }


    @Override
    public void clearFocus() {
        super.clearFocus();
        numberEditText.clearFocus();
    }

    public double getNumber() {
        return number;
    }

    public String getNumberText() {
        return numberEditText.getText().toString().trim();
    }

    /**
     * 设置"+"触击回调监听（先回调再改变数量）
     *
     * @param addClickListener
     */
    public void setAddClickListener(OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    /**
     * Steps up like the "+" button, but formats with the given pattern and skips the intercept
     * listener. It always notifies, and also notifies via afterTextChanged if the field is
     * focused. The stored number is then re-parsed with the field `format`, not the argument.
     */
    public void setAddEditTextText(String format) {
        if (number < minNum) {
            number = minNum;
        } else {
            number = number + 1;
        }
        numberEditText.setText(StringUtil2.formatDouble(number, format));
        updateState(true);
    }

    /**
     * Read only on blur: when true and decimalPlaces > 0, a valid entry such as "5" is rewritten
     * by String.valueOf(double) as "5.0".
     */
    public void setAutoDouble(boolean autoDouble) {
        this.autoDouble = autoDouble;
    }

    public void setEtNumberEnabled(boolean enabled) {
        numberEditText.setEnabled(enabled);
    }


    /**
     * 转换String(数字模板,默认为#.#)
     */
    private String format;//数字类型模板
    /**
     * Initial value before any text is set; the first text change replaces it with the parsed
     * text.
     */
    private double number = 1; // 初始值
    private int minNum = 0;
    private int decimalPlaces;//小数点后面保留多位



    /**
     * Defaults to true, so blur rewrites integer text as a double once decimals are allowed.
     */
    private boolean autoDouble = true; // 是否自动转成Double，默认转成Double
    private int inputWidth; // 输入框宽度px
    private int increaseBg; // 加背景
    private int reduceBg; // 减背景

    public void setFormat(String format) {
        this.format = format;
    }

    public void setInputType(int inputType) {
        if (inputType > 0) {
            numberEditText.setInputType(inputType);
        }
    }

    /**
     * The current value is not adjusted here; the new minimum applies at the next step, blur or
     * parse.
     */
    public void setMinNum(int min) {
        minNum = min;
    }

    /**
     * 设置初始值
     */
    public void setNumber(double number) {
        // A negative value clears the text, so afterTextChanged re-parses "" and `number` ends as
        // minNum. A non-negative value ends as its format-truncated form. updateState(false) adds
        // no notification of its own.
        this.number = number;
        if (number >= 0) {
            numberEditText.setText(StringUtil2.formatDouble(number, format));
        } else {
            numberEditText.setText("");
        }
        updateState(false);
    }

    /**
     * 设置初始值
     */
    public void setNumberFormatted(double number, String format) {
        // Same flow as setNumber, but only the display uses the given pattern; the re-parse in
        // afterTextChanged still uses the field `format`.
        this.number = number;
        if (number >= 0) {
            numberEditText.setText(StringUtil2.formatDouble(number, format));
        } else {
            numberEditText.setText("");
        }
        updateState(false);
    }

    /**
     * 设置"-"触击回调监听（先回调再改变数量）
     *
     * @param reduceClickListener
     */
    public void setOnReduceClickListener(OnIncreaseClickListener reduceClickListener) {
        this.reduceClickListener = reduceClickListener;
    }

    public void setReduceEditText(String format) {
        //禁止小于minNum
        if (number <= minNum + 1) {
            number = minNum;
        } else {
            number = number - 1;
        }
        numberEditText.setText(StringUtil2.formatDouble(number, format));
        updateState(true);

    }

    public void setValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * 转换double 按模板截断多余小数位
     */
    public double parseNumber(String numberStr) {
        // Empty text or text that fails to parse returns minNum. Exceptions are caught and
        // printed, so a bad string never throws to the caller.
        double number = minNum;
        try {
            if (!TextUtils.isEmpty(numberStr)) {
                // Locale.ROOT guarantees a "." decimal separator, so the formatted string can be
                // read back by Double.parseDouble.
                DecimalFormat decimalFormat = new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.ROOT));
                // Truncates instead of rounding: with "#.#", "3.79" formats as "3.7" and returns
                // 3.7.
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                String formatted = decimalFormat.format(Double.parseDouble(numberStr));
                number = Double.parseDouble(formatted);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return number;
    }

}
