/*
 * Lets the user fill in the four hidden middle digits of a phone number, shown between a
 * three-character start and a four-character end. The EditText is kept empty and serves only to
 * catch keystrokes. Each typed character is moved into inputBuffer and copied into one of four
 * digit boxes. When four are held, the start, the digits and the end go to the listener as one
 * string. The delete key takes off the last digit, and showing the view again clears the entry.
 */
package com.sf.business.utils.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sf.mylibrary.R;

import app.util2.Validator;
import app.util2.ViewUtils;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 输入隐私号段
 */
public class InputPrivacyNumView extends RelativeLayout {
    private EditText editText;
    private ImageView deleteIcon;
    private InputNumListener listener;
    /**
     * Boxes in display order; box i shows the buffer's character at index i.
     */
    private List<TextView> digitViews = new ArrayList<>();
    /**
     * Holds at most four middle digits; the only record of what was typed, since the EditText is
     * cleared after each input.
     */
    private StringBuffer inputBuffer = new StringBuffer();
    private TextView firstTextView;
    private TextView endTextView;
    /**
     * Set only when setPhoneText accepts a number.
     */
    private String lastPhoneNum;

    public ImageView getDelete() {
        return deleteIcon;
    }

    public EditText getEditText() {
        return editText;
    }

    private void initViews() {
        editText = findViewById(R.id.editHintCode);
        firstTextView = findViewById(R.id.tvFirst);
        endTextView = findViewById(R.id.tvEnd);
        deleteIcon = findViewById(R.id.ivRightIcon);
        // The order of these adds is the order the digits fill in.
        digitViews.add((TextView) findViewById(R.id.tvOne));
        digitViews.add((TextView) findViewById(R.id.tvTwo));
        digitViews.add((TextView) findViewById(R.id.tvThree));
        digitViews.add((TextView) findViewById(R.id.tvFour));
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onIconClick();
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (null != listener) {
                    listener.onFocusChange(hasFocus);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The setText("") calls below fire this watcher again with empty text; this check
                // makes that nested call do nothing.
                if (!editable.toString().equals("")) {
                    // With four digits already held, new input is wiped and the buffer stays as it
                    // is.
                    if (inputBuffer.length() > 3) {
                        editText.setText("");
                        return;
                    }

                    // The whole editable is appended, so pasting several characters adds them all
                    // at once, and anything past four is dropped, e.g. "12" plus "345" gives "1234".
                    inputBuffer.append(editable);
                    if (inputBuffer.length() > 4) {
                        inputBuffer.setLength(4);
                    }
                    editText.setText(""); // 只能中间的4位输入

                    if (inputBuffer.length() == 4) {
                        //全部输入完成
                        if (null != listener) {
                            // With start text "138", buffer "1234" and end text "5678", the
                            // listener gets "13812345678".
                            listener.onComplete(String.format("%s%s%s", getFirstText(),
                                    inputBuffer.toString(), getEndText()));
                        }
                    } else {
                        if (null != listener) {
                            listener.onPartialInput(editable.toString());
                        }
                    }
                    try {
                        if (inputBuffer.length() > 4) {
                            inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
                        }

                        // Fills only as many boxes as there are digits; emptying the rest is left
                        // to the delete key and setVisibility.
                        for (int i = 0; i < inputBuffer.length(); i++) {
                            digitViews.get(i).setText(String.valueOf(inputBuffer.charAt(i)));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error("隐私号中间4位填充");
                    }
                }
            }
        });
        // Returning true consumes every touch that reaches this layout's own handler.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //监听键盘删除
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (inputBuffer.length() > 0) {
                        inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
                        // After the delete, the buffer length equals the index of the removed
                        // digit, e.g. "123" becomes "12" and box 2 is cleared.
                        digitViews.get(inputBuffer.length()).setText("");
                        if (null != listener) {
                            listener.onDelete();
                        }
                    }
                    // Delete is consumed even with an empty buffer.
                    return true;
                }
                return false;
            }
        });
    }

    private String getEndText() {
        return endTextView.getText().toString().trim();
    }

    private String getFirstText() {
        return firstTextView.getText().toString().trim();
    }

    public String getLastPhoneNum() {
        return lastPhoneNum;
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Showing the view starts a new entry; the keyboard is opened 100 ms later rather than
            // at once.
            inputBuffer.delete(0, inputBuffer.length());
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.showKeyboard(editText);
                }
            }, 100);
        } else {
            editText.clearFocus();
        }
        // Boxes are cleared on both show and hide, the buffer only on show.
        for (int i = 0; i < digitViews.size(); i++) {
            digitViews.get(i).setText("");
        }
    }

    public void setOnMyInputNumListener(InputNumListener listener) {
        this.listener = listener;
    }

    public void setPhoneText(String phone) {
        // A rejected number leaves the shown start, end and lastPhoneNum as they were.
        if (!Validator.isMaskedMobile(phone)) {
            return;
        }
        this.lastPhoneNum = phone;
        firstTextView.setText(phone.substring(0, 3));
        endTextView.setText(phone.substring(phone.length() - 4));
    }

    public InputPrivacyNumView(Context context) {
        this(context, null);
    }

    public InputPrivacyNumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputPrivacyNumView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout must be inflated before initViews can find its child views.
        inflate(context, R.layout.layout_privacy_input_num, this);
        initViews();
    }

    /**
     * onPartialInput follows each input that leaves fewer than four digits, onDelete each removed
     * digit.
     */
    public interface InputNumListener {
        void onComplete(String privacyNum);

        void onPartialInput(String privacyNum);

        void onFocusChange(boolean isHasFocus);

        void onIconClick();

        void onDelete();

    }
}
