/*
 * ImageView that paints a filled circle in a fixed orange colour behind its image. The radius
 * comes from the background_radius attribute and defaults to 50 pixels. onDraw draws the circle
 * before calling the superclass, so the image is painted over it.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.sf.mylibrary.R;

public class RoundImgView extends ImageView {
    float radius = 50f;
    private Paint paint;

    /**
     * Creates the view from code, without XML attributes, so the defaults apply.
     */
    public RoundImgView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public RoundImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        setWillNotDraw(false);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundNickNameLayoutLayout);
        radius = a.getDimension(R.styleable.RoundNickNameLayoutLayout_background_radius, radius);
        a.recycle();
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.auto_orange_F5AA00));
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both centre coordinates use the width, so the circle is centred vertically only in a
        // square view; for example, a width of 100 puts the centre at (50, 50).
        int center = getMeasuredWidth() / 2;
        canvas.drawCircle(center, center, radius, paint);
        super.onDraw(canvas);
    }
}
