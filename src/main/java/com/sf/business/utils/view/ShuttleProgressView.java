/*
 * Each setter stores its value and calls invalidate. onDraw then works everything out again from
 * the view's current size: the ring rectangle, the arc sweep and the vertical block of text. The
 * two Paint objects are shared across draws and restyled each time, for ring colour and text size,
 * before use.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 接驳任务进度环：底色圆环上按 当前/最大 画出进度弧，中间自上而下画三行文字，空文字的行不画也不占位，画出的行合在圆心。
 */
public class ShuttleProgressView extends View {
    /**
     * Used for both arcs. Its colour is switched to grey and then to blue within each onDraw.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private String topText = "";
    private String secondText = "";
    private String thirdText = "";
    /**
     * Sizes are in pixels and are applied to textPaint just before each line is measured or drawn.
     */
    private float topTextSize = 40f;
    private float secondTextSize = 36f;
    private float thirdTextSize;
    /**
     * Defaults to 0, so no progress arc is drawn until a positive maximum is set.
     */
    private double maxProgress;
    private double currentProgress;

    public ShuttleProgressView(Context context) {
        this(context, null);
    }

    public ShuttleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        // The third line has no setter for its size: 12dp, under the second line's dp_14.
        thirdTextSize = 12 * getResources().getDisplayMetrics().density;
    }

    public void setTopText(String text) {
        topText = text;
        invalidate();
    }

    public void setSecondText(String text) {
        secondText = text;
        invalidate();
    }

    public void setThirdText(String text) {
        thirdText = text;
        invalidate();
    }

    /**
     * Takes pixels, not dp. The int is stored as a float text size.
     */
    public void setTopTextSize(int px) {
        topTextSize = px;
        invalidate();
    }

    public void setSecondTextSize(int px) {
        secondTextSize = px;
        invalidate();
    }

    public void setMaxProgress(double max) {
        maxProgress = max;
        invalidate();
    }

    public void setCurrentProgress(double current) {
        currentProgress = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is reduced by the full stroke width so the centred stroke stays inside the
        // view. For example, a 200×200 view with stroke 8 gives half 92, and the ring spans
        // 8..192.
        float half = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ringRect.set(cx - half, cy - half, cx + half, cy + half);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        // No progress arc while the maximum is 0, e.g. for a task still waiting.
        if (maxProgress > 0) {
            ringPaint.setColor(Color.rgb(0x00, 0x6B, 0xE5));
            // The sweep starts at the top (-90) and the ratio is capped at 1. For example, current
            // 3 and max 4 sweep 270 degrees.
            canvas.drawArc(ringRect, -90, (float) (360 * Math.min(currentProgress / maxProgress, 1.0)), false, ringPaint);
        }
        String[] lines = {topText, secondText, thirdText};
        float[] sizes = {topTextSize, secondTextSize, thirdTextSize};
        // Adds up descent minus ascent (ascent is negative) for each non-empty line, each measured
        // at its own size.
        float height = 0;
        for (int i = 0; i < lines.length; i++) {
            textPaint.setTextSize(sizes[i]);
            height += TextUtils.isEmpty(lines[i]) ? 0 : textPaint.descent() - textPaint.ascent();
        }
        // The top of the text block, chosen so the block is centred on cy. For example, heights of
        // 47 and 42 with cy 100 give a top of 55.5.
        float y = cy - height / 2f;
        for (int i = 0; i < lines.length; i++) {
            if (!TextUtils.isEmpty(lines[i])) {
                textPaint.setTextSize(sizes[i]);
                // The baseline is y minus ascent, which puts the top of this line at y.
                canvas.drawText(lines[i], cx, y - textPaint.ascent(), textPaint);
                y += textPaint.descent() - textPaint.ascent();
            }
        }
    }
}
