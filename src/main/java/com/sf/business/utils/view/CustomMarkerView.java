/*
 * Chart marker that shows the highlighted entry's y value in a text view from layout_marker_view.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sf.mylibrary.R;

public class CustomMarkerView extends MarkerView {
    private TextView contentView;

    public CustomMarkerView(Context context) {
        super(context, R.layout.layout_marker_view);
        contentView = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before the superclass refresh so the marker is laid out with the new
        // value.
        contentView.setText(String.valueOf(e.getY()));
        super.refreshContent(e, highlight);
    }
}
