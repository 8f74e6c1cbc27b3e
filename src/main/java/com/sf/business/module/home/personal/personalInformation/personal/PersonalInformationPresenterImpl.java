/*
 * Drives the personal information screen. It reloads the profile on every start, then uses the
 * model's cached profile to decide each row's action. Bind taps go through a real-name prompt when
 * the loaded profile has no real name. Confirming that prompt comes back through onDialogConfirm
 * and opens verification.
 */
package com.sf.business.module.home.personal.personalInformation.personal;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.euc.UserInfoBean;
import com.sf.business.module.home.personal.personalInformation.personal.ownedStation.OwnedStationActivity;
import com.sf.business.module.home.personal.personalInformation.verified.bindid.BindSFIdActivity;
import com.sf.business.module.home.personal.personalInformation.verified.personalnew.PersonalVerifiedNewActivity;
import com.sf.business.utils.floatingeditor.FloatEditorInputDialog;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util.ActivityRouter;

public class PersonalInformationPresenterImpl extends PersonalInformationPresenter{

    @Override
    public void onDialogCancel(String title, Object tag) {
        super.onDialogCancel(title, tag);
    }

    @Override
    public void onDialogConfirm(String title, Object tag) {
        // The title matches the string passed to showPromptDialog in bindSfId, so only confirming
        // that prompt opens verification.
        super.onDialogConfirm(title, tag);
        if("实名认证".equals(title)) {
            openVerifiedActivity();
        }
    }

    @Override
    protected PersonalInformationModel initModel() {
        return new PersonalInformationModel();
    }

    @Override
    void onInit() {
    }

    @Override
    public void onStart() {
        super.onStart();
        loadUserInfo();
    }

    private void loadUserInfo(){
        getView().showLoading("加载数据...");
        getModel().loadUserInfo(new ExecuteObserver<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean userInfo) throws Exception {
                getView().dismissLoading();
                // A null profile only clears the loading indicator and leaves the rows as they
                // were.
                if(userInfo != null) {
                    getView().showUserInfo(userInfo);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().showErrorDialog(errorMessage);
                getView().dismissLoading();
            }
        });
    }

    @Override
    void openVerifiedActivity() {
        UserInfoBean userInfo = getModel().getUserInfo();
        Intent intent = new Intent(getView().getViewContext(), PersonalVerifiedNewActivity.class);
        // Without a cached profile the verification screen opens with no realName extra.
        if(userInfo != null) {
            intent.putExtra("realName", userInfo.realName);
        }
        getView().intoActivity(intent);
    }

    @Override
    void openOwnedStation(){
        UserInfoBean userInfo = getModel().getUserInfo();
        if(userInfo != null) {
            Intent intent = new Intent(getView().getViewContext(), OwnedStationActivity.class);
            // For example, employeeTypeCode "admin" sends "1" and any other value sends "2";
            // OwnedStationPresenterImpl refuses to let role "1" leave the station.
            intent.putExtra("intoData", "admin".equals(userInfo.employeeTypeCode) ? "1" : "2");
            intent.putExtra("intoData2", userInfo.stationName);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        } else {
            getView().showToastMessage("数据获取失败请重试");
            loadUserInfo();
        }
    }





    @Override
    void updateNickName(String content,FloatEditorInputDialog dialog) {
        // On failure the dialog stays open behind the error. In both cases the cached profile
        // still holds the old nickname until the next load.
        getModel().updateNickName(content,new ExecuteObserver<Boolean>(){
            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().showErrorDialog(errorMessage);
            }

            @Override
            protected void onSuccess(Boolean o) throws Exception {
                getView().showToastMessage("修改成功");
                dialog.dismiss();
            }
        });
    }

    @Override
    void bindSfId() {
        UserInfoBean userInfo = getModel().getUserInfo();
        // A profile that has not loaded skips the prompt and goes straight to the bind screen.
        if(userInfo != null && TextUtils.isEmpty(userInfo.realName)) {
            getView().showPromptDialog(
                    "提示","绑定速通工号需要先完善实名认证信息",null,
                    -1,"去认证", R.color.auto_sky_blue,
                    "实名认证", null,false);

        } else {
            BindSFIdActivity.startActivity(getView().getViewContext());
        }
    }

}
