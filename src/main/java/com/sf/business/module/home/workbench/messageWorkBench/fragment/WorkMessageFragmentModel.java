/*
 * Network layer for the message list: it loads paged messages and the unread count for a category.
 * The category comes from an integer intoType, where 1 to 5 map to fixed names and any other value
 * sends a null category. loadList gathers results in the shared messages list, clearing it on page
 * 1 and appending later pages. Its callback receives an empty list, so callers read the entries
 * through getMessages(). The read-status filter comes from a stored setting.
 */
package com.sf.business.module.home.workbench.messageWorkBench.fragment;

import com.sf.api.bean.beacon.CarouseMsgBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.WorkMessageEntity;
import com.sf.business.module.data.WorkMessageUnreadEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.shared.KvSettings;

import java.util.ArrayList;
import java.util.List;

public class WorkMessageFragmentModel extends TaskExecutor {

    /**
     * The same list instance lasts for the model's lifetime and is returned by reference, so an
     * adapter bound to it sees each update after a notify.
     */
    private List<WorkMessageEntity> messages = new ArrayList<>();
    public List<WorkMessageEntity> getMessages() {
        return messages;
    }

    /**
     * 加载工作消息列表
     * @param page 页码
     */
    public void loadList(int page, int intoType, ExecuteObserver<List<WorkMessageEntity>> callback) {
        CarouseMsgBean.ListBody body = new CarouseMsgBean.ListBody();
        String query;
        switch (intoType) {
            case 1:
                query = "important_announcement";   // 重要公告
                break;
            case 2:
                query = "system_notice";      // 系统通知
                break;
            case 3:
                query = "fund_settlement";   // 资金结算
                break;
            case 4:
                query = "waybill_notice";     // 运单通知
                break;
            case 5:
                query = "complaint_notice"; // 投诉申报
                break;
            default:
                query = null;
                break;
        }
        body.pageNumber = page;
        // 50 items are requested per page.
        body.pageSize = 50;
        body.category = query;
        // If the switch was never saved it defaults to true, so the request asks for "unread"
        // messages.
        boolean isUnread = KvSettings.getInstance().getBoolean(null, KvSettings.getMsgUnreadSwitchKey(), true);
        body.readStatus = isUnread ? "unread" : "read";
        execute(ApiManager.getInstance().getEBeaconApi().getMessagesByCategory(body).map(listResultBaseResultBean -> {
            // A null data object is treated as a failure, the same as a code other than "200".
            if (!"200".equals(listResultBaseResultBean.code) || listResultBaseResultBean.data == null) {
                throw new ExecuteException(listResultBaseResultBean.code, listResultBaseResultBean.msg);
            }
            // For example, page 1 returning 50 items and then page 2 returning 20 leaves 70
            // entries in messages.
            if (page == 1) {
                messages.clear();
            }
            // The value sent to the callback is always this new empty list; the loaded entries are
            // only in messages.
            List<WorkMessageEntity> testValue = new ArrayList<>();
            if (!CollectionUtils.isEmptyCollection(listResultBaseResultBean.data.list)) {
                messages.addAll(listResultBaseResultBean.data.list);
            }
            return testValue;
        }), callback);
    }

    /**
     * 获取未读的消息数量
     */
    void loadUnreadCount(int intoType, ExecuteObserver<WorkMessageUnreadEntity> observer) {
        CarouseMsgBean.CountBody body = new CarouseMsgBean.CountBody();
        String query;
        switch (intoType) {
            case 1:
                query = "important_announcement";   // 重要公告
                break;
            case 2:
                query = "system_notice";      // 系统通知
                break;
            case 3:
                query = "fund_settlement";   // 资金结算
                break;
            case 4:
                query = "waybill_notice";     // 运单通知
                break;
            case 5:
                query = "complaint_notice";     // 投诉申报
                break;
            default:
                query = null;
                break;
        }
        body.category = query;
        execute(ApiManager.getInstance().getEBeaconApi().getUnreadCount(body).map(integerBaseResultBean -> {
            if (!"200".equals(integerBaseResultBean.code)) {
                // Failures here carry error code 0 instead of the server's code.
                throw new ExecuteException(0, integerBaseResultBean.msg);
            }
            WorkMessageUnreadEntity entity = new WorkMessageUnreadEntity();
            // The response data is the count itself and is stored as unReadNum.
            entity.unReadNum = integerBaseResultBean.data;
            return entity;
        }), observer);
    }
}
