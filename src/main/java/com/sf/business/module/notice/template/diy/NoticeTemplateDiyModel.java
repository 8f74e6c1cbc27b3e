/*
 * Wraps three notice API calls for custom templates: load the insertable tags into a list the
 * model owns, create a template, and update one by its code. Each maps the reply so that a code
 * other than "200" throws ExecuteException and success becomes true, and the result goes to the
 * given observer.
 */
package com.sf.business.module.notice.template.diy;

import com.sf.api.bean.notice.NoticeDiyTemplateBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeTemplateDiyModel extends TaskExecutor {

    /**
     * Owned here and refilled in place, so the editor, the adapter and the presenter's position
     * lookup all read this one list.
     */
    private List<SpecialTagEntity> tags = new ArrayList<>();

    public List<SpecialTagEntity> getTags() {
        return tags;
    }

    /** 查询标签列表 */
    public void loadTags(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getENoticeApi().getSpecialTags()
                .map(baseResultBean -> {
                    if (!"200".equals(baseResultBean.code)) {
                        throw new ExecuteException(baseResultBean.code, baseResultBean.msg);
                    }
                    // Cleared only after a "200" reply, so a failed load leaves the earlier tags
                    // as they were.
                    tags.clear();
                    if (!CollectionUtils.isEmptyCollection(baseResultBean.data)) {
                        for (SpecialTagEntity.TagBody tagBody : baseResultBean.data) {
                            // Each tag keeps the server's label, code and words, plus a fixed text
                            // color and background drawable.
                            tags.add(new SpecialTagEntity(tagBody.label, tagBody.code, tagBody.words,
                                    R.color.home_text_normal_color, R.drawable.shape_orange_stroke_new_bg));
                        }
                    }

                    return true;
                }), observer);
    }

    /** 创建模板 */
    public void createTemplate(String content, String title, ExecuteObserver<Boolean> observer) {
        NoticeDiyTemplateBean.CreateRequest request = new NoticeDiyTemplateBean.CreateRequest();
        request.templateContent = content;
        request.templateTitle = title;
        execute(ApiManager.getInstance().getEBeaconApi().createNoticeTemplate(request)
                .map(result -> {
                    if (!"200".equals(result.code)) {
                        throw new ExecuteException(result.code, result.msg);
                    }

                    return true;
                }), observer);
    }

    /** 修改模板 */
    public void updateTemplate(String content, String title, String templateCode,
                               ExecuteObserver<Boolean> observer) {
        NoticeDiyTemplateBean.UpdateRequest request = new NoticeDiyTemplateBean.UpdateRequest();
        request.templateContent = content;
        request.templateTitle = title;
        // templateCode picks the template to overwrite; the presenter passes the detail bean's
        // code.
        request.templateCode = templateCode;

        execute(ApiManager.getInstance().getEBeaconApi().updateNoticeTemplate(request)
                .map(baseResultBean -> {
                    if (!"200".equals(baseResultBean.code)) {
                        throw new ExecuteException(baseResultBean.code, baseResultBean.msg);
                    }

                    return true;
                }), observer);
    }
}
