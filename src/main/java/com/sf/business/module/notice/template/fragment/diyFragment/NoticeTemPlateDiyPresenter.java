/*
 * Declares what the personal template fragment calls: the first load, a delete confirmation for
 * one item, and a refresh.
 */
package com.sf.business.module.notice.template.fragment.diyFragment;

import android.os.Bundle;

import com.sf.api.bean.notice.NoticeDiyDetailBean;
import com.sf.frame.base.BasePresenter;

public abstract class NoticeTemPlateDiyPresenter extends BasePresenter<NoticeTemPlateDiyView, NoticeTemPlateDiyModel> {
    abstract void loadArguments(Bundle arguments);

    public abstract void showDeleteDialog(final int position, int flag, NoticeDiyDetailBean data);

    abstract void refreshTemplates();
}
