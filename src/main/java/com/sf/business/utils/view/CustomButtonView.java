/*
 * Builds a button-like block from a top icon, a content text, a prompt text and a bottom icon,
 * laid out vertically or horizontally. The constructor reads the styled attributes into fields,
 * inflates the child layout, and initViews applies sizes, colors, typefaces and spacing before the
 * public setters set images and texts. An icon resource of -1 or an empty text hides that child.
 * setSelected passes the selected state down to all four children so their selectors follow the
 * parent.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;

/**
 * @类描述: 文本view
 */
public class CustomButtonView extends LinearLayout {
    private ImageView iconTop;
    private ImageView iconBottom;
    private TextView contentView;
    private TextView promptView;
    /**
     * iconRes and bottomIconRes use -1 for no icon; the text sizes and bottomMargin are in pixels.
     */
    private int iconRes, bottomIconRes, contentTextColor, contentHintColor, contentTextSize, promptTextSize, bottomMargin;
    private ColorStateList promptTextColor;
    private String contentText, contentHintText, promptText;
    private int iconWidth, bottomIconWidth, iconHeight, bottomIconHeight;
    private boolean contentBold;
    private boolean promptBold;

    public CustomButtonView(Context context) {
        this(context, null);
    }

    public CustomButtonView(Context context, @Nullable AttributeSet attrs) {
        // Forwards -1 as defStyleAttr to the full constructor, which passes it on to
        // obtainStyledAttributes.
        this(context, attrs, -1);
    }

