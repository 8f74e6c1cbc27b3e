/*
 * Shows a pickup code as a row of parts, a shelf number, a day or weekday value, a layer digit and
 * a typed code, and builds the full code string from them. setInputMode picks from a mode string
 * which parts are shown, whether the code can be typed, its hint and its length limit, and clears
 * the typed code. The constructor reads sizes and colours from XML attributes, inflates the layout
 * and starts in "num" mode. getTakeCode and getLab join the shown parts following the current
 * mode, and setShelfNumText keeps the layer digit in step with the shelf number in layer modes.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

import app.util2.DateUtils;
import app.util2.ViewUtils;

import java.util.Date;

public class TakeCodeContentView extends LinearLayout {
    /**
     * Child views looked up in initViews right after the layout is inflated.
     */
    private View ivRightArrow, viewLine1;
    private View rlSettingView,llTakeCodeView;
    private TextView tvTakeCodeTag, tvShelfNum, tvNowDay, tvLayer;
    private EditText etTakeCode;

    // 取件码编码模式
    private String mode;

    /**
     * Sizes are pixel values and are applied with COMPLEX_UNIT_PX, so they are not scaled a second
     * time.
     */
    private int contentTextSize;
    private int contentTextColor;
    private int contentHintTextColor;
    private int nameTextSize;
    private int nameTextColor;
    /**
     * When true the name label is hidden.
     */
    private boolean isGoneName;
    /**
     * Above zero, the setting area gets this fixed pixel width instead of its layout weight.
     */
    private int rightArrowWidth;

    // max length
    private int maxLength;

    public TakeCodeContentView(Context context) {
        this(context, null);
    }

    public TakeCodeContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TakeCodeContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to a library dimension or colour when not set in XML;
        // rightArrowWidth defaults to 0, which keeps the layout weight.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TakeCodeContentView, defStyleAttr, defStyleAttr);
        contentTextSize = typedArray.getDimensionPixelSize(R.styleable.TakeCodeContentView_tcvContentTextSize, ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));
        contentTextColor = typedArray.getColor(R.styleable.TakeCodeContentView_tcvContentTextColor, ViewUtils.getColor2(context, R.color.auto_enable_text));
        contentHintTextColor = typedArray.getColor(R.styleable.TakeCodeContentView_tcvContentHintTextColor, ViewUtils.getColor2(context, R.color.auto_unable_text));
        nameTextSize = typedArray.getDimensionPixelSize(R.styleable.TakeCodeContentView_tcvNameTextSize, ViewUtils.getDimenPixelOffset(context, R.dimen.auto_default_text_size));
        nameTextColor = typedArray.getColor(R.styleable.TakeCodeContentView_tcvNameTextColor, ViewUtils.getColor2(context, R.color.auto_unable_text));
        isGoneName = typedArray.getBoolean(R.styleable.TakeCodeContentView_tcvIsGoneName, false);
        rightArrowWidth = typedArray.getDimensionPixelSize(R.styleable.TakeCodeContentView_tcvRightArrowWidth, 0);
        typedArray.recycle();
        // The layout must be inflated before initViews, which finds the child views by id.
        inflate(context, R.layout.layout_take_code_content, this);
        setOrientation(LinearLayout.HORIZONTAL);
        initViews();
    }

    /**
     * Clears only the typed code; shelf, day and layer texts stay.
     */
    public void clearTakeCode() {
        etTakeCode.getText().clear();
    }

    private void initViews() {

        tvTakeCodeTag = findViewById(R.id.tvTakeCodeTag);
        tvTakeCodeTag.setVisibility(isGoneName ? GONE : VISIBLE);
        tvShelfNum = findViewById(R.id.tvShelfNum);
        tvNowDay = findViewById(R.id.tvNowDay);
        tvLayer = findViewById(R.id.tvLayer);
        etTakeCode = findViewById(R.id.etTakeCode);
        viewLine1 = findViewById(R.id.viewLine1);
        ivRightArrow = findViewById(R.id.ivRightArrow);
        rlSettingView = findViewById(R.id.rlSettingView);
        llTakeCodeView = findViewById(R.id.llTakeCodeView);
        // Weight 0 with an explicit width makes the LinearLayout use this pixel width instead of
        // sharing leftover space.
        if (rightArrowWidth > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlSettingView.getLayoutParams();
            layoutParams.weight = 0;
            layoutParams.width = rightArrowWidth;
            rlSettingView.setLayoutParams(layoutParams);
        }
        tvTakeCodeTag.setTextColor(nameTextColor);
        tvTakeCodeTag.setTextSize(TypedValue.COMPLEX_UNIT_PX,nameTextSize);

        tvShelfNum.setTextColor(contentTextColor);
        tvShelfNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize);
        tvShelfNum.setHintTextColor(contentHintTextColor);

        etTakeCode.setTextColor(contentTextColor);
        etTakeCode.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize);
        etTakeCode.setHintTextColor(contentHintTextColor );

        tvNowDay.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize);
        tvLayer.setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize);

        // Starting in "num" mode hides the shelf, day and layer parts and sets a four-character
        // limit.
        setInputMode("num");
    }

    /**
     * True in every known mode except "num" and "day-num".
     */
    public boolean isShelfNumShown() {
        return tvShelfNum.getVisibility() == VISIBLE;
    }

    /**
     * Each known case clears the typed code and sets a new length filter. Limits: num and
     * shelf-num 4, day-num 5, shelf-day-num, shelf-weekday-num and shelf-layer-num 3,
     * shelf-weekday-layer-num 2, suffix modes 4. An unknown mode only updates the field and leaves
     * the views as they were; mode must not be null, since switching on a null String throws
     * NullPointerException.
     */
    public void setInputMode(String mode) {
        this.mode = mode;
        switch (mode) {
            case "num":
                tvShelfNum.setVisibility(GONE);
                viewLine1.setVisibility(GONE);
                tvNowDay.setVisibility(GONE);
                tvLayer.setVisibility(GONE);
                etTakeCode.getText().clear();
                etTakeCode.setEnabled(true);
                llTakeCodeView.setEnabled(true);
                etTakeCode.setHint("自动编码");
                // maxLength is assigned inside the filter construction in every known case, so the
                // field matches the active limit.
                etTakeCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength = 4)});
                tvNowDay.setText("");
                tvLayer.setText("");
                tvShelfNum.setText("");
                break;
            case "shelf-num":
                tvShelfNum.setVisibility(VISIBLE);
                viewLine1.setVisibility(VISIBLE);
                tvNowDay.setVisibility(GONE);
                tvLayer.setVisibility(GONE);
                etTakeCode.getText().clear();
                etTakeCode.setEnabled(true);
                llTakeCodeView.setEnabled(true);
                etTakeCode.setHint("自动编码");
                etTakeCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength = 4)});
                tvNowDay.setText("");
                tvLayer.setText("");
                break;
            case "day-num":
                tvShelfNum.setVisibility(GONE);
                viewLine1.setVisibility(GONE);
                tvNowDay.setVisibility(VISIBLE);
                tvLayer.setVisibility(GONE);
                tvLayer.setText("");
                etTakeCode.getText().clear();
                etTakeCode.setEnabled(true);
                llTakeCodeView.setEnabled(true);
                etTakeCode.setHint("自动编码");

                tvShelfNum.setText("");
                // Day modes show today's date text formatted with the pattern "dd".
                tvNowDay.setText(DateUtils.formatNow("dd"));
                etTakeCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength = 5)});
                break;
            case "shelf-day-num":
                tvShelfNum.setVisibility(VISIBLE);
                viewLine1.setVisibility(VISIBLE);
                tvNowDay.setVisibility(VISIBLE);
                tvLayer.setVisibility(GONE);
                tvLayer.setText("");
                etTakeCode.getText().clear();
                etTakeCode.setEnabled(true);
                llTakeCodeView.setEnabled(true);
                etTakeCode.setHint("自动编码");
                tvNowDay.setText(DateUtils.formatNow("dd"));
                etTakeCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength = 3)});
                break;
            case "shelf-weekday-num":
                tvShelfNum.setVisibility(VISIBLE);
                viewLine1.setVisibility(VISIBLE);
                tvNowDay.setVisibility(VISIBLE);
                tvLayer.setVisibility(GONE);
                tvLayer.setText("");
                etTakeCode.getText().clear();
                etTakeCode.setEnabled(true);
                llTakeCodeView.setEnabled(true);
                etTakeCode.setHint("自动编码");
                // The value from DateUtils.getIsoWeekday is shown as its decimal digits.
                tvNowDay.setText(String.valueOf(DateUtils.getIsoWeekday(new Date())));
                etTakeCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength = 3)});
                break;
            case "shelf-layer-num":
                tvShelfNum.setVisibility(VISIBLE);
                viewLine1.setVisibility(VISIBLE);
                tvNowDay.setVisibility(GONE);
                tvLayer.setVisibility(VISIBLE);
                // The layer is derived from the shelf number shown at this moment; setShelfNumText
                // recomputes it when the shelf changes.
                tvLayer.setText(parseLayer(getShelfNum()));
                etTakeCode.getText().clear();
                etTakeCode.setEnabled(true);
                llTakeCodeView.setEnabled(true);
                etTakeCode.setHint("自动编码");
                tvNowDay.setText("");
                etTakeCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength = 3)});
                break;
            case "shelf-weekday-layer-num":
                tvShelfNum.setVisibility(VISIBLE);
                viewLine1.setVisibility(VISIBLE);
                tvNowDay.setVisibility(VISIBLE);
                tvLayer.setVisibility(VISIBLE);
                tvLayer.setText(parseLayer(getShelfNum()));
                etTakeCode.getText().clear();
                etTakeCode.setEnabled(true);
                llTakeCodeView.setEnabled(true);
                etTakeCode.setHint("自动编码");
                tvNowDay.setText(String.valueOf(DateUtils.getIsoWeekday(new Date())));
                etTakeCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength = 2)});
                break;
            case "shelf-mobileSuffix":
            case "shelf-billCodeSuffix":
                tvShelfNum.setVisibility(VISIBLE);
                viewLine1.setVisibility(VISIBLE);
                tvNowDay.setVisibility(GONE);
                tvLayer.setVisibility(GONE);
                tvLayer.setText("");
                etTakeCode.getText().clear();
                // Suffix modes disable both the code field and its container, and the hint names
                // which suffix is expected.
                etTakeCode.setEnabled(false);
                llTakeCodeView.setEnabled(false);
                etTakeCode.setHint("shelf-mobileSuffix".equals(mode) ? "手机尾号" : "运单尾号");
                etTakeCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength = 4)});
                tvNowDay.setText("");
                break;
            case "shelf-day-mobileSuffix":
            case "shelf-day-billCodeSuffix":
                tvShelfNum.setVisibility(VISIBLE);
                viewLine1.setVisibility(VISIBLE);
                tvNowDay.setVisibility(VISIBLE);
                tvLayer.setVisibility(GONE);
                tvLayer.setText("");
                etTakeCode.getText().clear();
                etTakeCode.setEnabled(false);
                llTakeCodeView.setEnabled(false);
                etTakeCode.setHint("shelf-day-mobileSuffix".equals(mode) ? "手机尾号" : "运单尾号");
                etTakeCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength = 4)});
                tvNowDay.setText(DateUtils.formatNow("dd"));
                break;
            default:
                break;
        }
    }
    // 从货架号中取出层号,格式不符时返回"0"
    private String parseLayer(String shelfNum) {
        if (!TextUtils.isEmpty(shelfNum) && shelfNum.contains("-")) {
            char[] chars = shelfNum.toCharArray();
            int count = 0;
            for (char aChar : chars) {
                String s = String.valueOf(aChar);
                if (s.equals("-")) {
                    count += 1;
                }
            }
            String[] parts = shelfNum.split("-");
            if (count == 1 && parts.length > 1) {
                if (parts[1].length() > 1) {
                    return "0";
                }
                return parts[1];
            }
        }
        return "0";
    }

    public String getDate() {
        return tvNowDay.getText().toString().trim();
    }

    public EditText getEtTakeCode() {
        return etTakeCode;
    }

    /**
     * Returns the prefix getTakeCode puts before the typed code, by the same branches: weekday
     * plus layer, layer only, the day text whenever it is visible, else empty.
     */
    public String getLab() {
        if ("shelf-weekday-layer-num".equals(mode)) {
            return getDate() + getLayer();
        } else if ("shelf-layer-num".equals(mode)) {
            return getLayer();
        } else if (tvNowDay.getVisibility() == VISIBLE) {
            return getDate();
        } else {
            return "";
        }
    }

    public String getLayer() {
        return tvLayer.getText().toString().trim();
    }

    public View getRlSettingView() {
        return rlSettingView;
    }

    public String getShelfNum() {
        return tvShelfNum.getText().toString().trim();
    }

    public TextView getTagName() {
        return tvTakeCodeTag;
    }

    /**
     * Joins the shown parts before the trimmed typed code; the shelf number is never included. In
     * shelf-weekday-layer-num with weekday "3", shelf "A-2" and typed "15" the result is "3215";
     * with day "08" visible and typed "123" it is "08123".
     */
    public String getTakeCode() {
        String typedCode = etTakeCode.getText().toString().trim();
        if ("shelf-weekday-layer-num".equals(mode)) {
            return getDate() + getLayer() + typedCode;
        } else if ("shelf-layer-num".equals(mode)) {
            return getLayer() + typedCode;
        } else if (tvNowDay.getVisibility() == VISIBLE) {
            return getDate() + typedCode;
        }
        return typedCode;
    }
    /**
     * Only the typed part, without day or layer.
     */
    public String getTakeCodeContent(){
        return etTakeCode.getText().toString().trim();
    }

    public TextView getTvShelfNum() {
        return tvShelfNum;
    }

    public void setRightArrowVisibility(int visibility) {
        ivRightArrow.setVisibility(visibility);
    }

    /**
     * Recomputes the layer digit in the two layer modes so getTakeCode picks up the new shelf.
     */
    public void setShelfNumText(String shelfNum) {
        tvShelfNum.setText(shelfNum);
        if ("shelf-weekday-layer-num".equals(mode) || "shelf-layer-num".equals(mode)) {
            tvLayer.setText(parseLayer(getShelfNum()));
        }
    }

    /**
     * The length filter also applies to setText, so the stored text can be shorter than takeCode;
     * clamping the cursor to maxLength keeps it in range. With maxLength 4, "123456" shows "1234"
     * and the cursor goes to 4; empty input leaves the cursor where it is.
     */
    public void setTakeCodeText(String takeCode) {
        etTakeCode.setText(takeCode);
        int length = takeCode.length();
        if (length > 0) {
            etTakeCode.setSelection(Math.min(length, maxLength));
        }
    }

    /**
     * Overrides the derived layer until setShelfNumText or setInputMode recomputes it in a layer
     * mode.
     */
    public void setTvLayer(String layer) {
        tvLayer.setText(layer);
    }

}
