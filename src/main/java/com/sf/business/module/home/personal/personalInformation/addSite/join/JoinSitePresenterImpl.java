/*
 * Joins a station in two steps. Submit looks up the station and shows a confirm dialog that
 * carries the code; confirming that dialog under key "加入驿站" performs the join, then opens the home
 * screen and closes this one. A failed lookup or join shows the server message in an error dialog.
 */
package com.sf.business.module.home.personal.personalInformation.addSite.join;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.estation.SiteInfo;
import com.sf.business.module.home.HomeActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

public class JoinSitePresenterImpl extends JoinSitePresenter {

    @Override
    void handleIntent(Intent intent) {
    }

    @Override
    void onInputChanged(String text) {
        // Empty text disables the submit button, and any non-empty trimmed text enables it.
        boolean enable = !TextUtils.isEmpty(text);
        getView().setSubmitEnabled(enable);
    }

    @Override
    void onSubmit(String authCode) {
        getView().showLoading("搜索中..");
        getModel().querySite(authCode, new ExecuteObserver<SiteInfo>() {
            @Override
            protected void onSuccess(SiteInfo data) throws Exception {
                getView().dismissLoading();
                // Loading is already dismissed at this point, so a null station ends the flow with
                // no message.
                if (data==null){
                    return;
                }
                // The code is passed as the dialog's data and the same string "加入驿站" is used as
                // the key, so onDialogConfirm gets the code back as data under that key.
                getView().showPromptDialog("加入驿站",
                        data.stationName+"\n地址："+data.province+data.city+data.county+data.address,
                        "立即加入",R.color.auto_blue_006BE5,
                        "取消",R.color.auto_gray_4A4A4A,
                        "加入驿站",authCode,false);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(message);
            }
        });
    }

    @Override
    protected JoinSiteModel initModel() {
        return new JoinSiteModel();
    }

    @Override
    public void onDialogConfirm(String key, Object data) {
        // super runs first, and only the join key is handled here.
        super.onDialogConfirm(key, data);
        if (TextUtils.equals(key,"加入驿站")){
            // The cast relies on data being the code string that onSubmit placed in the dialog.
            getModel().joinSite((String) data, new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean data) throws Exception {
                    getView().dismissLoading();
                    // Home is started before this screen finishes.
                    HomeActivity.startActivity(getView().getViewContext(),false,true);
                    getView().onFinish();
                }

                @Override
                protected void onFail(int code, String message) throws Exception {
                    getView().dismissLoading();
                    getView().showErrorDialog(message);
                }
            });
        }
    }
}
