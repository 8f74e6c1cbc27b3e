/*
 * Contract for the template list presenter: the activity calls initData once, then refresh and
 * loadMore from gestures.
 */
package com.sf.business.module.notice.template;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class NoticeTemplatePresenter extends BasePresenter<NoticeTemplateView, NoticeTemplateModel> {
    abstract void initData(Intent intent);

    /** 加载更多 */
    abstract void loadMore();

    /** 下拉刷新 */
    abstract void refresh();
}