    public CustomButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CustomButtonView, defStyleAttr, 0);
        // Unset icon attributes resolve to -1, which later hides that icon.
        iconRes = a.getResourceId(R.styleable.CustomButtonView_cbvIcon, -1);
        bottomIconRes = a.getResourceId(R.styleable.CustomButtonView_cbvBottomIcon, -1);
        contentTextColor = a.getColor(R.styleable.CustomButtonView_cbvContentTextColor,ViewUtils.getColor2(context, R.color.auto_enable_text));
        contentHintColor = a.getColor(R.styleable.CustomButtonView_tcvContentHintColor,ViewUtils.getColor2(context, R.color.home_text_color_66));

        // Stays null when the attribute is not set; initViews then falls back to a fixed color.
        promptTextColor = a.getColorStateList(R.styleable.CustomButtonView_cbvPromptTextColor);
        // getDimensionPixelSize already converts to pixels, which is why the sizes are later
        // applied with COMPLEX_UNIT_PX.
        contentTextSize = a.getDimensionPixelSize(R.styleable.CustomButtonView_cbvContentTextSize,
                ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));
        promptTextSize = a.getDimensionPixelSize(R.styleable.CustomButtonView_cbvPromptTextSize,
                ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));
        contentText = a.getString(R.styleable.CustomButtonView_cbvContentText);
        contentHintText = a.getString(R.styleable.CustomButtonView_cbvContentHintText);
        promptText = a.getString(R.styleable.CustomButtonView_cbvPromptText);
        // The default of 0 turns off the spacing block in initViews.
        bottomMargin = a.getDimensionPixelOffset(R.styleable.CustomButtonView_cbvBottomMargin, 0);
        // Top icon size defaults to the dp_24 dimension, bottom icon size to dp_10.
        iconWidth = a.getDimensionPixelOffset(R.styleable.CustomButtonView_cbvIconWidth, ViewUtils.getDimenPixelOffset(context, R.dimen.dp_24));
        iconHeight = a.getDimensionPixelOffset(R.styleable.CustomButtonView_cbvIconHeight, ViewUtils.getDimenPixelOffset(context, R.dimen.dp_24));
        bottomIconWidth = a.getDimensionPixelOffset(R.styleable.CustomButtonView_cbvIconBottomWidth, ViewUtils.getDimenPixelOffset(context, R.dimen.dp_10));
        bottomIconHeight = a.getDimensionPixelOffset(R.styleable.CustomButtonView_cbvIconBottomHeight, ViewUtils.getDimenPixelOffset(context, R.dimen.dp_10));


        contentBold = a.getBoolean(R.styleable.CustomButtonView_cbvContentTextIsBold, false);
        promptBold = a.getBoolean(R.styleable.CustomButtonView_cbvPromptTextIsBold, false);
        // Uses the standard android:orientation attribute and defaults to vertical.
        int orientation = a.getInt(R.styleable.CustomButtonView_android_orientation, LinearLayout.VERTICAL);
        // Every value has been copied into fields, because the TypedArray must not be read after
        // recycle.
        a.recycle();
        setOrientation(orientation);
        // The children must exist before initViews looks them up.
        inflate(context, R.layout.layout_custom_button_view, this);
        initViews();
    }

    private void initViews() {
        iconTop = findViewById(R.id.ivCbvTopIcon);
        contentView = findViewById(R.id.tvCbvContent);
        promptView = findViewById(R.id.tvCbvPrompt);
        iconBottom = findViewById(R.id.ivCbvBottomIcon);
        // The same params variable is reused for both icons, each time fetching and writing back
        // that icon's own params.
        ViewGroup.LayoutParams layoutParams = iconTop.getLayoutParams();
        layoutParams.width = iconWidth;
        layoutParams.height = iconHeight;
        iconTop.setLayoutParams(layoutParams);
        layoutParams = iconBottom.getLayoutParams();
        layoutParams.width = bottomIconWidth;
        layoutParams.height = bottomIconHeight;
        iconBottom.setLayoutParams(layoutParams);

        contentView.setTextColor(contentTextColor);
        contentView.setHintTextColor(contentHintColor);
        contentView.setHint(contentHintText);
        // COMPLEX_UNIT_PX is used because contentTextSize is already in pixels; a scaled unit
        // would convert it a second time.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        if (contentBold) {
            // Passing null as the typeface keeps the default family and applies only the bold
            // style.
            contentView.setTypeface(null, Typeface.BOLD);
        }


        if (promptTextColor != null) {
            promptView.setTextColor(promptTextColor);
        } else {
            // Fallback when no prompt color state list was given.
            promptView.setTextColor(getResources().getColor(R.color.auto_enable_text));
        }
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_PX, promptTextSize);
        if (promptBold) {
            promptView.setTypeface(null, Typeface.BOLD);
        }
        // bottomMargin sets the gap after the top icon: its bottom margin when vertical, its right
        // margin when horizontal.
        if (bottomMargin > 0) {
            //设置图标位置
            LayoutParams marginParams = (LayoutParams) iconTop.getLayoutParams();
            if (getOrientation() == VERTICAL) {
                marginParams.bottomMargin = bottomMargin;
            } else {
                marginParams.rightMargin = bottomMargin;
            }
            iconTop.setLayoutParams(marginParams);
            // Only with a bottom icon does the content text get the same trailing gap and the
            // bottom icon a leading gap, so the text is spaced from both icons.
            if (bottomIconRes != -1) {
                marginParams = (LayoutParams) contentView.getLayoutParams();
                if (getOrientation() == VERTICAL) {
                    marginParams.bottomMargin = bottomMargin;
                } else {
                    marginParams.rightMargin = bottomMargin;
                }
                contentView.setLayoutParams(marginParams);

                marginParams = (LayoutParams) iconBottom.getLayoutParams();
                if (getOrientation() == VERTICAL) {
                    marginParams.topMargin = bottomMargin;
                } else {
                    marginParams.leftMargin = bottomMargin;
                }
                iconBottom.setLayoutParams(marginParams);
            }
        }
        // The setters run last and set visibility from the values read: -1 or empty text hides the
        // child.
        setIcon(iconRes);
        setBottomIcon(bottomIconRes);
        setContent(contentText);
        setPrompt(promptText);
    }

    /**
     * An empty prompt hides the prompt view; colorRes is a color resource id, -1 keeps the current
     * color, and the color is applied even when the prompt is hidden.
     */
    public void setPromptWithColor(String prompt, int colorRes) {
        if (!TextUtils.isEmpty(prompt)) {
            promptView.setText(prompt);
            promptView.setVisibility(View.VISIBLE);
        } else {
            promptView.setVisibility(View.GONE);
        }
        if (colorRes != -1) {
            promptView.setTextColor(getResources().getColor(colorRes));
        }
    }

    public ImageView getIvBottomIcon() {
        return iconBottom;
    }

    public ImageView getIvIcon() {
        return iconTop;
    }

    public TextView getTvContent() {
        return contentView;
    }

    public TextView getTvPrompt() {
        return promptView;
    }

    /**
     * The bottom icon is shown only for a resource other than -1.
     */
    public void setBottomIcon(int iconRes) {
        if (iconRes != -1) {
            iconBottom.setImageResource(iconRes);
            iconBottom.setVisibility(View.VISIBLE);
        } else {
            iconBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty content hides the view instead of showing blank text.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty hint is ignored, so the current hint cannot be cleared through this method.
     */
    public void setContentHint(String hintStr) {
        if (!TextUtils.isEmpty(hintStr)) {
            contentView.setHint(hintStr);
        }
    }

    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    public void setContentTextHintColor(int color) {
        contentView.setHintTextColor(color);
    }

    /**
     * The top icon is shown only for a resource other than -1.
     */
    public void setIcon(int iconRes) {
        if (iconRes != -1) {
            iconTop.setImageResource(iconRes);
            iconTop.setVisibility(View.VISIBLE);
        } else {
            iconTop.setVisibility(View.GONE);
        }
    }

    public void setPrompt(String prompt) {
        if (!TextUtils.isEmpty(prompt)) {
            promptView.setText(prompt);
            promptView.setVisibility(View.VISIBLE);
        } else {
            promptView.setVisibility(View.GONE);
        }
    }


    /**
     * The icons and both texts get the same selected state, so their selectors change with the
     * parent.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        iconTop.setSelected(selected);
        iconBottom.setSelected(selected);
        promptView.setSelected(selected);
        contentView.setSelected(selected);
    }
}
