/*
 * Underline span that keeps the default underline styling, then sets the text color from the
 * dispatch_detail_blue_color resource.
 */
package com.sf.business.utils.dialog;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;

import com.sf.mylibrary.R;

import app.util2.ViewUtils;

class BlueUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ViewUtils.getColor3(R.color.dispatch_detail_blue_color));
    }

}
