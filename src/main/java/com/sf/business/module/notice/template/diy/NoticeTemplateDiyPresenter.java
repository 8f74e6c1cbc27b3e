/*
 * Contract for the custom template editor: initData once with the activity's intent, onTagSelected
 * for tag clicks, and submit for the confirm button.
 */
package com.sf.business.module.notice.template.diy;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class NoticeTemplateDiyPresenter extends BasePresenter<NoticeTemplateDiyView, NoticeTemplateDiyModel> {
    public abstract void submit();

    public abstract void initData(Intent intent);

    public abstract void onTagSelected(int position, String tagName);
}
