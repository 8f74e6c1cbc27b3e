/*
 * Drives an employee detail screen. On entry it takes the employee from the launching intent and
 * fetches the full detail, which the model keeps; every later step reads it through
 * getModel().getDetail(). A nickname edit reaches the model only when the employee has no real
 * name and the input is non-empty and differs from the stored nickname; permission edits go
 * straight to the model. A successful save, and also a failed permission save, runs loadDetail
 * again so the view shows the server's state. Leaving with a changed nickname raises a prompt:
 * confirm saves and then finishes, cancel finishes directly.
 */
package com.sf.business.module.personalCenter.myTeam.MyTeamDetail;

import android.content.Intent;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sf.api.bean.estation.EmployeeDetailInfoBean;
import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;

public class MyTeamDetailPresenter2 extends MyTeamDetailPresenter {

    @Override
    protected MyTeamDetailModel initModel() {
        // A new model per presenter; it holds the loaded detail that every method below reads.
        return new MyTeamDetailModel();
    }

    @Override
    void handleIntent(Intent intent) {
        // 刷新数据
        EmployeeInfoBean oldData = (EmployeeInfoBean) intent.getSerializableExtra("intoData");
        // Only employeeId is taken from the passed bean; the rest comes from loadDetail. The
        // intent must carry an EmployeeInfoBean under "intoData", or oldData is null and the field
        // access throws a NullPointerException.
        loadDetail(oldData.employeeId);
    }

    /**
     * True only after a detail has loaded and its realName is non-empty. While it holds, both the
     * nickname save and the leave prompt below skip.
     */
    public boolean hasRealName() {
        return getModel().getDetail() != null && !TextUtils.isEmpty(getModel().getDetail().realName);
    }

    @Override
    public void saveNickName(String newName, CallBackFunction callBackFunction) {
        // With a real name nothing is saved, but the callback still gets "true", so a caller
        // waiting on it, such as the confirm path that finishes the screen, is released.
        if (hasRealName() == true) {
            if (callBackFunction != null) {
                callBackFunction.onCallBack("true");
            }
            return;
        }
        // Skips an empty name or one equal to the loaded nickname. With no detail loaded the
        // equality check is bypassed, so a non-empty name falls through to the null-detail check
        // below.
        if (hasRealName() == false && // 输入为空或与原昵称相同时无需保存
                  (TextUtils.isEmpty(newName)
                          || (getModel().getDetail() != null && newName.equals(getModel().getDetail().nickName)))) {
            if (callBackFunction != null) {
                callBackFunction.onCallBack("true");
            }
            return;
        }
        // Reached only with a non-empty, changed name; without a loaded detail there is no
        // employeeId to send, so it shows a toast and still answers the callback.
        if (getModel().getDetail() == null) {
            getView().showToastMessage("employeeId不能为空,请退出后重试");
            if (callBackFunction != null) {
                callBackFunction.onCallBack("true");
            }
            return;
        }
        // Both outcomes call back with "true", so the callback reports that the save finished, not
        // that it succeeded.
        getModel().updateNickName(getModel().getDetail().employeeId, newName,
                  new ExecuteObserver<Boolean>() {
                      @Override
                      protected void onSuccess(Boolean result) throws Exception {
                          if (callBackFunction != null) {
                              callBackFunction.onCallBack("true");
                          }
                          // 保存成功后，重新加载详情
                          loadDetail(getModel().getDetail().employeeId);
                      }

                      @Override
                      protected void onFail(int errCode, String errMsg) throws Exception {
                          if (callBackFunction != null) {
                              callBackFunction.onCallBack("true");
                          }
                      }
                  });
    }

    /**
     * 修改权限
     */
    @Override
    public void updatePermission(EmployeeDetailInfoBean.EmployeePermission ep,
              EmployeeDetailInfoBean.PermissionItem clickItem) {
        // A permission group with no items is ignored; a null group is not filtered here and is
        // passed on to the model.
        if (ep != null && CollectionUtils.isEmptyCollection(ep.items)) {
            return;
        }
        // Without a loaded detail there is no employeeId to send.
        if (getModel().getDetail() == null) {
            getView().showToastMessage("employeeId不能为空,请退出后重试");
            return;
        }
        getModel().updatePermissions(getModel().getDetail().employeeId, ep, clickItem,
                  new ExecuteObserver<Boolean>() {
                      @Override
                      protected void onSuccess(Boolean result) throws Exception {
                          // 保存成功后，重新加载详情
                          loadDetail(getModel().getDetail().employeeId);
                      }

                      @Override
                      protected void onFail(int errCode, String errMsg) throws Exception {
                          // After showing the error it reloads, so the view is redrawn from the
                          // server's state rather than from the change that failed.
                          getView().showToastMessage(errMsg);
                          loadDetail(getModel().getDetail().employeeId);
                      }
                  });
    }

    @Override
    public void goBack() {
        // Prompts only when there is no real name, a detail is loaded, and the field text is
        // non-empty and differs from the loaded nickname. This check uses the untrimmed text,
        // while the confirm path saves trimmed text. With nickname "abc" and field "abc ", the
        // prompt shows, but the save then sees an equal name and finishes without a request.
        if (hasRealName() != true && getModel().getDetail() != null && // 输入不为空且与原昵称不同时提示是否保存
                ((!TextUtils.isEmpty(getView().getNameItem().getText().toString())
                          && !getView().getNameItem().getText().toString().equals(getModel().getDetail().nickName)))) {
            // Tagged "保存"; onDialogCancel and onDialogConfirm below act only on that tag.
            getView().showPromptDialog("提示",
                      "请确认是否保存当前信息?",
                      "确认", R.color.auto_sky_blue, "取消", R.color.auto_enable_text, "保存", null);
            return;
        }
        getView().onFinish();
    }

    @Override
    public void onDialogCancel(String methodName, Object result) {
        // The base handling runs for every dialog; only a cancel of the save prompt finishes here,
        // discarding the edited name.
        super.onDialogCancel(methodName, result);
        if ("保存".equals(methodName)) {
            getView().onFinish();
        }
    }

    @Override
    public void onDialogConfirm(String methodName, Object result) {
        super.onDialogConfirm(methodName, result);
        if ("保存".equals(methodName)) {
            // Trimmed here; saveNickName checks and sends this trimmed name.
            final String newNickName = getView().getNameItem().getText().toString().trim();
            // saveNickName answers this callback on every path: skip, missing detail, success and
            // failure. The screen therefore always finishes after confirm.
            saveNickName(newNickName, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    getView().onFinish();
                }
            });
        }

    }

    /**
     * Shared refresh. The model stores the fetched detail, and on success the view is given that
     * stored object; a failure shows an error dialog instead.
     */
    private void loadDetail(long employeeId) {
        // 加载详情
        getModel().loadDetail(employeeId,
                  new ExecuteObserver<Boolean>() {
                      @Override
                      protected void onSuccess(Boolean result) throws Exception {
                          getView().showDetail(getModel().getDetail());
                      }

                      @Override
                      protected void onFail(int errCode, String errMsg) throws Exception {
                          getView().showErrorDialog(errMsg);
                      }
                  });
    }
}
