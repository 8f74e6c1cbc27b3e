/*
 * A RelativeLayout whose content is clipped to a rounded rectangle. Every constructor chains to
 * the four-argument one, which installs an outline provider with a fixed corner radius taken from
 * a dimension resource and then turns on clipping to that outline.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;

public class RoundRelativeLayout extends RelativeLayout {

  public RoundRelativeLayout(Context context) {
    this(context, null);
  }

  /**
   * 初始化阴影和圆角
   */
  private void initOutline() {

    // 设置外形轮廓
    setOutlineProvider(new RadiusOutlineProvider(ViewUtils.getDimenPixelSize(R.dimen.dp_14)));
    // 打开 clip
    setClipToOutline(true);

  }

  public RoundRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initOutline();
  }


  /**
   * 圆角阴影设置
   */
  private static class RadiusOutlineProvider extends ViewOutlineProvider {

    private final int radius;

    public RadiusOutlineProvider(int radius) {
      this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
      // The outline is rebuilt from the view's current width and height each time the framework
      // asks for it, so the rounded shape follows size changes.
      outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
  }
}
