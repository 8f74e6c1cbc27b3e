/*
 * Builds a labelled form row from a layout that holds a name label, a content field, a prompt
 * label, a bottom hint, left and right icons and a spacing line. The constructor reads the styled
 * attributes into fields, inflates the layout, binds the child views, and then applyViewState
 * pushes those fields onto them, so the fields are only a snapshot of the initial attributes.
 * Editing is switched by setEditable, which installs the input rules and a text watcher that shows
 * or hides the clear icon. Callers read the trimmed content through getText, and are told which
 * child was tapped through ViewClickListener or about clears through ClearListener.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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

import app.shared.Logger;
import app.util2.ViewUtils;

public class CustomItemView extends RelativeLayout {
    private TextView nameView;
    private EditText contentView;
    private TextView promptView;
    private View spacingLineView;
    private ImageView rightIconView;
    private ImageView leftIconView;
    private TextView hintView;

    private int nameColor;
    private int contentColor;
    private int promptColor;
    private int contentHintColor;
    /**
     * Applied to the content field only while it is editable; a read-only row uses TYPE_NULL
     * instead, and this stored value is kept for a later switch back.
     */
    private int inputType;
    private int spacingHeight;
    private String name;
    private String prompt;
    private Drawable promptIcon;
    private int spacingColor;
    private String hint;
    private String hintText;
    /**
     * The character limit that setEditable installs as the only input filter; it defaults to 20.
     */
    private int maxLength;
    /**
     * -1 means no explicit right icon, which is the only case where clearEnabled can turn the
     * right icon into a clear button.
     */
    private int rightIconRes;
    private int leftIconRes;
    private float textSize;
    private boolean editable;
    private String contentText;
    private int gravity;
    private int nameWidth;
    /**
     * Takes effect only when no right icon resource is given: the right icon then becomes a clear
     * button that is visible only while the trimmed content is non-empty.
     */
    private boolean clearEnabled;
    private boolean spacingBottom;
    /**
     * Used as both the width and the height of the right icon, so when it is set the icon is
     * always square.
     */
    private int rightIconWidth;
    private int rightIconMargin;
    private int leftIconWidth;
    private int leftIconHeight;
    /**
     * -1, the default, means the content falls back to textSize; hintTextSize uses the same
     * sentinel, but then the hint keeps the size its layout gives it.
     */
    private float contentTextSize;
    private float hintTextSize;
    /**
     * Characters the content field accepts while editable; null or empty leaves the key listener
     * chosen by inputType in place.
     */
    private String digits;
    private boolean contentBold;
    private boolean nameBold;

    private ViewClickListener viewClickListener;
    private SimpleTextWatcher contentWatcher;
    private ClearListener clearListener;

    public CustomItemView(Context context) {
        this(context, null, 0);
    }

    public CustomItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomItemView, defStyleAttr, defStyleAttr);
            name = TypedArrayUtils.getStringOrDefault(ta, R.styleable.CustomItemView_name, null);
            prompt = TypedArrayUtils.getStringOrDefault(ta, R.styleable.CustomItemView_prompt, null);
            contentText = TypedArrayUtils.getStringOrDefault(ta, R.styleable.CustomItemView_contentText, null);
            digits = TypedArrayUtils.getStringOrDefault(ta, R.styleable.CustomItemView_android_digits, null);
            promptIcon = TypedArrayUtils.getDrawableOrDefault(ta, R.styleable.CustomItemView_promptIcon, null);
            leftIconRes = TypedArrayUtils.getResourceIdOrDefault(ta, R.styleable.CustomItemView_itemLeftIcon, -1);
            rightIconRes = TypedArrayUtils.getResourceIdOrDefault(ta, R.styleable.CustomItemView_rightIcon, -1);
            hint = TypedArrayUtils.getStringOrDefault(ta, R.styleable.CustomItemView_android_hint, null);
            hintText = TypedArrayUtils.getStringOrDefault(ta, R.styleable.CustomItemView_hintText, null);
            // The size is read in pixels and later applied with COMPLEX_UNIT_PX, so it is not
            // scaled a second time.
            textSize = TypedArrayUtils.getDimensionPixelOffsetOrDefault(ta, R.styleable.CustomItemView_android_textSize,
                    ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));
            spacingHeight = TypedArrayUtils.getDimensionPixelOffsetOrDefault(ta, R.styleable.CustomItemView_spacingHeight, 0);
            spacingColor = TypedArrayUtils.getColorOrDefault(ta, R.styleable.CustomItemView_spacingColor, Color.TRANSPARENT);
            editable = TypedArrayUtils.getBooleanOrDefault(ta, R.styleable.CustomItemView_android_editable, false);
            inputType = TypedArrayUtils.getIntegerOrDefault(ta, R.styleable.CustomItemView_android_inputType, InputType.TYPE_CLASS_TEXT);
            maxLength = TypedArrayUtils.getIntegerOrDefault(ta, R.styleable.CustomItemView_android_maxLength, 20);
            nameColor = TypedArrayUtils.getColorOrDefault(ta, R.styleable.CustomItemView_nameTextColor, ViewUtils.getColor2(context, R.color.auto_enable_text));
            contentColor = TypedArrayUtils.getColorOrDefault(ta, R.styleable.CustomItemView_contentTextColor, ViewUtils.getColor2(context, R.color.auto_enable_text));
            promptColor = TypedArrayUtils.getColorOrDefault(ta, R.styleable.CustomItemView_promTextColor, ViewUtils.getColor2(context, R.color.auto_enable_text));
            contentHintColor = TypedArrayUtils.getColorOrDefault(ta, R.styleable.CustomItemView_contentHintColor, ViewUtils.getColor2(context, R.color.auto_unable_text));
            // By default the content text is right-aligned and vertically centred.
            gravity = TypedArrayUtils.getIntegerOrDefault(ta, R.styleable.CustomItemView_android_gravity,
                    Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            nameWidth = TypedArrayUtils.getDimensionPixelOffsetOrDefault(ta, R.styleable.CustomItemView_nameWidth, 0);
            clearEnabled = TypedArrayUtils.getBooleanOrDefault(ta, R.styleable.CustomItemView_enableClear, false);
            spacingBottom = TypedArrayUtils.getBooleanOrDefault(ta, R.styleable.CustomItemView_spacingBottom, false);
            rightIconWidth = TypedArrayUtils.getDimensionPixelOffsetOrDefault(ta, R.styleable.CustomItemView_rightIconWidth, 0);
            rightIconMargin = TypedArrayUtils.getDimensionPixelOffsetOrDefault(ta, R.styleable.CustomItemView_rightIconRightMargin, 0);
            leftIconWidth = TypedArrayUtils.getDimensionPixelOffsetOrDefault(ta, R.styleable.CustomItemView_leftIconWidth,
                    ViewUtils.getDimenPixelOffset(context, R.dimen.dp_26));
            leftIconHeight = TypedArrayUtils.getDimensionPixelOffsetOrDefault(ta, R.styleable.CustomItemView_leftIconHeight,
                    ViewUtils.getDimenPixelOffset(context, R.dimen.dp_26));
            // Offset reads give whole pixels; -1 tells applyViewState that the attribute was not
            // set.
            contentTextSize = TypedArrayUtils.getDimensionPixelOffsetOrDefault(ta, R.styleable.CustomItemView_contentTextSize, -1);
            hintTextSize = TypedArrayUtils.getDimensionPixelOffsetOrDefault(ta, R.styleable.CustomItemView_hintTextSize, -1);
            contentBold = TypedArrayUtils.getBooleanOrDefault(ta, R.styleable.CustomItemView_civContentIsBold, false);
            nameBold = TypedArrayUtils.getBooleanOrDefault(ta, R.styleable.CustomItemView_civNameIsBold, false);
            ta.recycle();
        } catch (Exception e) {
            Logger.error(e);
        }
        // bindViews needs the inflated children, and applyViewState needs the bound views, so
        // these three calls must stay in this order.
        inflate(context, R.layout.layout_custom_item, this);
        bindViews();
        applyViewState();
    }

    /**
     * Copies the attribute snapshot onto the child views once, at construction; later changes go
     * through the public setters.
     */
    private void applyViewState() {
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        promptView.setTextColor(promptColor);
        // A positive contentTextSize overrides the shared size; otherwise the content matches the
        // name and prompt sizes.
        if (contentTextSize > 0) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        } else {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (hintTextSize > 0) {
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        }

        // The bottom hint shows only when hintText has characters; null and empty both hide it and
        // give up its space.
        if (TextUtils.isEmpty(hintText)) {
            hintView.setVisibility(GONE);
        } else {
            hintView.setVisibility(VISIBLE);
            hintView.setText(hintText);
        }


        nameView.setTextColor(nameColor);
        if (nameBold) {
            nameView.setTypeface(null, Typeface.BOLD);
        }
        nameView.setText(name == null ? "" : name);
        contentView.setText(contentText == null ? "" : contentText);
        contentView.setHint(hint);
        if (nameWidth > 0) {
            nameView.setWidth(nameWidth);
        }

        if (contentBold) {
            contentView.setTypeface(null, Typeface.BOLD);
        }
        contentView.setGravity(gravity);
        contentView.setTextColor(contentColor);

        if (contentHintColor != -1) {
            contentView.setHintTextColor(contentHintColor);
        }
        contentView.setHintTextColor(contentHintColor);

        // Calling setEditable here makes the initial input type, length limit, digits and watcher
        // match the editable attribute.
        setEditable(editable);
        // A null prompt hides the label, but a prompt icon below can still make it visible.
        if (prompt != null) {
            promptView.setVisibility(VISIBLE);
            promptView.setText(prompt);
        } else {
            promptView.setVisibility(GONE);
            promptView.setText("");
        }

        // Bounds are set to the drawable's minimum size because setCompoundDrawables, unlike the
        // intrinsic-bounds variant, draws with whatever bounds the drawable already has.
        if (promptIcon != null) {
            promptView.setVisibility(VISIBLE);
            promptIcon.setBounds(0, 0, promptIcon.getMinimumWidth(), promptIcon.getMinimumHeight());
            promptView.setCompoundDrawables(null, null, promptIcon, null);
        }
        // The right icon has three modes: an explicit resource, a clear button, or hidden. An
        // explicit resource takes priority over clearEnabled.
        if (rightIconRes != -1) {
            rightIconView.setImageResource(rightIconRes);
            rightIconView.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) rightIconView.getLayoutParams();
            // A positive width makes the icon square and removes its padding so the image fills
            // the box; a positive margin is applied to both sides.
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
        } else if (clearEnabled) {
            rightIconView.setImageResource(R.drawable.svg_close_1);
            rightIconView.setVisibility(INVISIBLE);
            rightIconView.setOnClickListener(v -> {
                // The listener receives the text before it is cleared; clearing then fires the
                // content field's text watchers.
                if (null != clearListener) {
                    clearListener.onClear(contentView.getText().toString());
                }
                contentView.getText().clear();
            });
        } else {
            rightIconView.setVisibility(GONE);
        }


        // The left icon is sized from leftIconWidth and leftIconHeight, both of which default to
        // the dp_26 dimension.
        if (leftIconRes != -1) {
            leftIconView.setImageResource(leftIconRes);
            leftIconView.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) leftIconView.getLayoutParams();
            layoutParams.width = leftIconWidth;
            layoutParams.height = leftIconHeight;
            leftIconView.setLayoutParams(layoutParams);
        } else {
            leftIconView.setVisibility(GONE);
        }


        // setMinimumHeight only sets a lower bound on the line's height; the layout can still make
        // the line taller.
        spacingLineView.setMinimumHeight(spacingHeight);
        spacingLineView.setBackgroundColor(spacingColor);
        // With spacingBottom the line is pinned to the row's bottom edge; otherwise it keeps its
        // position from the layout.
        if (spacingBottom) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) spacingLineView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            spacingLineView.setLayoutParams(layoutParams);
        }
    }

    private void bindViews() {
        nameView = findViewById(R.id.tvName);
        contentView = findViewById(R.id.etContent);
        promptView = findViewById(R.id.tvPrompt);
        spacingLineView = findViewById(R.id.spacingLineView);
        rightIconView = findViewById(R.id.ivRightIcon);
        leftIconView = findViewById(R.id.ivLeftIcon);
        hintView = findViewById(R.id.tv_hint);
    }

    /**
     * getContentView and getEtContent both return the same content field.
     */
    public EditText getContentView() {
        return contentView;
    }

    public EditText getEtContent() {
        return contentView;
    }

    public ImageView getIvLeftIcon() {
        return leftIconView;
    }


    public ImageView getIvRightIcon() {
        return rightIconView;
    }

    /**
     * Leading and trailing whitespace is removed, so content made only of spaces comes back as an
     * empty string.
     */
    public String getText() {
        return contentView.getText().toString().trim();
    }

    public TextView getTvName() {
        return nameView;
    }

    /**
     * This listener is called only in clear-button mode, from the right icon's click handler.
     */
    public void setClearLister(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setContentTextBold(boolean bold) {
        contentView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setContentTextColor(int textColor) {
        contentView.setTextColor(textColor);
    }

    /**
     * Stores the flag and sets cursor visibility and focusability together, so a read-only row can
     * neither take focus nor show a cursor.
     */
    public void setEditable(boolean isEditable) {
        editable = isEditable;
        contentView.setCursorVisible(isEditable);
        contentView.setFocusable(isEditable);
        contentView.setFocusableInTouchMode(isEditable);
        if (isEditable) {
            //输入类型
            contentView.setInputType(inputType);
            //最大长度
            setMaxLength(maxLength);
            // The digits key listener is set after setInputType so that it replaces the key
            // listener that call installs, restricting typing to these characters.
            if (!TextUtils.isEmpty(digits)) {
                contentView.setKeyListener(DigitsKeyListener.getInstance(digits));
            }

            //键盘类型
            contentView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // The watcher keeps the clear icon in step with the content and forwards
            // afterTextChanged and beforeTextChanged to contentWatcher when one is set;
            // onTextChanged is not forwarded.
            contentView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (clearEnabled) {
                        // Text made only of whitespace counts as empty, so the clear icon stays
                        // INVISIBLE for it.
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            rightIconView.setVisibility(VISIBLE);
                        } else {
                            rightIconView.setVisibility(INVISIBLE);
                        }
                    }


                    if (null != contentWatcher) {
                        contentWatcher.afterTextChanged(s);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    super.beforeTextChanged(s, start, count, after);

                    if (null != contentWatcher) {
                        contentWatcher.beforeTextChanged(s, start, count, after);
                    }
                }
            });
        } else {
            // TYPE_NULL stops the soft keyboard from editing the field.
            contentView.setInputType(InputType.TYPE_NULL);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        contentView.setEnabled(enabled);
        rightIconView.setEnabled(enabled);
        leftIconView.setEnabled(enabled);
        nameView.setEnabled(enabled);
        promptView.setEnabled(enabled);
    }

    public void setHint(String hintText) {
        contentView.setHint(hintText);
    }

    /**
     * Null or empty text hides the bottom hint; any other text shows it.
     */
    public void setHintBottomText(String text) {
        this.setHintVisible(!TextUtils.isEmpty(text));
        hintView.setText(text);
    }

    public void setHintVisible(boolean visible) {
        hintView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * setHtmlName and setNameHtmlText both render the string as HTML in the name label.
     */
    public void setHtmlName(String text) {
        nameView.setText(Html.fromHtml(text));
    }

    public void setHtmlText(String contentHtml) {
        contentView.setText(Html.fromHtml(contentHtml));
    }

    public void setInputOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        contentView.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Replaces every filter on the content field with a single length filter, so filters set
     * elsewhere are dropped. The stored maxLength, which setEditable reapplies, is not updated.
     */
    public void setMaxLength(int maxLength) {
        contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setName(String nameText) {
        nameView.setText(nameText);
    }

    public void setNameHtmlText(String nameText) {
        nameView.setText(Html.fromHtml(nameText));
    }

    public void setNameTextColor(int color) {
        nameView.setTextColor(color);
    }

    public void setPrompt(String promptText) {
        promptView.setText(promptText);
    }

    public void setRequestFocus(boolean requestFocus) {
        if (requestFocus) {
            contentView.requestFocus();
        } else {
            contentView.clearFocus();
        }
    }

    /**
     * Unlike applyViewState, this neither resizes the icon nor sets up the clear button; -1 hides
     * the icon.
     */
    public void setRightIconResource(int rightIconResource) {
        rightIconRes = rightIconResource;
        if (rightIconRes == -1) {
            rightIconView.setVisibility(GONE);
        } else {
            rightIconView.setImageResource(rightIconRes);
            rightIconView.setVisibility(VISIBLE);
        }

    }

    public void setSelection(int position) {
        contentView.setSelection(position);
    }

    /**
     * When the row is editable, the cursor moves to the end of the new text. The min covers a
     * field that holds fewer characters than were passed: a 25-character string under a maxLength
     * of 20 leaves 20 characters, so the selection becomes 20 rather than 25.
     */
    public void setText(String contentText) {
        contentView.setText(contentText);
        if (editable) {
            if (!TextUtils.isEmpty(contentText)) {
                int textLength = contentText.length();
                int selection = Math.min(textLength, contentView.getText().length());
                contentView.setSelection(selection);
            }
        }
    }

    /**
     * Installs click handlers that report the tapped child as 0 name, 1 prompt, 2 content, 3 right
     * icon and 4 left icon. The right icon's handler replaces the clear action from
     * applyViewState. Passing null keeps the earlier handlers, which then do nothing because they
     * read the field at click time.
     */
    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
        if (null != viewClickListener) {
            rightIconView.setOnClickListener(v -> {
                if (null != this.viewClickListener) {
                    this.viewClickListener.onViewClick(3);
                }
            });
            nameView.setOnClickListener(v -> {
                if (null != this.viewClickListener) {
                    this.viewClickListener.onViewClick(0);
                }
            });
            promptView.setOnClickListener(v -> {
                if (null != this.viewClickListener) {
                    this.viewClickListener.onViewClick(1);
                }
            });
            contentView.setOnClickListener(v -> {
                if (null != this.viewClickListener) {
                    this.viewClickListener.onViewClick(2);
                }
            });
            leftIconView.setOnClickListener(v -> {
                if (null != this.viewClickListener) {
                    this.viewClickListener.onViewClick(4);
                }
            });
        }
    }

    /**
     * Called with the content text just before the clear button empties it.
     */
    public interface ClearListener {
        void onClear(String text);
    }


    /**
     * viewPosition is one of the indices assigned in setViewClickListener.
     */
    public interface ViewClickListener {
        void onViewClick(int viewPosition);
    }
}
