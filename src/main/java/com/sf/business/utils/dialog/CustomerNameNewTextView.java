/*
 * Compound view that inflates a layout with a name text, a unit text and an icon. Its setters
 * write straight to the name text and the icon. The text color and hint color setters affect only
 * the name text.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

public class CustomerNameNewTextView extends LinearLayout {

    private TextView nameView, unitView;
    private ImageView iconView;

    public CustomerNameNewTextView(Context context) {
        this(context, null);
    }

    /**
     * Runs from the three-argument constructor, which both shorter constructors chain to, so the
     * views are found before any setter can be called.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_custorm_name_new_text_layout, this);
        nameView = findViewById(R.id.tv_name);
        unitView = findViewById(R.id.tv_unit);
        iconView = findViewById(R.id.img_icon);

    }

    /**
     * Returns the name TextView itself so callers can style or read it directly.
     */
    public TextView getTvContent() {
        return nameView;
    }

    public void setContent(String content) {
        nameView.setText(content);
    }

    public void setContentHint(String content) {
        nameView.setHint(content);
    }

    public void setContentTextColor(int color) {
        nameView.setTextColor(color);
    }

    public void setContentTextHintColor(int color) {
        nameView.setHintTextColor(color);
    }

    /**
     * -1 means no icon, and the icon view is hidden with GONE. Any other value, including 0, is
     * passed to setImageResource as a drawable id, and the icon is made visible.
     */
    public void setIcon(int id) {
        if (id != -1) {
            iconView.setImageResource(id);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    public void setOnConfirmListener(CustomerNameNewTextListener listener) {

    }

    public void setShouldNotDismiss(boolean shouldNotDismiss) {

    }

    public CustomerNameNewTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Both shorter constructors end here, so every construction path inflates the layout.
     */
    public CustomerNameNewTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface CustomerNameNewTextListener {
    }
}
