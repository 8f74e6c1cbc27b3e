/*
 * A title bar with a centre title and optional left and right slots, where each slot is a
 * clickable container holding an icon and/or a text. The constructor reads attributes, and
 * nightMode chooses the default text colour and the fallback background. After inflation,
 * initViews applies colours and sizes and then routes the initial content through the public
 * setters. As a result, XML attributes and runtime calls share the same visibility rules, with -1
 * meaning no icon and an empty or null string meaning no text.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;

public class TabBarView extends RelativeLayout {
    private View leftContainer;
    private View rightContainer;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView leftText;
    private TextView rightText;
    private TextView titleText;
    private int leftIconRes;
    private int rightIconRes;
    private String leftTextValue;
    private String rightTextValue;
    private String titleTextValue;
    private boolean nightMode;
    private int leftTextColor;
    private int titleTextColor;
    private int rightTextColor;
    private int titleTextSize;
    private int leftTextSize;
    private int rightTextSize;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        // -1 is passed as defStyleAttr to both the superclass and obtainStyledAttributes.
        this(context, attrs, -1);
    }

    public TabBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TabBarView, defStyleAttr, 0);
        leftIconRes = typedArray.getResourceId(R.styleable.TabBarView_tabLeftIcon, -1);
        rightIconRes = typedArray.getResourceId(R.styleable.TabBarView_tabRightIcon, -1);
        leftTextValue = typedArray.getString(R.styleable.TabBarView_tabLeftText);
        rightTextValue = typedArray.getString(R.styleable.TabBarView_tabRightText);
        titleTextValue = typedArray.getString(R.styleable.TabBarView_tabTitleText);
        nightMode = typedArray.getBoolean(R.styleable.TabBarView_tabNightMode, false);
        Resources resources = context.getResources();
        // This one colour is the fallback for all three texts, so a single nightMode flag switches
        // them together unless a colour attribute is given.
        int defaultTextColor = resources.getColor(nightMode ? R.color.auto_white : R.color.auto_title_text);
        leftTextColor = typedArray.getColor(R.styleable.TabBarView_tabLeftTextColor, defaultTextColor);
        titleTextColor = typedArray.getColor(R.styleable.TabBarView_tabTitleTextColor, defaultTextColor);
        rightTextColor = typedArray.getColor(R.styleable.TabBarView_tabRightTextColor, defaultTextColor);
        // The sizes are kept in pixels and are later applied with COMPLEX_UNIT_PX, so no second
        // density conversion happens.
        titleTextSize = typedArray.getDimensionPixelSize(R.styleable.TabBarView_tabTitleTextSize, ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_title_text_size));
        leftTextSize = typedArray.getDimensionPixelSize(R.styleable.TabBarView_tabLeftTextSize, ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));
        rightTextSize = typedArray.getDimensionPixelSize(R.styleable.TabBarView_tabRightTextSize, ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));
        typedArray.recycle();
        // Inflation must precede initViews, which looks up the children it adds.
        inflate(context, R.layout.layout_tabbar_view, this);
        initViews();
    }

    private void initViews() {
        leftContainer = findViewById(R.id.llTabBarLeftView);
        rightContainer = findViewById(R.id.llTabBarRightView);
        leftText = findViewById(R.id.tvTabBarLeftText);
        rightText = findViewById(R.id.tvTabBarRightText);
        titleText = findViewById(R.id.tvTabBarTitle);
        leftIcon = findViewById(R.id.ivTabBarLeftIcon);
        rightIcon = findViewById(R.id.ivTabBarRightIcon);
        // The default background is applied only when none was given, for example through
        // android:background in XML.
        if (getBackground() == null) {
            if (nightMode) setBackgroundResource(R.color.title_051E37);
            else setBackgroundResource(R.color.auto_white);
        }
        leftText.setTextColor(leftTextColor);
        rightText.setTextColor(rightTextColor);
        titleText.setTextColor(titleTextColor);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        // The setters decide container and view visibility from the stored values exactly as they
        // do for later runtime calls.
        setLeftContent(leftIconRes, leftTextValue);
        setRightContent(rightIconRes, rightTextValue);
        setTitle(titleTextValue);
    }

    /**
     * There are four cases. An icon with text shows both views. An icon alone shows the icon and
     * keeps whatever text the text view already holds. Text alone hides the icon. With neither,
     * the whole container is gone. For example, setLeftContent(-1, "Back") shows the container
     * with the text "Back" and no icon.
     */
    public void setLeftContent(int drawableRes, String text) {
        if (drawableRes != -1 && !TextUtils.isEmpty(text)) {
            leftIcon.setImageResource(drawableRes);
            leftIcon.setVisibility(View.VISIBLE);
            leftText.setText(String.valueOf(text));
            leftContainer.setVisibility(View.VISIBLE);
        } else if (drawableRes != -1) {
            leftIcon.setImageResource(drawableRes);
            leftIcon.setVisibility(View.VISIBLE);
            leftContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(text)) {
            leftText.setText(String.valueOf(text));
            leftContainer.setVisibility(View.VISIBLE);
            leftIcon.setVisibility(GONE);
        } else {
            leftContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Like setLeftContent, the container is gone only when there is neither an icon nor text.
     * Unlike the left side, this method never changes the icon's visibility, so the visibility set
     * in the layout stands.
     */
    public void setRightContent(int drawableRes, String text) {
        if (drawableRes != -1 && !TextUtils.isEmpty(text)) {
            rightIcon.setImageResource(drawableRes);
            rightText.setText(String.valueOf(text));
            rightContainer.setVisibility(View.VISIBLE);
        } else if (drawableRes != -1) {
            rightIcon.setImageResource(drawableRes);
            rightContainer.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(text)) {
            rightText.setText(String.valueOf(text));
            rightContainer.setVisibility(View.VISIBLE);
        } else {
            rightContainer.setVisibility(View.GONE);
        }
    }

    /**
     * These getters expose the right-side views so callers can adjust them beyond what the setters
     * cover.
     */
    public ImageView getIvRightIcon() {
        return rightIcon;
    }

    public TextView getTvRightText() {
        return rightText;
    }

    public void setLeftClickListener(OnClickListener l) {
        leftContainer.setOnClickListener(l);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    /**
     * The size is taken in pixels, the same unit as the tabLeftTextSize attribute.
     */
    public void setLeftTextSize(int size) {
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setRightClickListener(OnClickListener l) {
        rightContainer.setOnClickListener(l);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * The size is taken in pixels, matching the right text size read from attributes.
     */
    public void setRightTextSize(int size) {
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * A null or empty title hides the title view instead of showing blank text.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(String.valueOf(title));
        } else {
            titleText.setVisibility(View.GONE);
        }
    }
}
