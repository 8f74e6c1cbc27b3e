/*
 * Reloads the user's templates on start, on pull-down, after a delete, and when a
 * "refresh_diy_notice_list" bus event arrives, each time fetching the whole list through the
 * model. A delete goes through a prompt dialog that is tagged with a code string and carries the
 * template code. onDialogConfirm checks that tag before it calls the model.
 */
package com.sf.business.module.notice.template.fragment.diyFragment;

import android.os.Bundle;

import com.sf.api.bean.notice.NoticeDiyDetailBean;
import com.sf.api.bean.notice.NoticeDiyTemplateBean;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.shared.KeyValueBox;

import java.util.List;

public class NoticeTemPlateDiyPresenterImpl extends NoticeTemPlateDiyPresenter {
    @Override
    void loadArguments(Bundle arguments) {
        getView().showTemplates(getModel().getTemplates());
        // Registered here so that onRxEvent below receives the refresh event.
        registerRxBus();
        getView().startRefreshing();
    }

    @Override
    public void showDeleteDialog(int position, int flag, NoticeDiyDetailBean data) {
        // The tag string must match the one checked in onDialogConfirm, and data.code becomes the
        // dialog data that is cast back to String there.
        getView().showPromptDialog("温馨提示", "是否删除此通知模板？", "确定", "删除模板", data.code);
    }

    @Override
    public void refreshTemplates() {
        loadTemplates();
    }

    private void loadTemplates() {
        getModel().requestTemplates(new ExecuteObserver<List<NoticeDiyTemplateBean>>() {
            @Override
            protected void onSuccess(List<NoticeDiyTemplateBean> data) throws Exception {
                getView().stopRefresh();
                getView().notifyListUpdated();
                // data is either the model's list after a non-empty load or a new empty list, so
                // the empty layout shows exactly when no templates came back.
                getView().showEmpty(CollectionUtils.isEmptyCollection(data));
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
                getView().stopRefresh();
            }
        });
    }

    @Override
    public void onDialogConfirm(String code, Object data) {
        super.onDialogConfirm(code, data);
        if ("删除模板".equals(code)) {
            // The loading indicator is dismissed on both outcomes; on success the list reloads so
            // the deleted item disappears.
            getView().showLoading("");
            getModel().deleteTemplate(((String)data), new ExecuteObserver<Boolean>() {
                @Override
                protected void onFail(int errCode, String errMsg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(errMsg);
                }

                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage("删除成功");
                    refreshTemplates();
                }
            });
        }
    }

    @Override
    protected void onRxEvent(KeyValueBox rxEvent) {
        super.onRxEvent(rxEvent);
        if ("refresh_diy_notice_list".equals(rxEvent.key)) {
            refreshTemplates();
        }
    }

    @Override
    protected NoticeTemPlateDiyModel initModel() {
        return new NoticeTemPlateDiyModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the presenter starts, the list refreshes again through the view's refresh
        // indicator.
        getView().startRefreshing();
    }
}
