/*
 * Builds a form row that combines a name, a prompt with an optional trailing drawable, an EditText
 * for content, left and right icons, a spacing line and a red dot. The constructor reads
 * attributes inside a try block that logs any failure, inflates the layout, lets findViews resolve
 * the children and then applyAttributes push the fields onto them, so applyAttributes must run
 * after findViews. setEditable decides whether the EditText accepts typing, and attaches the
 * watcher that drives the clear icon. Clicks reach callers through ItemClickListener as one of the
 * five CUSTOM_ITEM codes, and clears through ItemClearListener.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;
import app.shared.Logger;

/**
 * 条目结合 标题 提示 输入框
 *
 */
public class CustomItemNewView extends RelativeLayout {


    public CustomItemNewView(Context context) {
        this(context, null, 0);
    }


    public CustomItemNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomItemNewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        try {
            // defStyle is passed as both the default style attribute and the default style
            // resource.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomItemView, defStyle, defStyle);

            nameString = TypedArrayUtils.getStringOrDefault(a, R.styleable.CustomItemView_name, null);
            promptString = TypedArrayUtils.getStringOrDefault(a, R.styleable.CustomItemView_prompt, null);
            contentString = TypedArrayUtils.getStringOrDefault(a, R.styleable.CustomItemView_contentText, null);
            digitsString = TypedArrayUtils.getStringOrDefault(a, R.styleable.CustomItemView_android_digits, null);
            promptIcon = TypedArrayUtils.getDrawableOrDefault(a, R.styleable.CustomItemView_promptIcon, null); //提示文字旁边的drawable
            // -1 means no icon; applyAttributes tests for exactly this value.
            leftIconRes = TypedArrayUtils.getResourceIdOrDefault(a, R.styleable.CustomItemView_itemLeftIcon, -1);
            rightIconRes = TypedArrayUtils.getResourceIdOrDefault(a, R.styleable.CustomItemView_rightIcon, -1);
            hintString = TypedArrayUtils.getStringOrDefault(a, R.styleable.CustomItemView_android_hint, null);
            textSize = TypedArrayUtils.getDimensionPixelOffsetOrDefault(a, R.styleable.CustomItemView_android_textSize, ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));
            spacingHeight = TypedArrayUtils.getDimensionPixelOffsetOrDefault(a, R.styleable.CustomItemView_spacingHeight, 0);
            spacingColor = TypedArrayUtils.getColorOrDefault(a, R.styleable.CustomItemView_spacingColor, 0);
            // Defaults to false, so without this attribute the row is a read-only display.
            editable = TypedArrayUtils.getBooleanOrDefault(a, R.styleable.CustomItemView_android_editable, false);
            inputType = TypedArrayUtils.getIntegerOrDefault(a, R.styleable.CustomItemView_android_inputType, InputType.TYPE_CLASS_TEXT);
            maxLength = TypedArrayUtils.getIntegerOrDefault(a, R.styleable.CustomItemView_android_maxLength, 20);
            nameTextColor = TypedArrayUtils.getColorOrDefault(a, R.styleable.CustomItemView_nameTextColor, ViewUtils.getColor2(context, R.color.auto_enable_text));
            contentTextColor = TypedArrayUtils.getColorOrDefault(a, R.styleable.CustomItemView_contentTextColor, ViewUtils.getColor2(context, R.color.auto_enable_text));
            hintTextColor = TypedArrayUtils.getColorOrDefault(a, R.styleable.CustomItemView_contentHintColor, ViewUtils.getColor2(context, R.color.auto_unable_text));
            // Content is right-aligned and vertically centred unless the attribute says otherwise.
            gravity = TypedArrayUtils.getIntegerOrDefault(a, R.styleable.CustomItemView_android_gravity, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            nameWidth = TypedArrayUtils.getDimensionPixelOffsetOrDefault(a, R.styleable.CustomItemView_nameWidth, 0);
            enableClear = TypedArrayUtils.getBooleanOrDefault(a, R.styleable.CustomItemView_enableClear, false);
            spacingBottom = TypedArrayUtils.getBooleanOrDefault(a, R.styleable.CustomItemView_spacingBottom, false);
            rightIconWidth = TypedArrayUtils.getDimensionPixelOffsetOrDefault(a, R.styleable.CustomItemView_rightIconWidth, 0);
            rightIconMargin = TypedArrayUtils.getDimensionPixelOffsetOrDefault(a, R.styleable.CustomItemView_rightIconRightMargin, 0);

            // Both left icon sides default to 26dp and are always applied when a left icon exists.
            leftIconWidth = TypedArrayUtils.getDimensionPixelOffsetOrDefault(a, R.styleable.CustomItemView_leftIconWidth, ViewUtils.getDimenPixelOffset(context, R.dimen.dp_26));
            leftIconHeight = TypedArrayUtils.getDimensionPixelOffsetOrDefault(a, R.styleable.CustomItemView_leftIconHeight, ViewUtils.getDimenPixelOffset(context, R.dimen.dp_26));
            // 内容文字大小
            contentTextSize = TypedArrayUtils.getDimensionPixelOffsetOrDefault(a, R.styleable.CustomItemView_contentTextSize, -1);
            // 内容加粗
            contentBold = TypedArrayUtils.getBooleanOrDefault(a, R.styleable.CustomItemView_civContentIsBold,false);
            // 名称加粗
            nameBold = TypedArrayUtils.getBooleanOrDefault(a, R.styleable.CustomItemView_civNameIsBold,false);
            // Every value is copied into fields at this point, so the array can be returned before
            // inflation.
            a.recycle();
        } catch (Exception e) {
            Logger.error(e);
        }

