/*
 * Builds a horizontal bar of up to three buttons, an icon-only operation button plus left and
 * right buttons with icon and text, from an inflated layout. The constructor reads XML attributes
 * into fields and inflates the layout. initViews then looks up the children, wires clicks to the
 * single OnOperationClickListener and applies the fields through the public setters. Clicks report
 * a type code: 0 operation, 1 left, 2 right. The setters treat -1 and null as "leave unchanged",
 * and updateButtons decides which buttons are visible and which rounded backgrounds they get.
 */
package com.sf.business.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

/**
 * 通用 任务操作组件
 */
public class TaskOperationView extends LinearLayout {
    private View operationView, lineView, leftView, rightView;
    private ImageView operationIconView, leftIconView, rightIconView;
    private TextView leftTextView, rightTextView;
    /**
     * 操作图标
     */
    private int operationIconRes;
    /**
     * 左图标
     */
    private int leftIconRes;
    /**
     * 右图标
     */
    private int rightIconRes;
    /**
     * 左文字
     */
    private String leftText;
    /**
     * 右文字
     */
    private String rightText;
    /**
     * 左按钮文字颜色
     */
    private int leftTextColor;
    /**
     * 右按钮文字颜色
     */
    private int rightTextColor;
    /**
     * 展示的按钮个数
     */
    private int buttonCount;

    /**
     * Replaces any earlier listener. Passing null turns the click callbacks off, because each
     * click handler checks for it.
     */
    public void setOnItemListener(OnOperationClickListener itemListener) {
        this.itemListener = itemListener;
    }

    private OnOperationClickListener itemListener;

    public interface OnOperationClickListener {
        /**
         * 按钮点击回调
         *
         * @param v       当前点击的按钮
         * @param type    0 - 操作按钮 1- 左按钮 2 - 右按钮
         * @param content 当前按钮的文字信息 操作按钮type为0时，content为null
         */
        void onOperationClick(View v, int type, String content);
    }

    public TaskOperationView(Context context) {
        this(context, null);
    }

