/*
 * Shows the signed-in user's profile rows and routes each row's tap to an action, from editing the
 * nickname to opening the phone, verification, station or bind screens. The presenter loads the
 * profile when the screen starts and calls showUserInfo back on this activity to fill the rows.
 * The layout must be inflated in onInitView before any listener is attached or presenter.onInit
 * runs, because every row and callback writes through binding.
 */
package com.sf.business.module.home.personal.personalInformation.personal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.euc.UserInfoBean;
import com.sf.business.module.home.personal.personalInformation.modifyPhone.ModifyPhoneActivity;
import com.sf.business.utils.floatingeditor.FloatEditorInputDialog;
import com.sf.business.utils.floatingeditor.InputCheckRule;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityPersonalInformationBinding;

import app.util.ActivityRouter;
import app.util2.StringUtil2;

public class PersonalInformationActivity extends BaseMvpActivity<PersonalInformationPresenter> implements PersonalInformationView {

    private ActivityPersonalInformationBinding binding;
    /**
     * Created on the first nickname tap and then reused, so its listener is attached only once.
     */
    private FloatEditorInputDialog floatingEditor;

    /**
     * The listener puts the entered text into the name row before the server replies. The
     * presenter then sends the update and dismisses the dialog only on success, so a failed update
     * leaves the new text showing.
     */
    private void showFloatingEditor(String titleStr, String hint, String content, InputCheckRule rule){
        if(floatingEditor == null){
            floatingEditor = new FloatEditorInputDialog(this);
            floatingEditor.setListener((content1,obj)->{
                binding.civName.setText(content1);
                mPresenter.updateNickName(content1,floatingEditor);
            });
            dialogs.add(floatingEditor);
        }
        floatingEditor.show(titleStr,hint,content,rule);
        floatingEditor.show();

    }

    /**
     * Entry point for other screens; the intent is launched through ActivityRouter rather than
     * startActivity.
     */
    public static void startActivity(Context context) {
        ActivityRouter.startRoutedActivity(context, new Intent(context, PersonalInformationActivity.class));
    }



    @Override
    protected PersonalInformationPresenter createPresenter() {
        return new PersonalInformationPresenterImpl();
    }

    @Override
    public void showUserInfo(UserInfoBean userInfo) {
        binding.civName.setText(userInfo.nickName);
        binding.civPhone.setText(userInfo.mobile);
        // The station and type names are wrapped with nullToEmpty so a missing one shows as empty.
        // The bind row below wraps its fields with nullToEmpty.
        binding.civOwnedStation.setText(StringUtil2.nullToEmpty(userInfo.stationName) + "(" + StringUtil2.nullToEmpty(userInfo.employeeTypeName) + ")");
        // When realName is empty the verified row is not changed here, so it keeps whatever text
        // the layout gives it.
        if(!TextUtils.isEmpty(userInfo.realName)) {
            binding.civVerified.setText(userInfo.realName + "(已实名)");
            binding.civVerified.setContentTextColor(getResources().getColor(R.color.auto_gray_4A4A4A));
        }
        // The bind row appears only for convenienceType "direct" and is hidden for every other
        // value, including null.
        if("direct".equals(userInfo.convenienceType)) {
            binding.civBindId.setVisibility(View.VISIBLE);
            // Whether the account counts as bound depends only on the employee code. A missing
            // name still gives a label, for example a null name with code "007" shows "(007)".
            if(!TextUtils.isEmpty(userInfo.sfEmployeeCode)) {
                binding.civBindId.setText(String.format("%s(%s)", StringUtil2.nullToEmpty(userInfo.sfEmployeeName), StringUtil2.nullToEmpty(userInfo.sfEmployeeCode)));
                binding.civBindId.setContentTextColor(ContextCompat.getColor(this, R.color.auto_gray_4A4A4A));
            } else {
                binding.civBindId.setText("未绑定");
                binding.civBindId.setContentTextColor(ContextCompat.getColor(this, R.color.auto_red_FF5A4B));
            }
        } else {
            binding.civBindId.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // This must run before the listeners below and before presenter.onInit, since all of them
        // go through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_information);
        binding.tabBarView.setLeftClickListener(view -> finish());

        binding.civPhone.setViewClickListener(view -> intoActivity(new Intent(getViewContext(), ModifyPhoneActivity.class)));

        binding.civVerified.setViewClickListener(view -> mPresenter.openVerifiedActivity());

        binding.civOwnedStation.setViewClickListener(view -> mPresenter.openOwnedStation());

        // The current nickname is passed as the dialog title with no prefilled content, and
        // InputCheckRule(1,11) matches the 1 to 11 character limit shown in the hint.
        binding.civName.setViewClickListener(view -> showFloatingEditor(binding.civName.getText(),"个人昵称限1-11个字",null,new InputCheckRule(1,11)));

        binding.civBindId.setViewClickListener(view -> mPresenter.bindSfId());

        // The presenter's onInit does nothing, because the profile is loaded from its onStart.
        mPresenter.onInit();
    }
}
