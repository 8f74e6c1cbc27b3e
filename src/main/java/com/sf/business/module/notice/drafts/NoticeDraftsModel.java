/*
 * Holds the draft list shared with the presenter and the adapter, tracks each draft's selected
 * flag, and wraps the drafts API calls for paged fetching and batch sending. Fetch results pass
 * through markSelected before they are returned. This keeps selection across a refresh by matching
 * delayRecordId, and applies an earlier select-all to later pages. Both API calls turn any
 * response code other than "200" into an ExecuteException carrying the server message.
 * removeDrafts trims sent drafts from the shared list in place.
 */
package com.sf.business.module.notice.drafts;

import com.sf.api.bean.notice.NoticeDraftsBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class NoticeDraftsModel extends TaskExecutor {
    /**
     * 草稿箱列表数据
     */
    private List<NoticeDraftsBean> drafts = new Vector<>();

    /**
     * 获取当前的选择操作事件
     */
    public String selectAction = "取消所有选中数据";

    /**
     * 获取当前的列表数据
     */
    public List<NoticeDraftsBean> getDrafts() {
        return drafts;
    }

    /**
     * 获取选中的数据列表
     */
    public List<NoticeDraftsBean> getSelectedDrafts() {
        // Returns null when the list is empty; otherwise it returns a fresh list, which may itself
        // be empty. Each call builds a new list.
        List<NoticeDraftsBean> selectedData = null;
        if (!CollectionUtils.isEmptyCollection(drafts)) {
            selectedData = new ArrayList<NoticeDraftsBean>();
            for (NoticeDraftsBean item : drafts) {
                if (item.selected) {
                    selectedData.add(item);
                }
            }
        }
        return selectedData;
    }

    /**
     * 设置所有数据是否选中
     */
    public void setAllSelected(boolean isSelected) {
        if (!CollectionUtils.isEmptyCollection(drafts)) {
            for (NoticeDraftsBean item : drafts) {
                item.selected = isSelected;
            }
        }
    }

    /**
     * 批量发送草稿箱里面的数据
     */
    public void batchSendDrafts(List<NoticeDraftsBean> selectedDrafts, ExecuteObserver<Boolean> execute) {
        // Each selected draft becomes one command with delayType send_now, carrying its record id
        // and planned send time.
        NoticeDraftsBean.BatchQuestList request = new NoticeDraftsBean.BatchQuestList();
        ArrayList<NoticeDraftsBean.BatchQuest> batchList = new ArrayList<>();
        for (NoticeDraftsBean draft : selectedDrafts) {
            NoticeDraftsBean.BatchQuest quest = new NoticeDraftsBean.BatchQuest();
            quest.delayType = "send_now";
            quest.delayRecordId = draft.delayRecordId;
            quest.planSendTime = draft.planSendTime;
            batchList.add(quest);
        }
        request.cmdList = batchList;
        execute(ApiManager.getInstance().getENoticeApi().batchUpdateDrafts(request).map(response -> {
            if (!"200".equals(response.code)) {
                throw new ExecuteException(-10001, response.msg);
            }
            return true;
        }), execute);
    }

    /**
     * 分页获取草稿箱里面的数据
     */
    public void fetchDrafts(int page, int pageSize, ExecuteObserver<List<NoticeDraftsBean>> execute) {
        NoticeDraftsBean.Request request = new NoticeDraftsBean.Request();
        request.pageNumber = page;
        request.pageSize = pageSize;
        execute(ApiManager.getInstance().getENoticeApi().getNoticeDrafts(request).map(draftsResult -> {
            if (!"200".equals(draftsResult.code)) {
                throw new ExecuteException(-10001, draftsResult.msg);
            }
            // A missing data block or list yields an empty list rather than null, so callers can
            // read its size.
            if (draftsResult.data != null && draftsResult.data.list != null) {
                // 选中数据标记处理
                markSelected(page, draftsResult.data.list);
                return draftsResult.data.list;
            }
            return new ArrayList<>();
        }), execute);
    }

    /**
     * 选中数据处理
     */
    public void markSelected(int page, List<NoticeDraftsBean> drafts) {
        // On page 1 the shared list still holds the previous results, because the presenter clears
        // it only after this mapping returns. Selected ids are copied onto the fresh page.
        // Example: A and C were selected and the reload returns A, B and C, so A and C come back
        // selected.
        if (page == 1) {
            if (!CollectionUtils.isEmptyCollection(getSelectedDrafts())) {
                List<NoticeDraftsBean> cacheList = getSelectedDrafts();
                for (NoticeDraftsBean item1 : drafts) {
                    for (NoticeDraftsBean item2 : cacheList) {
                        // Drafts without a delayRecordId never match.
                        if (item2.delayRecordId != null && item2.delayRecordId.equals(item1.delayRecordId)) {
                            item1.selected = true;
                        }
                    }
                }
            }
        } else {
            // Later pages only follow the select-all action. After select all, a newly loaded page
            // of 50 arrives fully selected, so the selected count keeps equal to the total.
            if ("选择所有数据".equals(selectAction)) {
                for (NoticeDraftsBean item1 : drafts) {
                    item1.selected = true;
                }
            }
        }
    }

    /**
     * 删除草稿
     */
    public void removeDrafts(List<NoticeDraftsBean> selectedDrafts) {
        // Matches by delayRecordId rather than identity, and removes through the iterator so the
        // shared list can change while it is walked.
        if (!CollectionUtils.isEmptyCollection(getDrafts()) && !CollectionUtils.isEmptyCollection(selectedDrafts)) {
            Iterator<NoticeDraftsBean> iterator = getDrafts().iterator();
            while (iterator.hasNext()) {
                NoticeDraftsBean item1 = iterator.next();
                for (NoticeDraftsBean item2 : selectedDrafts) {
                    if (item2.delayRecordId != null && item2.delayRecordId.equals(item1.delayRecordId)) {
                        iterator.remove();
                    }
                }
            }
        }
        if (!CollectionUtils.isEmptyCollection(getSelectedDrafts())) {
            getSelectedDrafts().clear();
        }
    }
}