        // Inflating with this view as root attaches the children so that findViews can locate
        // them.
        View.inflate(context, R.layout.layout_custom_new_item, this);
        findViews();
        applyAttributes();
    }

    private int leftIconWidth;
    private int leftIconHeight;

    private String nameString, promptString, contentString, digitsString;
    //name:名称 prompt:提示 contentText:输入文本
    private Drawable promptIcon;
    private String hintString;
    private int leftIconRes, rightIconRes;
    private float textSize;
    private int spacingHeight;
    private int spacingColor;
    private boolean editable;
    private int inputType;
    private int maxLength;
    private int nameTextColor;
    private int contentTextColor;
    private int hintTextColor;
    private int gravity;
    private int nameWidth;
    private boolean enableClear;
    private boolean spacingBottom;
    private int rightIconWidth;
    private int rightIconMargin;
    private float contentTextSize;
    private boolean contentBold;
    private boolean nameBold;


    private TextView nameView, promptView;
    private EditText contentEditText;
    private ImageView leftIconView, rightIconView;  //左右边的图片
    private View spacingLineView; //间隔View
    private View redPointView;  //红点View

    private SimpleTextWatcher textWatcher;

    private void applyAttributes() {
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A contentTextSize of -1, the default, means use the shared textSize: with a 14px
        // textSize, the name, prompt and content are all 14px.
        if(contentTextSize > 0){
            contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        }else{
            contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        nameView.setTextColor(nameTextColor);
        if(nameBold){
            nameView.setTypeface(null, Typeface.BOLD);
        }
        // A null name or content is shown as empty text; a null hint clears any hint from the
        // layout.
        nameView.setText(nameString == null ? "" : nameString);
        contentEditText.setText(contentString == null ? "" : contentString);
        contentEditText.setHint(hintString);
        // setWidth fixes the exact width, so long names are confined to it.
        if (nameWidth > 0) {
            nameView.setWidth(nameWidth);
        }
        if(contentBold){
            contentEditText.setTypeface(null, Typeface.BOLD);  // 设置输入内容加粗
        }
        contentEditText.setGravity(gravity);
        contentEditText.setTextColor(contentTextColor);

        if (hintTextColor != -1) {
            contentEditText.setHintTextColor(hintTextColor);
        }
        contentEditText.setHintTextColor(hintTextColor);

        // Runs after the content is set, so the preset content does not pass through the watcher
        // installed here.
        setEditable(editable);

        // The prompt shows only when the attribute is present, so an empty string still shows an
        // empty prompt view.
        if (promptString != null) {
            promptView.setVisibility(VISIBLE);
            promptView.setText(promptString);
        } else {
            promptView.setVisibility(GONE);
            promptView.setText("");
        }

        // A drawable forces the prompt visible even without text. setCompoundDrawables uses the
        // drawable's own bounds, so they are set to its minimum size first.
        if (promptIcon != null) {
            promptView.setVisibility(VISIBLE);
            promptIcon.setBounds(0, 0, promptIcon.getMinimumWidth(), promptIcon.getMinimumHeight());
            promptView.setCompoundDrawables(null, null, promptIcon, null);
        }

        // A custom icon takes priority over the clear button. A positive width makes it square,
        // and a positive margin is applied to both sides, for example 8px left and 8px right.
        if (rightIconRes != -1) {
            rightIconView.setImageResource(rightIconRes);
            rightIconView.setVisibility(VISIBLE);
            LayoutParams layoutParams = (LayoutParams) rightIconView.getLayoutParams();
            if (rightIconWidth > 0) {
                layoutParams.width = rightIconWidth;
                layoutParams.height = rightIconWidth;
                rightIconView.setLayoutParams(layoutParams);
                rightIconView.setPadding(0, 0, 0, 0);
            }
            if (rightIconMargin > 0) {
                layoutParams.rightMargin = rightIconMargin;
                layoutParams.leftMargin = rightIconMargin;
                rightIconView.setLayoutParams(layoutParams);
            }
        } else if (enableClear) {
            rightIconView.setImageResource(R.drawable.svg_close_1);  //有文字的时候显示清除按钮
            rightIconView.setVisibility(View.INVISIBLE);
            rightIconView.setOnClickListener(view -> {
                if (clearListener != null) {
                    clearListener.onClear(contentEditText.getText().toString());
                }
                contentEditText.getText().clear();
            });
        } else {
            rightIconView.setVisibility(GONE);
        }

        // Width and height always come from the attributes or their 26dp defaults.
        if (leftIconRes != -1) {
            leftIconView.setImageResource(leftIconRes);
            leftIconView.setVisibility(VISIBLE);
            LayoutParams layoutParams = (LayoutParams) leftIconView.getLayoutParams();
            layoutParams.width = leftIconWidth;
            layoutParams.height = leftIconHeight;
            leftIconView.setLayoutParams(layoutParams);
        } else {
            leftIconView.setVisibility(GONE);
        }

        // The line takes its height and colour from attributes that default to 0. With
        // spacingBottom set, a rule pins the line to the bottom of this layout.
        spacingLineView.setMinimumHeight(spacingHeight);
        spacingLineView.setBackgroundColor(spacingColor);
        if (spacingBottom) {
            LayoutParams layoutParams = (LayoutParams) spacingLineView.getLayoutParams();
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            spacingLineView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Must run before applyAttributes, which uses every reference found here.
     */
    private void findViews() {
        nameView = findViewById(R.id.tvName);
        contentEditText = findViewById(R.id.etContent);
        promptView = findViewById(R.id.tvPrompt);
        spacingLineView = findViewById(R.id.spacingLineView);
        rightIconView = findViewById(R.id.ivRightIcon);
        leftIconView = findViewById(R.id.ivLeftIcon);
        redPointView = findViewById(R.id.v_point);
    }


    /**
     * Called only by the clear button's click handler, with the text before it is removed.
     */
    private ItemClearListener clearListener;

    public interface ItemClearListener {
        void onClear(String s);
    }

    public EditText getContentView() {
        return contentEditText;
    }

    public ImageView getIvLeftIcon() {
        return leftIconView;
    }

    public ImageView getIvRightIcon() {
        return rightIconView;
    }

    public EditText getEtContent() {
        return contentEditText;
    }

    public View getRedPointView() {
        return redPointView;
    }

    /**
     * Returns the content without leading or trailing whitespace.
     */
    public String getText() {
        return contentEditText.getText().toString().trim();
    }

    public TextView getTvName() {
        return nameView;
    }

    public void setClearLister(ItemClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setContentTextBold(boolean isBold) {
        contentEditText.setTypeface(null, isBold ? Typeface.BOLD : Typeface.NORMAL);  // 设置输入内容加粗
    }

    public void setContentTextColor(int color) {
        contentEditText.setTextColor(color);
    }

    /**
     * Editable mode restores the input type, replaces all filters with the length cap and moves
     * the IME to the next field. Each call with true registers another text watcher. The
     * DigitsKeyListener replaces the listener that setInputType installed, and the input type
     * becomes the listener's. Read-only mode sets TYPE_NULL, hides the cursor and removes
     * focusability.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        contentEditText.setCursorVisible(editable);
        contentEditText.setFocusable(editable);
        contentEditText.setFocusableInTouchMode(editable);
        if (editable) {
            contentEditText.setInputType(this.inputType);
            this.setMaxLength(maxLength);
            if (!TextUtils.isEmpty(digitsString)) {
                contentEditText.setKeyListener(DigitsKeyListener.getInstance(digitsString));
            }
            contentEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            contentEditText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Whitespace-only content counts as empty and leaves the clear icon invisible.
                    if (enableClear) {
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            rightIconView.setVisibility(VISIBLE);
                        } else {
                            rightIconView.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (textWatcher != null) {
                        textWatcher.afterTextChanged(s);
                    }

                }

            });
        } else {
            contentEditText.setInputType(InputType.TYPE_NULL);
        }
    }


    /**
     * Propagates the enabled state to the five interactive children; the spacing line and the red
     * dot are left as they are.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        contentEditText.setEnabled(enabled);
        rightIconView.setEnabled(enabled);
        leftIconView.setEnabled(enabled);
        nameView.setEnabled(enabled);
        promptView.setEnabled(enabled);
    }

    public void setHint(String hintText) {
        contentEditText.setHint(hintText);
    }

    public void setHtmlName(String nameHtml) {
        nameView.setText(Html.fromHtml(nameHtml));
    }

    public void setHtmlText(String text) {
        contentEditText.setText(Html.fromHtml(text));
    }


    public void setInputOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        contentEditText.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Replaces every filter with a new length cap. The maxLength field is not changed, so setText
     * keeps clamping the cursor with the value read from XML, or the default of 20.
     */
    public void setMaxLength(int maxLength) {
        contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setName(String text) {
        nameView.setText(text);
    }

    public void setNameHtmlText(String nameHtmlText) {
        nameView.setText(Html.fromHtml(nameHtmlText));
    }

    public void setNameTextColor(int color) {
        nameView.setTextColor(color);
    }

    public void setPrompt(String prompt) {
        promptView.setText(prompt);
    }

    public void setRedPointVisible(boolean show) {
        redPointView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRequestFocus(boolean isRequestFocus) {
        if (isRequestFocus) {
            contentEditText.requestFocus();
        } else {
            contentEditText.clearFocus();
        }
    }


    /**
     * -1 hides the icon; any other id is loaded and shown. Click handlers already set on the icon
     * stay in place.
     */
    public void setRightIconResource(int resourceId) {
        rightIconRes = resourceId;
        if (resourceId == -1) {
            rightIconView.setVisibility(GONE);
        } else {
            rightIconView.setImageResource(resourceId);
            rightIconView.setVisibility(VISIBLE);
        }
    }

    public void setSelection(int selection) {
        contentEditText.setSelection(selection);
    }

    /**
     * The cursor moves only in editable mode. With a maxLength of 20, a 30-character text is cut
     * to 20 by the filter and the cursor goes to 20.
     */
    public void setText(String text) {
        contentEditText.setText(text);
        if (editable && !TextUtils.isEmpty(text)) {
            int length = Math.min(text.length(), maxLength);
            contentEditText.setSelection(length);
        }
    }


    /**
     * A null listener installs nothing, so handlers set earlier stay. The handlers read the field
     * on each click, so a later non-null call takes effect at once.
     */
    public void setViewClickListener(ItemClickListener listener) {
        this.viewClickListener = listener;
        if (listener != null) {
            rightIconView.setOnClickListener(v -> {
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(CUSTOM_ITEM_RIGHT_ICON_VIEW);
                }

            });

            nameView.setOnClickListener(v -> {
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(CUSTOM_ITEM_NAME_VIEW);
                }

            });
            promptView.setOnClickListener(v -> {
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(CUSTOM_ITEM_PROMPT_VIEW);
                }
            });
            contentEditText.setOnClickListener(v -> {
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(CUSTOM_ITEM_CONTENT_VIEW);
                }
            });
            leftIconView.setOnClickListener(v -> {
                if (viewClickListener != null) {
                    viewClickListener.onViewClick(CUSTOM_ITEM_LEFT_ICON_VIEW);
                }
            });
        }
    }

    /**
     * View codes passed to ItemClickListener.onViewClick, one for each clickable child.
     */
    public static final int CUSTOM_ITEM_NAME_VIEW = 0;
    public static final int CUSTOM_ITEM_PROMPT_VIEW = 1;
    public static final int CUSTOM_ITEM_CONTENT_VIEW = 2;
    public static final int CUSTOM_ITEM_RIGHT_ICON_VIEW = 3;
    public static final int CUSTOM_ITEM_LEFT_ICON_VIEW = 4;

    private ItemClickListener viewClickListener;

    public interface ItemClickListener {
        void onViewClick(int viewId);
    }


}
