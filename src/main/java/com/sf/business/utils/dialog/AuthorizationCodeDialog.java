/*
 * Shows an authorization code in six single-character boxes, with a hint of how many minutes
 * remain before it expires and a button that copies the code. The constructor inflates the layout,
 * sizes the window to 0.8 of the width and centres it, wires the close and copy buttons, and
 * collects the six boxes in display order. showCode stores the whole code as the copy button's
 * tag, splits the code into one-character strings, and fills the boxes only when there are at
 * least six characters.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogAuthorizationCodeBinding;

import app.util2.DateUtils;
import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.dialog.BaseDialog;

import java.util.ArrayList;

public class AuthorizationCodeDialog extends AlertDialog {

    private DialogAuthorizationCodeBinding binding;
    /**
     * The last code shown, split into one-character strings. It is cleared and refilled on every
     * showCode call.
     */
    ArrayList<String> codeChars = new ArrayList<>();
    /**
     * The six boxes in display order; box i shows character i of the code.
     */
    ArrayList<TextView> codeViews = new ArrayList<>();
    public AuthorizationCodeDialog(Context context) {
        super(context, R.style.dialog_style);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_authorization_code,null,false);
        BaseDialog.initDialogWindow(this,binding.getRoot(),0.8f,0f, Gravity.CENTER);
        binding.closeView.setOnClickListener(v -> {
            dismiss();
        });
        // The back key and outside taps do not close the dialog, so closeView is the only way out.
        setCancelable(false);
        codeViews.add(binding.codeView1);
        codeViews.add(binding.codeView2);
        codeViews.add(binding.codeView3);
        codeViews.add(binding.codeView4);
        codeViews.add(binding.codeView5);
        codeViews.add(binding.codeView6);
        binding.copyView.setOnClickListener(v -> {
            // The text copied is whatever showCode last stored as this view's tag.
            String code = (String) binding.copyView.getTag();
            SystemUtil.copyToClipboard(getContext(),code);
            ToastUtil.getInstance().showToast("已复制授权码到粘贴板");
        });
    }

    public void showCode(EmployeeInfoBean.Result result){
        if (result == null){
            return;
        }
        binding.copyView.setTag(result.authorizationCode);
        // The remaining time is the expiry time minus the current server time, formatted with the
        // minutes pattern.
        String  time = DateUtils.formatMillis(result.expireTime - DateUtils.getServerTimeMillis(),"mm");
        String text = "请在"+time+"分钟内将授权码发给员工";
        binding.hintText.setText(text);
        // An empty code clears codeChars and the boxes.
        if (!TextUtils.isEmpty(result.authorizationCode)){
            codeChars.clear();
            for (int i=0;i<result.authorizationCode.length();i++){
                String code = result.authorizationCode.substring(i,i+1);
                codeChars.add(code);
            }
        } else {
            codeChars.clear();
            for (TextView codeView : codeViews){
                codeView.setText("");
            }
        }
        // A non-empty code shorter than six characters fills no box, so the boxes keep the text
        // from the previous code. Characters past the sixth are skipped by the codeViews size
        // check, so for an eight-character code, indexes 6 and 7 are ignored.
        if (codeChars.size() >= 6){
            for (int i=0;i<codeChars.size();i++){
                if (codeViews.size() > i){
                    codeViews.get(i).setText(codeChars.get(i));
                }
            }
        }
    }

}
