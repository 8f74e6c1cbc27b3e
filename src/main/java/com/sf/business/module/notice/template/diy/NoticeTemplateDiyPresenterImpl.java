/*
 * Drives the create/edit screen. initData reads the optional detail bean and loads the tags. When
 * they arrive, the editor and tag row get them, and if the bean has a code, the saved content,
 * title and counter are filled in and edit mode is set. submit checks the title and content, then
 * calls update or create. On success it publishes "refresh_diy_notice_list" on RxBus and closes
 * the screen.
 */
package com.sf.business.module.notice.template.diy;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeDiyDetailBean;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.KeyValueBox;
import app.shared.RxBus;
import app.util2.StringUtil2;

public class NoticeTemplateDiyPresenterImpl extends NoticeTemplateDiyPresenter {

    /**
     * Becomes true only after the tags load and the bean has a non-empty code. submit uses it to
     * choose update over create.
     */
    private boolean editMode = false;
    /**
     * Null when the screen was opened without a bean.
     */
    private NoticeDiyDetailBean detailBean = null;

    @Override
    public void onStart() {
        super.onStart();
    }

    private void loadDetail() {
        getModel().loadTags(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String desc) throws Exception {
                getView().showErrorDialog(desc);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // 加载到标签后初始化标签内容
                getView().getTagEditText().setAutoAddTag(getModel().getTags());

                getView().showTags(getModel().getTags());

                // 编辑模式需要加载已经保存的内容
                if (null != detailBean && !TextUtils.isEmpty(detailBean.code)) {
                    getView().getTagEditText().appendText(detailBean.originalContent);
                    getView().setTitleText(StringUtil2.nullToEmpty(detailBean.title));
                    getView().setToolbarTitle("编辑自定义模板");
                    // Replaces the counter with the saved estimate, for example 58 gives "58/135".
                    getView().setWordCountText(String.format("%s/%s", detailBean.estimateWords, 135));

                    editMode = true;
                }
            }
        });
    }

    @Override
    public void submit() {
        // Both checks run before any request. An empty title or empty editor content shows a toast
        // and sends nothing.
        if (TextUtils.isEmpty(getView().getTitleText())) {
            getView().showToastMessage("请填写通知模板标题");
            return;
        }
        String content = getView().getTagEditText().getMyUpdateContent();
        if (TextUtils.isEmpty(content)) {
            getView().showToastMessage("请填写短信模板内容");
            return;
        }

        if (editMode) {
            // The loading dialog opens before the request and is closed in both callbacks.
            getView().showLoading("");
            getModel().updateTemplate(content, getView().getTitleText(), detailBean.code, new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage("修改成功");
                    // Published before the screen closes, so other screens listening for this key
                    // can reload their lists.
                    RxBus.getInstance().publish(new KeyValueBox("refresh_diy_notice_list"));
                    getView().onFinish();
                }

                @Override
                protected void onFail(int code, String desc) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(desc);
                }
            });
        } else {
            getView().showLoading("");
            getModel().createTemplate(content, getView().getTitleText(), new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage("提交成功");
                    RxBus.getInstance().publish(new KeyValueBox("refresh_diy_notice_list"));
                    getView().onFinish();
                }

                @Override
                protected void onFail(int code, String desc) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(desc);
                }
            });
        }
    }

    @Override
    public void initData(Intent intent) {
        // May be null when the extra is absent; loadDetail then shows a blank editor.
        detailBean = (NoticeDiyDetailBean) intent.getSerializableExtra("intoData");
        loadDetail();
    }

    @Override
    protected NoticeTemplateDiyModel initModel() {
        return new NoticeTemplateDiyModel();
    }

    @Override
    public void onTagSelected(int position, String tagName) {
        // position indexes the model's tag list, the same list the adapter shows.
        getView().getTagEditText().addTag(getModel().getTags().get(position));
    }

}
