/*
 * Inflates the watermark layout into itself and exposes a single setter that writes text into its
 * content TextView. The one-argument constructor delegates to the attribute constructor.
 */
package com.sf.business.utils.watermask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.mylibrary.R;

public class WaterMaskView extends RelativeLayout {

    private TextView contentView;

    public WaterMaskView(Context context){
        this(context, null);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public WaterMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated views as children, so the following findViewById can
        // locate tvContent.
        LayoutInflater.from(context).inflate(R.layout.layout_watermask, this, true);
        contentView = findViewById(R.id.tvContent);
    }
}
