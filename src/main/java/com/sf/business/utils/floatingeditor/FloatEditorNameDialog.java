/*
 * A bottom-anchored dialog for entering a name that is sent with the suffix 店. showWithHint strips
 * a trailing 店 from the prefilled value for editing, and confirm appends it again before handing
 * the result and tag to the listener. Text comes from a composite input view in the binding, which
 * can also carry a name prefix set by fillNameFromStation. The confirm flow, rule checks and
 * keyboard timer follow the plain input dialog, with the timer disposed on dismiss and the
 * keyboard hidden in an overridden dismiss. A fixed phrase in the tip text is drawn underlined in
 * a custom color.
 */
package com.sf.business.utils.floatingeditor;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.LayoutFloatingNameInputBinding;

import app.util2.StringUtil2;
import app.util2.RxTimer;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.shared.RxHelper;
import app.dialog.BaseDialog;

import io.reactivex.disposables.Disposable;

import java.util.regex.Pattern;

/**
 * 悬浮弹窗,用于名称输入
 */
public class FloatEditorNameDialog extends AlertDialog {
    private LayoutFloatingNameInputBinding binding;
    private Disposable disposable;
    private InputCheckRule rule;
    private String tag;
    private InputResultListener listener;
    //增加第二小学下划线
    private UnderlineSpan underlineSpan = new UnderlineSpan() {
        //添加下划线
        @Override
        public void updateDrawState(@NonNull TextPaint tp) {
            super.updateDrawState(tp);
            // Recolors the span's text after the default underline styling is applied, so the
            // underlined phrase uses the send_tag_bg color.
            tp.setColor(ViewUtils.getColor3(R.color.send_tag_bg));
        }
    };

    public FloatEditorNameDialog(Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_floating_name_input, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, 0, Gravity.BOTTOM);
        bindListeners();
    }

    /**
     * Same contract as the plain dialog: true means a check failed and a toast was shown. Lengths
     * are counted on getInputContent before 店 is appended, so with maxLength 4 the input "ABCD"
     * passes and "ABCD店" is sent.
     */
    private boolean isInputValid() {
        if (rule == null) {
            return false;
        }
        String result = binding.etContent.getInputContent();
        if(TextUtils.isEmpty(result) || result.length() < rule.minLength){
            ToastUtil.getInstance().showToast(String.format(ViewUtils.getStringRes(R.string.view_component_limit_min_warn), rule.minLength));
            return true;
        }
        if(result.length() > rule.maxLength){
            ToastUtil.getInstance().showToast(String.format(ViewUtils.getStringRes(R.string.view_component_limit_max_warn), rule.maxLength));
            return true;
        }
        if(!TextUtils.isEmpty(rule.regxRule)){
            if(!Pattern.compile(rule.regxRule).matcher(result).matches()){
                ToastUtil.getInstance().showToast(rule.regxWarn);
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first occurrence of the phrase, found by indexOf, is underlined; any other tip is
     * set as plain text.
     */
    private void setTipText(String apptip) {
        if (apptip.contains("第二小学")) {
            SpannableString spannableString = new SpannableString(apptip);
            int start = apptip.indexOf("第二小学");
            int end = start + "第二小学".length();
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
            spannableString.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvHint.setText(spannableString);

        } else {
            binding.tvHint.setText(apptip);

        }
    }

    private void bindListeners() {
        // Cancel closes the dialog, and the overridden dismiss also hides the keyboard.
        binding.btnAutoCancel.setOnClickListener(v -> dismiss());

        binding.btnConfirm.setOnClickListener(v -> {
            // Without a rule, or with a rule whose lengths are both 0, the name is sent unchecked
            // and the dialog closes.
            if(rule == null || (rule.minLength == 0 && rule.maxLength ==0)){
                // 这里始终把名字带上店
                String result = binding.etContent.getInputContent() + "店";
                // The suffix is added first, so the result is never empty and the space removal
                // always runs: "A B" becomes "AB店".
                if (!TextUtils.isEmpty(result)) {
                    result = result.replace(" ", "");
                }
                // 这里去掉空格
                if (!TextUtils.isEmpty(result)) {
                    result = result.replace(" ", "");
                }
                listener.onConfirm(result, tag);
                // 隐藏键盘
                ViewUtils.hideKeyboard(binding.etContent.getEtInput());
                dismiss();
            }else{
                // With a rule, 店 is appended and the result sent only if no check failed.
                if(!isInputValid()){
                    // 这里始终把名字带上店
                    String result = binding.etContent.getInputContent() + "店";
                    //去除空白字样
                    if (!TextUtils.isEmpty(result)) {
                        result = result.replace(" ", "");
                    }
                    listener.onConfirm(result, tag);
                    // 隐藏键盘
                    ViewUtils.hideKeyboard(binding.etContent.getEtInput());
                }
            }
        });
        // Stops the keyboard timer started in showWithHint whenever the dialog closes.
        setOnDismissListener(dialog -> RxHelper.dispose(disposable));
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden after the window closes, whichever path closed it.
        super.dismiss();
        // 隐藏键盘
        ViewUtils.hideKeyboard(binding.etContent.getEtInput());
    }

    /**
     * 设置回调
     *
     * @param listener
     */
    public void setListener(InputResultListener listener) {
        this.listener = listener;
    }

    public void setTipColor(int color){
        binding.tvHint.setTextColor(color);
    }

    /**
     * 设置网点赋值名字
     * @param stationBaseInfoBean 网点信息
     */
    public void fillNameFromStation(StationBaseInfoBean stationBaseInfoBean) {
        // A null station leaves the name untouched; the out_source type fills in the
        // city-and-county prefix, and any other type clears it.
        if(stationBaseInfoBean != null){
            if("out_source".equals(stationBaseInfoBean.sfBusinessType)){
                // A null prefix becomes an empty string before it is set.
                binding.etContent.setNameText(StringUtil2.nullToEmpty(stationBaseInfoBean.cityAndCountyPrefix));
            } else {
                binding.etContent.setNameText("");
            }
        }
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
        showWithHint(hint, appTip, tag, rule, "");
    }

    public void showWithHint(String hint, String appTip, String tag, InputCheckRule rule, String hintTip) {
        this.tag = tag;
        this.rule = rule;
        if (!TextUtils.isEmpty(hint)) {
            // Drops one trailing 店 so it is not doubled on confirm: "XY店" is shown as "XY".
            if(hint.endsWith("店")) {
                hint = hint.substring(0,hint.length()-1);
            }
            binding.etContent.setInputText(hint);
            // A selection error is caught and logged, so the dialog still finishes showing.
            try{
                binding.etContent.setSelection(hint.length());
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            binding.etContent.clearInput();
        }
        if (!TextUtils.isEmpty(appTip)) {
            binding.tvHint.setVisibility(View.VISIBLE);
            setTipText(appTip);
        } else {
            binding.tvHint.setVisibility(View.GONE);
        }
        binding.etContent.requestFocus();
        ViewUtils.showKeyboard(binding.etContent.getEtInput());
        // Keeps re-requesting the keyboard; the handle is stored so the dismiss listener can
        // dispose it.
        disposable = RxTimer.intervalFromZero(1, 50, value -> {
            ViewUtils.showKeyboard(binding.etContent.getEtInput());
        });
    }
}
