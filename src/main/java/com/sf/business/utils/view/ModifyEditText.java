/*
 * Shows text in a disabled EditText and lets the user edit it in place by tapping an icon beside
 * it. The constructor reads styled attributes into fields and inflates the layout. initViews then
 * applies those fields to the inner EditText, and setupContent wires the icon. The icon's selected
 * state doubles as the edit-mode flag. The first tap enables editing and shows the keyboard. The
 * second tap either leaves edit mode, when the trimmed text equals the stored baseline, or hands
 * both strings to the listener. The baseline is refreshed by setContent and whenever edit mode is
 * left.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;
import app.shared.Logger;

public class ModifyEditText extends LinearLayout {

    /** 是否可以编辑 **/
    private boolean enableModify;
    /** 修改图标资源ID **/
    private int modifyIconRes = -1;

    /** 输入框 **/
    private EditText inputEdit;
    /** 编辑图标 **/
    private ImageView modifyIcon;

    /** 编辑前原始内容 **/
    private String originalContent;

    public ModifyEditText(Context context) {
        this(context, null);
    }

    public ModifyEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Attribute reading is wrapped so that a failure is only logged and the layout is still
     * inflated. Any field not yet read then keeps its Java default (0 or null), and modifyIconRes
     * keeps its -1 initializer unless it was already read.
     */
    public ModifyEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //提取初始化属性值
        try {
            int defaultTextSize = ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size);
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ModifyEditText, defStyleAttr, 0);
            textColor = typedArray.getColor(R.styleable.ModifyEditText_android_textColor, ViewUtils.getColor2(context, R.color.auto_enable_text));
            hintColor = typedArray.getColor(R.styleable.ModifyEditText_android_textColorHint, ViewUtils.getColor2(context, R.color.auto_unable_text));
            // The size is read in pixels, which is why initViews applies it with COMPLEX_UNIT_PX;
            // otherwise the pixel value would be scaled again as sp.
            textSize = typedArray.getDimensionPixelSize(R.styleable.ModifyEditText_android_textSize, defaultTextSize);
            gravity = typedArray.getInteger(R.styleable.ModifyEditText_android_gravity, Gravity.CENTER_VERTICAL);
            hint = typedArray.getString(R.styleable.ModifyEditText_android_hint);
            inputType = typedArray.getInteger(R.styleable.ModifyEditText_android_inputType, EditorInfo.TYPE_CLASS_TEXT);
            digits = typedArray.getString(R.styleable.ModifyEditText_android_digits);
            // Defaults to 20 characters when the attribute is absent; initViews enforces it with a
            // LengthFilter.
            maxLength = typedArray.getInteger(R.styleable.ModifyEditText_android_maxLength, 20);
            textStyle = typedArray.getInteger(R.styleable.ModifyEditText_android_textStyle, Typeface.NORMAL);
            modifyIconRes = typedArray.getResourceId(R.styleable.ModifyEditText_android_src, R.drawable.sign_modify_selector);
            text = typedArray.getString(R.styleable.ModifyEditText_android_text);
            // A positive value makes the icon a square of this size in initViews; zero or less
            // keeps the size from the layout.
            iconHeight = typedArray.getDimensionPixelSize(R.styleable.ModifyEditText_iconHeight, ViewUtils.getDimenPixelOffset(context, R.dimen.dp_32));
            typedArray.recycle();
        } catch (Exception e) {
            Logger.error(e);
        }
        //加载布局
        setOrientation(HORIZONTAL);
        // Inflates into this layout itself, so the layout must contain the etInput and ivModify
        // views before initViews looks them up.
        inflate(context, R.layout.layout_modify_edittext, this);
        initViews();
    }

    /**
     * 输入框内容颜色
     */
    private int textColor;
    /**
     * 输入框提示内容颜色
     */
    private int hintColor;
    /**
     * 文字大小
     */
    private float textSize;
    /**
     * 输入框位置
     */
    private int gravity;
    /**
     * 输入框提示内容
     */
    private String hint;
    /**
     * 输入类型
     */
    private int inputType;
    /**
     * 输入内容限制
     */
    private String digits;
    /**
     * 输入内容长度
     */
    private int maxLength;
    /**
     * 字体样式
     */
    private int textStyle;
    /**
     * 输入内容
     */
    private String text;
    /**
     * 图标高度
     */
    private int iconHeight;

    /**
     * 初始化view(content,hint,icon)
     */
    private void initViews() {
        inputEdit = findViewById(R.id.etInput);
        modifyIcon = findViewById(R.id.ivModify);
        inputEdit.setTextColor(textColor);
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        inputEdit.setGravity(gravity);
        inputEdit.setHintTextColor(hintColor);
        inputEdit.setCursorVisible(true);
        inputEdit.setTypeface(Typeface.defaultFromStyle(textStyle));
        ViewUtils.setCursorColor(inputEdit, R.drawable.blue_cursor_color);
        inputEdit.setInputType(inputType);
        // Replaces any filters from the layout with just the length limit; with the default of 20,
        // a 25-character paste is cut to 20.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // An empty or missing digits attribute leaves the key listener that the input type chose.
        if (!TextUtils.isEmpty(digits)) {
            inputEdit.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
        // The field starts read-only; only setEditMode(true) enables it.
        inputEdit.setEnabled(false);
        if (iconHeight > 0) {
            // The cast expects LinearLayout params, which holds while the icon's parent is a
            // LinearLayout.
            LayoutParams layoutParams = (LayoutParams) modifyIcon.getLayoutParams();
            layoutParams.width = iconHeight;
            layoutParams.height = iconHeight;
            modifyIcon.setLayoutParams(layoutParams);
        }
        //加载内容
        setupContent();
    }

    /**
     * 加载内容
     **/
    private void setupContent() {
        if (!TextUtils.isEmpty(hint)) {
            inputEdit.setHint(hint);
        }
        // With no text attribute the baseline stays null, so any non-empty entry counts as changed
        // on confirm until setContent or leaving edit mode sets the baseline.
        if (!TextUtils.isEmpty(text)) {
            inputEdit.setText(text);
            originalContent = getInputContent();
        }
        // The check is skipped only when attribute reading failed before the icon was read,
        // because the attribute otherwise falls back to a real drawable.
        if (modifyIconRes != -1) {
            modifyIcon.setImageResource(modifyIconRes);
        }
        // Taps do nothing unless editing is enabled and a listener is set. With the icon
        // unselected, a tap enters edit mode. With it selected, empty text shows a toast and stays
        // editable, unchanged text leaves edit mode, and changed text goes to the listener.
        modifyIcon.setOnClickListener(v -> {
            if (enableModify && modifyConfirmListener != null) {
                String content = getInputContent();
                if (!modifyIcon.isSelected()) {
                    setEditMode(true);
                } else {
                    if (TextUtils.isEmpty(content)) {
                        showToast("输入内容为空");
                        return;
                    }
                    // Compares trimmed text to the trimmed baseline, so surrounding spaces alone do
                    // not count as a change.
                    if (content.equals(originalContent)) {
                        setEditMode(false);
                    } else {
                        // Edit mode is not left here, so the baseline is not updated and the field
                        // stays editable until a caller leaves edit mode, for example through
                        // setModifyIconStatus(false).
                        modifyConfirmListener.onModifyConfirm(originalContent, content);
                    }
                }
            }
        });
    }

    /**
     * 提示
     **/
    private void showToast(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 设置编辑模式
     *
     * @param isModify true 可以编辑
     */
    private void setEditMode(boolean isModify) {
        if (isModify) {
            modifyIcon.setSelected(true);
            inputEdit.setEnabled(true);
            String inputContent = getInputContent();
            if (!TextUtils.isEmpty(inputContent)) {
                //光标移动到输入内容末尾
                inputEdit.setSelection(inputContent.length());
            }
            //弹出键盘
            inputEdit.requestFocus();
            ViewUtils.showKeyboard(inputEdit);
        } else {
            // Leaving edit mode takes the current trimmed text as the new baseline. For example,
            // with baseline "a", after the user types "b" and edit mode is left, "b" becomes the
            // baseline for the next confirm.
            originalContent = getInputContent();
            modifyIcon.setSelected(false);
            inputEdit.setEnabled(false);
            inputEdit.clearFocus();
            ViewUtils.hideKeyboard(inputEdit);
        }
    }

    /**
     * 获取输入内容
     **/
    public String getInputContent() {
        // Trimming means "  12 " is reported and compared as "12", while the text in the field is
        // left as typed.
        return inputEdit.getText().toString().trim();
    }

    /**
     * 设置内容
     **/
    public void setContent(String content) {
        inputEdit.setText(content);
        // The baseline is stored trimmed, as shown in the field.
        originalContent = getInputContent();
    }

    /**
     * 设置是否可以编辑图标显示
     **/
    public void setEnableModify(boolean enableModify) {
        // When false, the icon is removed from the layout and disabled, and the click handler also
        // ignores taps through enableModify.
        this.enableModify = enableModify;
        modifyIcon.setVisibility(enableModify ? VISIBLE : GONE);
        modifyIcon.setEnabled(enableModify);
    }

    /**
     * 编辑确认监听
     **/
    public interface ModifyConfirmListener {
        /**
         * 编辑确认 （编辑前内容与现在内容进行比较）
         *
         * @param original 编辑前原始内容
         * @param current  编辑后内容
         */
        void onModifyConfirm(String original, String current);
    }

    /**
     * 设置编辑确认监听
     *
     * @param modifyConfirmListener 编辑确认监听
     */
    public void setModifyConfirmListener(ModifyConfirmListener modifyConfirmListener) {
        // Without a listener the icon ignores taps, even when editing is enabled.
        this.modifyConfirmListener = modifyConfirmListener;
    }

    /**
     * 修改确认监听
     **/
    private ModifyConfirmListener modifyConfirmListener;

    /**
     * 设置修改状态图标状态
     *
     * @param isModify 是否进入编辑状态
     */
    public void setModifyIconStatus(boolean isModify) {
        // Lets callers switch edit mode from outside, for example after the listener has handled a
        // change; passing false also stores the current text as the baseline.
        modifyIcon.setSelected(isModify);
        setEditMode(isModify);
    }
}
