/*
 * A bottom-anchored text input dialog: show or showWithHint sets the tag, an optional rule, the
 * prefilled text and tips, and raises the keyboard. The confirm button either passes the text
 * straight through or first runs the rule checks. Accepted text is trimmed and stripped of all
 * spaces, then sent with the tag to the listener. A repeating keyboard request started on each
 * show is held in a disposable that the dismiss listener disposes. setListener must be called
 * before confirm is pressed, since the click handler calls the listener directly.
 */
package com.sf.business.utils.floatingeditor;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityFloatingInputBinding;

import app.util2.RxTimer;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.shared.RxHelper;
import app.dialog.BaseDialog;

import io.reactivex.disposables.Disposable;

import java.util.regex.Pattern;

/**
 * @Description: 底部输入框悬浮弹窗
 */
public class FloatEditorInputDialog extends AlertDialog {
    private ActivityFloatingInputBinding binding;
    private Disposable disposable;
    /**
     * Set on each show; null, or a rule with both lengths 0, makes confirm skip validation.
     */
    private InputCheckRule rule;
    /**
     * Label passed back unchanged with the result so one listener can tell callers apart.
     */
    private String tag;
    private InputResultListener listener;

    public FloatEditorInputDialog(Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_floating_input, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, 0, Gravity.BOTTOM);
        bindListeners();
    }

    /**
     * Returns true when the input fails a check and a warning toast was shown, and false when it
     * passes or no rule is set; callers send the text only on false. Checks run in order (too
     * short, too long, then the regex) and stop at the first failure.
     */
    private boolean isInputValid() {
        if (rule == null) {
            return false;
        }
        String result = binding.etContent.getText().toString();
        // Empty text fails even when minLength is 0: with a 0..5 rule, empty input still warns.
        if(TextUtils.isEmpty(result) || result.length() < rule.minLength){
            ToastUtil.getInstance().showToast(String.format(ViewUtils.getStringRes(R.string.view_component_limit_min_warn), rule.minLength));
            return true;
        }
        if(result.length() > rule.maxLength){
            ToastUtil.getInstance().showToast(String.format(ViewUtils.getStringRes(R.string.view_component_limit_max_warn), rule.maxLength));
            return true;
        }
        // The whole text must match the pattern, not just part of it; a null or empty pattern
        // skips this check.
        if(!TextUtils.isEmpty(rule.regxRule)){
            if(!Pattern.compile(rule.regxRule).matcher(result).matches()){
                ToastUtil.getInstance().showToast(rule.regxWarn);
                return true;
            }
        }
        return false;
    }

    /**
     * Wires the clear icon, the confirm button and the dismiss cleanup once, from the constructor.
     */
    private void bindListeners() {
        // The close icon only clears the text; it does not close the dialog.
        binding.ivClose.setOnClickListener(v -> binding.etContent.getText().clear());

        binding.btnConfirm.setOnClickListener(v -> {
            // No rule, or a rule with both lengths 0, means no validation: the text goes to the
            // listener and the dialog closes.
            if(rule == null || (rule.minLength == 0 && rule.maxLength ==0)){
                String result = binding.etContent.getText().toString().trim();
                // 这里去掉空格
                if (!TextUtils.isEmpty(result)) {
                    // Removes every space, inner ones too, after the trim: " a b " becomes "ab".
                    result = result.replace(" ", "");
                }
                listener.onConfirm(result, tag);
                // 隐藏键盘
                ViewUtils.hideKeyboard(binding.etContent);
                dismiss();
            }else{
                // With a rule, the listener fires only when isInputValid reports no failure.
                if(!isInputValid()){
                    String result = binding.etContent.getText().toString().trim();
                    // 这里去掉空格
                    if (!TextUtils.isEmpty(result)) {
                        result = result.replace(" ", "");
                    }
                    listener.onConfirm(result, tag);
                    // 隐藏键盘
                    ViewUtils.hideKeyboard(binding.etContent);
                }
            }
        });
        // Stops the keyboard timer started in showWithHint whenever the dialog closes.
        setOnDismissListener(dialog -> RxHelper.dispose(disposable));
    }

    /**
     * 设置回调
     *
     * @param listener
     */
    public void setListener(InputResultListener listener) {
        this.listener = listener;
    }

    public void setTipColor(int color) {
        binding.tvHint.setTextColor(color);
    }

    /**
     * 显示弹窗
     *
     * @param hint
     * @param appTip
     * @param tag
     * @param rule
     */
    public void show(String hint, String appTip, String tag, InputCheckRule rule) {
        showWithHint(hint, appTip,tag,rule,"");
    }

    /**
     * Resets all per-show state so values from an earlier show do not carry over; an empty hint
     * clears the text, and an empty hintTip clears the placeholder.
     */
    public void showWithHint(String hint, String appTip, String tag, InputCheckRule rule, String hintTip) {
        this.tag = tag;
        this.rule = rule;
        if (!TextUtils.isEmpty(hint)) {
            binding.etContent.setText(hint);
            // Puts the cursor after the prefilled text.
            binding.etContent.setSelection(hint.length());
        } else {
            binding.etContent.getText().clear();
        }
        if (!TextUtils.isEmpty(appTip)) {
            binding.tvHint.setVisibility(View.VISIBLE);
            binding.tvHint.setText(appTip);
        } else {
            binding.tvHint.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hintTip)) {
            binding.etContent.setHint(hintTip);
        } else {
            binding.etContent.setHint("");
        }
        binding.etContent.requestFocus();
        ViewUtils.showKeyboard(binding.etContent);
        // Keeps re-requesting the keyboard; the handle is stored so the dismiss listener can
        // dispose it.
        disposable = RxTimer.intervalFromZero(1, 50, value -> {
            ViewUtils.showKeyboard(binding.etContent);
        });
    }
}
