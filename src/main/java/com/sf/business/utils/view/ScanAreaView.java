/*
 * Draws a scan-area overlay: a mask around a rectangle, corner brackets on that rectangle, a
 * scan-line bitmap with optional text across its middle, and an optional flashlight icon that
 * toggles on tap. The constructor reads XML attributes, using defaults based on screen size for
 * the rectangle, then creates paints and decodes bitmaps. onDraw calls the three draw helpers
 * according to the drawFrame, drawText and drawFlashlight flags. linePaint is shared by mask,
 * border, corners and text, so each helper sets its color and stroke width before use. onTouch
 * hit-tests against the lamp position stored by the last draw.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;

/**
 * 自定义扫码扫描区域的View
 */
public final class ScanAreaView extends View implements
    View.OnTouchListener {
  private Paint linePaint;        //遮罩、直角边框和文本的画笔
  private int lineStrokeWidth;    //四角直角样式的每一条边的宽度

  //扫描线图片的画笔
  private Paint bitmapPaint;

  private int cornerLineLength;       //直角线条的长度
  private int centerLineStrokeWidth;     //中心线条的宽度
  private int drawColor;                 //绘制颜色
  private String scanText;               //绘制扫码文本
  private float textSize;                //绘制文本的字体大小

  /**
   * Turned on and off together with drawFrame by setTextAndFrameVisible.
   */
  private boolean drawText = true;                //绘制扫描线和文本

  // 闪光灯相关变量
  private boolean drawFlashlight;                 // 是否绘制闪光灯
  private boolean flashlightOn = false;           // 闪光灯是否开启
  private Bitmap lampNormalBitmap;                // 默认状态灯泡
  private Bitmap lampSelectedBitmap;              // 选中状态灯泡
  private Paint flashlightPaint;                  // 闪光灯绘制画笔
  /**
   * Written by drawFlashlight on every draw and read by onTouch, so the hit area follows the
   * lamp's drawn position.
   */
  private float flashlightX;                      // 闪光灯X坐标
  private float flashlightY;                      // 闪光灯Y坐标
  private FlashlightClickListener flashlightClickListener; // 闪光灯监听器

  /**
   * Called once per toggle with the new state, after a touch is released within the lamp's hit
   * area.
   */
  public interface FlashlightClickListener {
    void onFlashlightToggled(boolean isOn);
  }

  private boolean drawFrame;                     //绘制矩形框
  private Rect frameRect;                        //中心绘制矩形的位置
  private int maskColor;                           //遮罩层的颜色
  private Bitmap scanLineBitmap;                  // 线条图片

  public ScanAreaView(Context context) {
    this(context, null);
  }

  public ScanAreaView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public ScanAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // 支持 XML 中进行相关的属性设置
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(
        attrs, R.styleable.ScanAreaView, defStyleAttr, 0);

    lineStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.ScanAreaView_savLineStrokeWidth,
        ViewUtils.getDimenPixelOffset(context, R.dimen.dp_5));
    cornerLineLength = typedArray.getDimensionPixelSize(R.styleable.ScanAreaView_savCornerLineLength,
        ViewUtils.getDimenPixelOffset(context, R.dimen.dp_20));
    centerLineStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.ScanAreaView_savLineCenterStrokeWidth,
        ViewUtils.getDimenPixelOffset(context, R.dimen.dp_2));
    // The default of -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
    drawColor = typedArray.getColor(R.styleable.ScanAreaView_savDrawColor, -1);
    scanText = typedArray.getString(R.styleable.ScanAreaView_savScanText);
    drawFrame = typedArray.getBoolean(R.styleable.ScanAreaView_savDrawFrame, true);
    drawFlashlight = typedArray.getBoolean(R.styleable.ScanAreaView_savDrawFlashlight, true);
    textSize = typedArray.getDimensionPixelSize(R.styleable.ScanAreaView_android_textSize,
        ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_title_text_size));

    final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    final int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    final int defaultPadding = ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_padding);
    // Default frame: inset by the padding on both sides, top at a third of screen height, height a
    // tenth of screen height. For example, a 1080x2400 screen with padding 32 gives (32, 800,
    // 1048, 1040). The default bottom is measured from the resolved top, so an XML top also moves
    // it.
    int frameLeft = typedArray.getDimensionPixelSize(R.styleable.ScanAreaView_savFrameLeft, defaultPadding);
    int frameTop = typedArray.getDimensionPixelSize(R.styleable.ScanAreaView_savFrameTop, screenHeight / 3);
    int frameRight = typedArray.getDimensionPixelSize(R.styleable.ScanAreaView_savFrameRight, screenWidth - defaultPadding);
    int frameBottom = typedArray.getDimensionPixelSize(R.styleable.ScanAreaView_savFrameBottom, frameTop + screenHeight / 10);

    maskColor = ViewUtils.getColor2(context, R.color.transparent);

    // Every attribute is read before this, because the TypedArray must not be used after recycle.
    typedArray.recycle();

    // This must run after the attribute reads, since it uses drawFlashlight, drawColor and
    // lineStrokeWidth.
    initPaints();

    frameRect = new Rect(frameLeft, frameTop, frameRight, frameBottom);
    scanLineBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.img_scan_line);
  }

  private void initPaints() {
    // 初始化闪光灯相关
    if (drawFlashlight) {
      flashlightPaint = new Paint();
      flashlightPaint.setAntiAlias(true);
      flashlightPaint.setFilterBitmap(true);
      lampNormalBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.svg_flash_lamp_normal);
      lampSelectedBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.svg_flash_lamp_select);
      // The touch listener is registered only when the lamp is drawn, so without it onTouch is
      // never called through this path.
      setOnTouchListener(this);
    }

    // 初始化扫描线图片画笔
    bitmapPaint = new Paint();
    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setFilterBitmap(true);

    linePaint = new Paint();
    linePaint.setTextAlign(Paint.Align.CENTER);
    linePaint.setAntiAlias(true);
    linePaint.setColor(drawColor);
    linePaint.setStrokeWidth(lineStrokeWidth);
  }

  private void drawFlashlight(final Rect frameRect, final Canvas canvas) {
    // The lamp's top-left corner sits a third of the corner length right of the frame's left edge
    // and a quarter of the view's height below the frame's top. For example, left 32, corner 60,
    // top 800 and view height 2000 give (52, 1300).
    flashlightX = frameRect.left + cornerLineLength / 3f;
    flashlightY = frameRect.top +  getHeight() / 4f;
    if (flashlightOn) {
      if (lampSelectedBitmap != null && !lampSelectedBitmap.isRecycled()) {
        canvas.drawBitmap(lampSelectedBitmap, flashlightX, flashlightY, flashlightPaint);
      }
    } else {
      if (lampNormalBitmap != null && !lampNormalBitmap.isRecycled()) {
        canvas.drawBitmap(lampNormalBitmap, flashlightX, flashlightY, flashlightPaint);
      }
    }
  }

  /**
   * The four mask strips cover everything outside frameRect without overlapping. The side strips
   * end at bottom + 1, where the bottom strip begins, and the right strip starts at right + 1.
   */
  private void drawFrame(final Rect frameRect, final Canvas canvas) {
    int width = getWidth();
    int height = getHeight();

    // 绘制矩形四周阴影颜色
    linePaint.setColor(maskColor);
    // 上边
    canvas.drawRect(0, 0, width, frameRect.top, linePaint);
    // 左边
    canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom + 1, linePaint);
    // 右边
    canvas.drawRect(frameRect.right + 1, frameRect.top, width, frameRect.bottom + 1, linePaint);
    // 底部
    canvas.drawRect(0, frameRect.bottom + 1, width, height, linePaint);

    // 绘制矩形框的边框
    linePaint.setColor(Color.TRANSPARENT);
    linePaint.setStrokeWidth(1);
    canvas.drawRect(frameRect, linePaint);

    //绘制四个角的直角边
    linePaint.setStrokeWidth(lineStrokeWidth);
    // Width and color are restored here because the mask and border steps changed them.
    linePaint.setColor(drawColor);

    //绘制左上角
    canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + cornerLineLength,
        frameRect.top + lineStrokeWidth, linePaint);

    canvas.drawRect(frameRect.left, frameRect.top, frameRect.left + lineStrokeWidth,
        frameRect.top + cornerLineLength, linePaint);

    //绘制右上角
    canvas.drawRect(frameRect.right - cornerLineLength, frameRect.top,
        frameRect.right, frameRect.top + lineStrokeWidth, linePaint);
    canvas.drawRect(frameRect.right - lineStrokeWidth, frameRect.top,
        frameRect.right, frameRect.top + cornerLineLength, linePaint);

    //绘制左下方
    canvas.drawRect(frameRect.left, frameRect.bottom - lineStrokeWidth,
        frameRect.left + cornerLineLength, frameRect.bottom, linePaint);
    canvas.drawRect(frameRect.left, frameRect.bottom - cornerLineLength,
        frameRect.left + lineStrokeWidth, frameRect.bottom, linePaint);

    //绘制右下方
    canvas.drawRect(frameRect.right - cornerLineLength, frameRect.bottom - lineStrokeWidth,
        frameRect.right, frameRect.bottom, linePaint);
    canvas.drawRect(frameRect.right - lineStrokeWidth, frameRect.bottom - cornerLineLength,
        frameRect.right, frameRect.bottom, linePaint);
  }

  private void drawScanLineAndText(final Rect frameRect, final Canvas canvas) {
    // 绘制中间扫描线
    float centerX = frameRect.left + (cornerLineLength / 3f);
    // The band is asymmetric around the vertical middle: it runs from centerY - w/2 down to
    // centerY + w/3. With w = 6 that is centerY - 3 to centerY + 2. Horizontally it starts a third
    // of the corner length from the left edge and ends half of it before the right edge.
    float centerY = frameRect.top + (frameRect.bottom - frameRect.top) / 2f;
    float centerEndX = frameRect.right - cornerLineLength / 2f;
    float centerEndY = centerY + centerLineStrokeWidth / 3f;
    float centerStartY = centerY - centerLineStrokeWidth / 2f;
    if (scanLineBitmap != null && !scanLineBitmap.isRecycled()) {
      // A null source rect draws the whole bitmap, scaled to fill the band.
      canvas.drawBitmap(scanLineBitmap, null, new RectF(centerX, centerStartY, centerEndX, centerEndY), bitmapPaint);
    }

    linePaint.setColor(drawColor);
    linePaint.setStrokeWidth(centerLineStrokeWidth);
    linePaint.setTextSize(textSize);
    if (!TextUtils.isEmpty(scanText)) {
      // With center alignment, the text is centered on half of frameRect.right rather than on the
      // midpoint of left and right. Its baseline sits two text sizes below the band's middle.
      canvas.drawText(scanText, frameRect.right / 2f, centerY + 2 * textSize, linePaint);
    }
  }

  /**
   * After this, the draw helpers skip the released bitmaps because of their null and recycled
   * checks. Nothing decodes them again, so later draws show no lamp or scan line.
   */
  public void recycleBitmaps() {
    if (lampNormalBitmap != null && !lampNormalBitmap.isRecycled()) {
      lampNormalBitmap.recycle();
      lampNormalBitmap = null;
    }
    if (lampSelectedBitmap != null && !lampSelectedBitmap.isRecycled()) {
      lampSelectedBitmap.recycle();
      lampSelectedBitmap = null;
    }
    if (scanLineBitmap != null && !scanLineBitmap.isRecycled()) {
      scanLineBitmap.recycle();
      scanLineBitmap = null;
    }
  }

  /**
   * 设置扫描矩形框是否要绘制
   */
  public void setTextAndFrameVisible(boolean frameVisible, String scanText) {
    // One flag controls both the scan line with its text and the mask with its corners. The
    // current frameRect is kept.
    this.drawText = frameVisible;
    this.drawFrame = frameVisible;
    updateFrame(frameRect, scanText);
  }

  /**
   * 设置扫描框
   */
  public void setScanFrame(Rect frameRect) {
    // Keeps the current text and replaces only the rectangle.
    updateFrame(frameRect, scanText);
  }

  public void updateFrame(Rect frameRect, String scanText) {
    this.scanText = scanText;
    // The caller's Rect object is stored, not copied, so later changes to it show on the next
    // draw.
    this.frameRect = frameRect;
    postInvalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (drawFrame) {
      drawFrame(frameRect, canvas);
    }
    if (drawText) {
      drawScanLineAndText(frameRect, canvas);
    }
    if (drawFlashlight) {
      drawFlashlight(frameRect, canvas);
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Without a listener, touches are not consumed and the lamp never toggles.
    if (flashlightClickListener == null) {
      return false;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        float distanceX = Math.abs(event.getX() - flashlightX);
        float distanceY = Math.abs(event.getY() - flashlightY);
        // The hit area is 200 px on each axis around the lamp's top-left corner, a 400x400 square.
        // Returning true on DOWN lets the view receive the matching UP.
        if (distanceX <= 200 && distanceY <= 200) {
          return true;
        }
        break;

      case MotionEvent.ACTION_UP:
        // 检查触摸点是否在灯泡区域内
        float distanceXUp = Math.abs(event.getX() - flashlightX);
        float distanceYUp = Math.abs(event.getY() - flashlightY);
        // For example, with the lamp at (52, 1300), a release at (200, 1450) gives dx 148 and dy
        // 150. Both are within 200, so the lamp toggles.
        if (distanceXUp <= 200 && distanceYUp <= 200) {
          // 切换灯泡状态
          flashlightOn = !flashlightOn;
          // 通知状态变化
          flashlightClickListener.onFlashlightToggled(flashlightOn);
          // 重绘View
          postInvalidate();
          return true;
        }
        break;
    }
    return false;
  }

  public void setOnFlashlightClickListener(FlashlightClickListener listener) {
    this.flashlightClickListener = listener;
  }

  public void setScanText(String scanText) {
    // Keeps the current frame and replaces only the text.
    updateFrame(frameRect, scanText);
  }

}
