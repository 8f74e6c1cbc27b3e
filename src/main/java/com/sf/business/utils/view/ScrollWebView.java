/*
 * A BridgeWebView that reports to optional listeners. It reports changes in page content height,
 * detected while drawing and delivered through a Handler. It also sorts each scroll into near the
 * bottom, at the top, or in between. Each listener is a single field, so setting one replaces the
 * previous one.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import app.shared.Logger;

public class ScrollWebView extends BridgeWebView {

  public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ScrollWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ScrollWebView(Context context) {
    super(context);
  }

  private int contentHeight = 0;//网页的内容高度
  private ScrollWebView.OnContentChangeListener contentChangeListener;
  public ScrollWebView.OnScrollChangeListener scrollChangeListener;

  /**
   * The no-argument Handler binds to the looper of the thread that builds the view. The content
   * callback therefore runs later, outside onDraw.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1111:
          if (contentChangeListener != null)
            contentChangeListener.onContentChanged(contentHeight);
          break;
      }
    }
  };

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if(this.getContentHeight() != contentHeight) {
      // The message is sent before contentHeight is updated. The handler reads the field when the
      // message is handled, so it still gets the new height.
      handler.sendEmptyMessage(1111);
      contentHeight = this.getContentHeight();
    }
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    Logger.error("TAG1"+"已经处于顶端");
    if(scrollChangeListener != null) {
      float webContentHeight = getContentHeight() * getScale();// 缩放后的网页内容高度
      float visibleBottom = getHeight() + getScrollY();// 可见区域底部位置 = 控件高度+当前的scrollY
      // For example, content height 1000 at scale 2 gives 2000, with a tolerance of 100. A view
      // 800 high at scrollY 1150 reaches 1950, so this counts as bottom. Bottom is tested first,
      // so a short page at scrollY 0 can report bottom rather than top.
      if (Math.abs(webContentHeight - visibleBottom) < webContentHeight / 20) {
        // 已经处于底端
        Logger.error("TAG1"+"已经处于底端");
        scrollChangeListener.onScrollToBottom(l, t, oldl, oldt);
      } else if (getScrollY() == 0) {
        // 已经处于顶端
        Logger.error("TAG1"+"已经处于顶端");
        scrollChangeListener.onScrollToTop(l, t, oldl, oldt);
      } else {
        //滑动中....
        scrollChangeListener.onScrolling(l, t, oldl, oldt);
      }
    }
  }

  public interface OnScrollChangeListener {
    /**
     * 滑到顶部
     */
    void onScrollToTop(int l, int t, int oldl, int oldt);
    /**
     * 滑到底部
     */
    void onScrollToBottom(int l, int t, int oldl, int oldt);
    /**
     * 正在滑动
     */
    void onScrolling(int l, int t, int oldl, int oldt);
  }

  public interface OnContentChangeListener {
    void onContentChanged(int contentHeight);
  }

  /**
   * 内容变化监听
   */
  public void setOnContentChangeListener(ScrollWebView.OnContentChangeListener listener) {
    this.contentChangeListener = listener;
  }

  public void setOnScrollChangeListener(ScrollWebView.OnScrollChangeListener listener) {
    this.scrollChangeListener = listener;
  }

}
