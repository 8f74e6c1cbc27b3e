/*
 * Confirmation strip that shows a customer name with an optional unit, and reports the stored
 * values when the confirm view is tapped. setData stores the name, possibly shortened, plus three
 * extra strings. The click handler passes exactly those stored values to the listener, then hides
 * the view, so whatever setData stored last is what goes out. Showing and hiding only change this
 * view's visibility.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

import app.util2.StringUtil2;

public class CustomerNameConfirmView extends LinearLayout {

    private TextView nameView, confirmView;
    private String name;
    private String extraOne;
    private String extraTwo;
    private String extraThree;

    public CustomerNameConfirmView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_custorm_name_layout, this);
        nameView = findViewById(R.id.tv_name);
        confirmView = findViewById(R.id.tv_confirm);

        // The listener fires before hide. hide runs even when no listener is set, so a tap always
        // closes the strip.
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(name, extraOne, extraTwo, extraThree);
                }
                hide();
            }
        });
    }


    public void hide() {
        if (isShowing()) {
            this.setVisibility(GONE);
        }
    }


    public boolean isShowing() {
        return this.getVisibility() == VISIBLE;
    }

    /**
     * A non-empty name that does not start with "*" and is longer than five characters is cut to
     * its first five and given a trailing "*": "ABCDEFG" becomes "ABCDE*". A name of five or fewer
     * characters, or one already starting with "*", is kept unchanged. The stored, possibly
     * shortened name is also what onConfirm receives later.
     */
    public void setData(String name, String unit, String extraOne, String extraTwo, String extraThree) {
        if (nameView != null && !TextUtils.isEmpty(name) && !name.startsWith("*")) {
            if (name.length() > 5) {
                this.name = name.substring(0, 5);
                this.name = String.format("%s*", this.name);
            } else {
                this.name = name;
            }
        } else {
            this.name = name;
        }
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
        // With an empty name the unit is shown alone. Otherwise a space separates name and unit,
        // and an empty or null unit adds nothing. Example: name "ABC" with unit "5-1" gives "ABC
        // 5-1"; name "ABC" with a null unit gives "ABC".
        nameView.setText(String.format("%s%s", StringUtil2.nullToEmpty(this.name), TextUtils.isEmpty(this.name) ? StringUtil2.nullToEmpty(unit) : TextUtils.isEmpty(unit) ? "" : String.format(" %s", unit)));
    }

    public void show() {
        this.setVisibility(View.VISIBLE);
    }


    //点击listener
    private CustomerNameConfirmListener confirmListener;

    public void setOnConfirmListener(CustomerNameConfirmListener listener) {
        confirmListener = listener;
    }

    public void setShouldNotDismiss(boolean shouldNotDismiss) {
    }

    public CustomerNameConfirmView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Both shorter constructors end here, so the layout is inflated and the click handler is wired
     * on every construction path.
     */
    public CustomerNameConfirmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface CustomerNameConfirmListener {
        void onConfirm(String name, String extraOne, String extraTwo, String extraThird);
    }
}
