/*
 * Shows a customer name together with an address line. setContent keeps the raw name for
 * getNameText and displays it after StringUtil2.abbreviateKeepLastFour. setAddress stores a town
 * name and three address parts, then calls updateText. updateText hides the unit text when all
 * three parts are empty. Otherwise it joins the parts with hyphens, and it puts the town first
 * only when InWarehousingManager's town-name option is on.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.mylibrary.R;

import app.util2.StringUtil2;

public class CustomerNameTextView extends LinearLayout {

    private TextView nameView, unitView;
    private ImageView iconView;
    private String name;
    private String townName;
    private String mainPart;
    private String subPart;
    private String suffixPart;

    public CustomerNameTextView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_custorm_name_new_text_layout, this);
        nameView = findViewById(R.id.tv_name);
        unitView = findViewById(R.id.tv_unit);
        iconView = findViewById(R.id.img_icon);
    }

    /**
     * Only the three address parts are checked, so an address with just a town name counts as
     * empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mainPart) && TextUtils.isEmpty(subPart) && TextUtils.isEmpty(suffixPart);
    }

    /**
     * The manager setting is read on every call, so a changed option takes effect on the next
     * setAddress. The trailing space separates the town from the rest of the address.
     */
    private String formatTownName() {
        return (InWarehousingManager.getDefault().isOpenTownName() && !TextUtils.isEmpty(townName)) ? String.format("%s ", townName) : "";
    }

    private String formatMainPart() {
        return StringUtil2.nullToEmpty(mainPart);
    }

    /**
     * A hyphen goes in front only when a main part precedes it and the sub part is non-empty.
     * Example: main "8" with sub "A" gives "-A"; main empty with sub "A" gives "A".
     */
    private String formatSubPart() {
        return TextUtils.isEmpty(mainPart) ? StringUtil2.nullToEmpty(subPart) : String.format("%s%s", TextUtils.isEmpty(subPart) ? "" : "-", StringUtil2.nullToEmpty(subPart));
    }

    /**
     * A hyphen goes in front of a non-empty suffix whenever the main or sub part produced text.
     * Example: main "8", empty sub and suffix "302" give "8", "" and "-302", so the line reads
     * "8-302". Main empty, sub "A" and suffix "1" give "A-1".
     */
    private String formatSuffixPart() {
        String formatMainPart = formatMainPart();
        String formatSubPart = formatSubPart();
        return (TextUtils.isEmpty(formatSubPart) && TextUtils.isEmpty(formatMainPart)) ? StringUtil2.nullToEmpty(suffixPart) : String.format("%s%s", TextUtils.isEmpty(suffixPart) ? "" : "-", StringUtil2.nullToEmpty(suffixPart));
    }

    private void updateText() {
        // A town name alone never shows: with all three parts empty the unit text is hidden.
        if (TextUtils.isEmpty(mainPart) && TextUtils.isEmpty(subPart) && TextUtils.isEmpty(suffixPart)) {
            unitView.setVisibility(GONE);
        } else {
            unitView.setVisibility(VISIBLE);
            String formatTownName = formatTownName();
            String formatMainPart = formatMainPart();
            String formatSubPart = formatSubPart();
            String formatSuffixPart = formatSuffixPart();
            // Example: with the town option on, town "T", main "8" and suffix "302" give "T
            // 8-302".
            unitView.setText(String.format("%s%s%s%s", formatTownName, formatMainPart, formatSubPart, formatSuffixPart));
        }
    }

    public void setAddress(String townName, String mainPart, String subPart, String suffixPart) {
        this.townName = townName;
        this.mainPart = mainPart;
        this.subPart = subPart;
        this.suffixPart = suffixPart;
        updateText();
    }

    public String getNameText() {
        return name;
    }

    /**
     * getNameText returns the unmodified content, while the screen shows the abbreviated form.
     */
    public void setContent(String content) {
        this.name = content;
        nameView.setText(StringUtil2.abbreviateKeepLastFour(content));
    }

    public void setContentHint(String content) {
        nameView.setHint(content);
    }

    /**
     * Unlike the hint color, the text color is applied to both the name text and the address line.
     */
    public void setContentTextColor(int color) {
        nameView.setTextColor(color);
        unitView.setTextColor(color);
    }

    public void setContentTextHintColor(int color) {
        nameView.setHintTextColor(color);
    }

    /**
     * -1 hides the icon. Any other value is passed to setImageResource as a drawable id, and the
     * icon is shown.
     */
    public void setIcon(int id) {
        if (id != -1) {
            iconView.setImageResource(id);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    public void setOnConfirmListener(CustomerNameTextListener listener) {

    }

    public void setShouldNotDismiss(boolean shouldNotDismiss) {

    }

    public CustomerNameTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerNameTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface CustomerNameTextListener {
    }
}
