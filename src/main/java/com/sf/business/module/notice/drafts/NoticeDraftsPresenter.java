/*
 * Declares the actions the drafts screen asks of its presenter, bound to NoticeDraftsView and
 * NoticeDraftsModel.
 */
package com.sf.business.module.notice.drafts;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeDraftsBean;
import com.sf.frame.base.BasePresenter;

/**
 * Most methods are package-private, so only classes in this package can call them;
 * sendSelectedDrafts is public.
 */
public abstract class NoticeDraftsPresenter extends BasePresenter<NoticeDraftsView, NoticeDraftsModel> {
    /**
     * 获取草稿箱列表
     */
    abstract void loadData(Intent intentData);

    /**
     * 加载更多
     */
    abstract void loadMore();

    /**
     * 刷新
     */
    abstract void refresh();

    /**
     * 选择、取消所有数据
     */
    abstract void toggleSelectAll(String type);

    /**
     * 列表条目点击
     */
    abstract void onItemClicked(int position, int viewId, NoticeDraftsBean data);

    /**
     * 发送选中的草稿
     */
    public abstract void sendSelectedDrafts();
}