    public TaskOperationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TaskOperationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.TaskOperationView, defStyleAttr, 0);
        // -1 is the "no icon" sentinel. The setters skip setImageResource for it, so the layout's
        // own image stays.
        leftIconRes = a.getResourceId(R.styleable.TaskOperationView_tovLeftIcon, -1);
        rightIconRes = a.getResourceId(R.styleable.TaskOperationView_tovRightIcon, -1);
        operationIconRes = a.getResourceId(R.styleable.TaskOperationView_tovOperationIcon, -1);
        // getString yields null when the attribute is absent, and the setters also treat null as
        // "keep the layout's text".
        leftText = a.getString(R.styleable.TaskOperationView_tovLeftText);
        rightText = a.getString(R.styleable.TaskOperationView_tovRightText);
        // Unset colours default to white for the left label and gray for the right.
        leftTextColor = a.getColor(R.styleable.TaskOperationView_tovLeftColor, Color.WHITE);
        rightTextColor = a.getColor(R.styleable.TaskOperationView_tovRightColor, Color.GRAY);
        // The default of 3 shows all buttons; updateButtons handles the other counts.
        buttonCount = a.getInt(R.styleable.TaskOperationView_tovButtonNumber, 3);
        // Every value is copied into a field before recycle, because the TypedArray must not be
        // read after it is recycled.
        a.recycle();
        setOrientation(HORIZONTAL);
        // Inflating with this view as root attaches the layout's children directly. initViews must
        // run after this step, or its findViewById lookups would find nothing.
        inflate(context, R.layout.layout_task_operation, this);
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        operationView = findViewById(R.id.rlOperationView);
        operationIconView = findViewById(R.id.ivOperationIcon);
        leftView = findViewById(R.id.rlLeftView);
        rightView = findViewById(R.id.rlRightView);
        leftTextView = findViewById(R.id.tvLeftText);
        rightTextView = findViewById(R.id.tvRightText);
        leftIconView = findViewById(R.id.ivLeftIcon);
        rightIconView = findViewById(R.id.ivRightIcon);
        lineView = findViewById(R.id.lineView);

        // The listener is read at click time, so setOnItemListener can be called after
        // construction. Clicks made before that are dropped.
        operationView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onOperationClick(operationView, 0, null);
            }
        });
        leftView.setOnClickListener(v -> {
            if (itemListener != null) {
                // The content is the label currently shown, trimmed. It therefore reflects later
                // setLeftContent calls rather than only the XML leftText.
                itemListener.onOperationClick(leftView, 1, leftTextView.getText().toString().trim());
            }
        });
        rightView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onOperationClick(rightView, 2, rightTextView.getText().toString().trim());
            }
        });

        // This must run after the lookups above, because every setter it calls dereferences those
        // view fields.
        applyDefaults();
    }

    /**
     * 应用属性值或者默认值
     */
    private void applyDefaults() {
        leftTextView.setTextColor(leftTextColor);
        rightTextView.setTextColor(rightTextColor);
        setOperation(operationIconRes);
        setLeftContent(leftIconRes, leftText);
        setRightContent(rightIconRes, rightText);
        updateButtons(buttonCount);
    }

    /**
     * 设置左图标或文字信息
     *
     * @param leftIconRes 图标资源id 不需要设置时 传-1
     * @param leftText    文字内容 不需要设置时 传null
     */
    public void setLeftContent(int leftIconRes, String leftText) {
        // Null text or a -1 icon keeps the current value, so a call can update just one of the
        // two. Passing an empty string clears the text.
        if (leftText != null) {
            leftTextView.setText(leftText);
        }
        if (leftIconRes != -1) {
            leftIconView.setImageResource(leftIconRes);
        }
    }

    /**
     * 设置右按钮图标或文字信息
     *
     * @param rightIconRes 图标资源id 不需要设置时 传-1
     * @param rightText    文字内容 不需要设置时 传null
     */
    public void setRightContent(int rightIconRes, String rightText) {
        if (rightText != null) {
            rightTextView.setText(rightText);
        }
        if (rightIconRes != -1) {
            rightIconView.setImageResource(rightIconRes);
        }
    }

    /**
     * 设置操作按钮图标
     *
     * @param operationIconRes 图标资源id 不需要设置时 传-1
     */
    public void setOperation(int operationIconRes) {
        if (operationIconRes != -1) {
            operationIconView.setImageResource(operationIconRes);
        }
    }

    /**
     * 设置展示的按钮个数
     *
     * @param buttonCount 按钮个数 3 - 三个按钮 2 - 左右按钮 其他 - 仅右按钮
     */
    public void updateButtons(int buttonCount) {
        // Example: buttonCount 2 hides the operation button and shows lineView between the left
        // and right buttons. Any value other than 2 or 3, such as 1 or 0, leaves only the right
        // button, with a fully rounded background.
        if (buttonCount == 3) {
            operationView.setVisibility(VISIBLE);
            leftView.setVisibility(VISIBLE);
            rightView.setVisibility(VISIBLE);
            // lineView is hidden in three-button mode; only the two-button mode shows it.
            lineView.setVisibility(GONE);

            leftView.setBackgroundResource(R.drawable.left_whole_round_gray_bg);
            rightView.setBackgroundResource(R.drawable.right_whole_round_orange_bg);
        } else if (buttonCount == 2) {
            operationView.setVisibility(GONE);
            leftView.setVisibility(VISIBLE);
            rightView.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);


            leftView.setBackgroundResource(R.drawable.left_whole_round_gray_bg);
            rightView.setBackgroundResource(R.drawable.right_whole_round_orange_bg);
        } else {
            operationView.setVisibility(GONE);
            leftView.setVisibility(GONE);
            rightView.setVisibility(VISIBLE);
            lineView.setVisibility(GONE);

            // leftView's background is not reset here because leftView is hidden. Switching back
            // to 2 or 3 reassigns both backgrounds.
            rightView.setBackgroundResource(R.drawable.whole_round_orange_bg);
        }
    }

}
