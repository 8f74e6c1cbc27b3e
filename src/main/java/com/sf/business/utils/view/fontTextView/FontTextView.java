/*
 * TextView that switches to the app's shared typeface when its fontType attribute is 2; any other
 * value, or no attribute, keeps the default typeface.
 */
package com.sf.business.utils.view.fontTextView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;

/**
 * 自定义字体的TextView
 */
@SuppressLint("AppCompatCustomView")
public class FontTextView extends TextView {

    public FontTextView(Context context) {
        // This constructor skips the attribute lookup, so views built in code keep the default
        // typeface.
        super(context);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FontTextView, defStyleAttr, 0);
        // fontType falls back to 1 when the attribute is missing, which selects no case below.
        int fontType = ta.getInt(R.styleable.FontTextView_fontType, 1);
        ta.recycle();
        // The path only marks the chosen case: it is never loaded, and the typeface comes from
        // ViewUtils.getAppTypeface() instead.
        String fontPath = "";
        switch (fontType) {
            case 2:
                fontPath = "fonts/PingFangSC.ttf";
                break;
        }


        //fontType为2时使用应用字体
        if (!TextUtils.isEmpty(fontPath)) {
            setTypeface(ViewUtils.getAppTypeface());
        }
    }
}
