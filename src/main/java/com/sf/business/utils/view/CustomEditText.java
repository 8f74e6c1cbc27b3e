/*
 * An EditText whose right compound drawable acts as a button: it either clears the text
 * (needEmpty) or toggles between plain and masked text (lightDarkTextSwitch), and the two modes
 * exclude each other. The constructor reads both flags and an alternate right drawable.
 * initDrawables then captures the drawables set in XML, sizes them and registers the view as its
 * own TextWatcher. In clear mode, focus and text changes show the right icon only while the field
 * is focused and non-empty. A touch that ends inside a band around the right drawable runs the
 * toggle or the clear.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.sf.mylibrary.R;

import app.shared.Logger;

public class CustomEditText extends EditText  implements TextWatcher {

    private Drawable rightDrawable = null;
    private Drawable leftDrawable = null;

    private boolean needEmpty = false;
    // 是否需要可清空的右边图标
    private boolean switchTextMode = false;
    // 默认为false，切换图标后为true
    private boolean focused;
    // 是否获得焦点
    private Drawable switchDrawable;
    // 已选中的右边图标

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        // Passing the platform editTextStyle attribute keeps the normal EditText appearance when
        // no style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If reading attributes throws, the error is logged, both flags stay false and
        // switchDrawable stays null, and initDrawables still runs.
        try {
            // 1.obtain TypedArray from theme
            TypedArray array = context.getTheme()
                    .obtainStyledAttributes(attrs,
                            R.styleable.CustomEditText,
                            defStyleAttr,
                            defStyleAttr);

            //2.obtain xml properties data
            switchTextMode = TypedArrayUtils.getBooleanOrDefault(array, R.styleable.CustomEditText_lightDarkTextSwitch, false);
            needEmpty =  TypedArrayUtils.getBooleanOrDefault(array, R.styleable.CustomEditText_needEmpty, false);
            switchDrawable = TypedArrayUtils.getDrawableOrDefault(array, R.styleable.CustomEditText_switchRightDrawable, null);

            array.recycle();
        }catch (Exception e){
           Logger.error(e);
        }
        initDrawables();
    }

    private void initDrawables() {
        // needEmpty 与 lightDarkTextSwitch 为互斥
        if (switchTextMode && needEmpty) {
            needEmpty = false;
        }
        // Indices 0 and 2 are the left and right drawables. The originals are kept so onTouchEvent
        // can restore rightDrawable after showing switchDrawable.
        Drawable[] drawables = getCompoundDrawables();
        leftDrawable = drawables[0];
        rightDrawable = drawables[2];
        setDrawables(leftDrawable, rightDrawable);
        // Registering the view as its own watcher routes every edit to onTextChanged below.
        addTextChangedListener(this);
    }

    /**
     * Both drawables end up with fixed 50x50 pixel bounds whatever their intrinsic size; for
     * example, a 24x24 icon is drawn at 50x50.
     */
    public void setDrawables(Drawable left, Drawable right) {
        setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
        if (left != null) {
            left.setBounds(0, 0, 50, 50);
        }
        if (right != null) {
            right.setBounds(0, 0, 50, 50);
        }
        setCompoundDrawables(left, null, right, null);
    }


    @Override
    protected void onFocusChanged(boolean focused,
                                  int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Stored because onTextChanged receives no focus argument but must know whether to show
        // the clear icon.
        this.focused = focused;

        if (needEmpty) {
            if (focused) {
                setImageVisible(getText().length() > 0);
            } else {
                setImageVisible(false);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // In clear mode, typing "ab" while focused shows the icon, deleting back to "" hides it,
        // and an unfocused field always hides it.
        if (needEmpty) {
            if (focused) {
                setImageVisible(getText().length() > 0);
            } else {
                setImageVisible(false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果点击了右边图标，清空编辑框或切换明文/密文
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit band runs from width minus total right padding minus 20 to width minus right
            // padding plus 20. For example, with width 500, total right padding 80 and right
            // padding 10, x must lie between 400 and 510.
            Drawable drawable = getCompoundDrawables()[2];
            if (drawable != null && event.getX() > getWidth() - getTotalPaddingRight() - 20
                    && event.getX() < getWidth() - getPaddingRight() + 20) {
                // With switchTextMode set, the tap shows plain text with switchDrawable, and the
                // flag then flips off, so the next tap masks the text and restores rightDrawable.
                // In clear mode neither branch runs and only the text is cleared. With neither
                // flag set, the first tap masks the text and flips the flag on, so later taps
                // alternate as well.
                if(switchTextMode){
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    setDrawables(getCompoundDrawables()[0], switchDrawable);
                }else if (!needEmpty){
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                    setDrawables(getCompoundDrawables()[0], rightDrawable);
                }
                if (needEmpty) {
                    this.setText("");
                }else{
                    switchTextMode = !switchTextMode;
                }
            }
        }

        // The event still reaches EditText, so focus and cursor placement behave normally after a
        // tap on the icon.
        return super.onTouchEvent(event);
    }

    /**
     * The current right drawable is cached before it is hidden, so showing it again brings back
     * the same drawable. While it is hidden the slot is null, so the cache is kept.
     */
    protected void setImageVisible(boolean isVisible) {
        if(getCompoundDrawables()[2] != null){
            rightDrawable = getCompoundDrawables()[2];
        }
        if (isVisible) {
            setCompoundDrawables(getCompoundDrawables()[0], null, rightDrawable, null);
        } else {
            setCompoundDrawables(getCompoundDrawables()[0], null, null, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
