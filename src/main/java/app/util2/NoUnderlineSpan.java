/*
 * Clickable text span that keeps ClickableSpan's link styling but removes its underline.
 */
package app.util2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 无下划线的可点击文字，子类实现 onClick
 */
public abstract class NoUnderlineSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Must run after super, which is what turns the underline on.
        ds.setUnderlineText(false);
    }
}
