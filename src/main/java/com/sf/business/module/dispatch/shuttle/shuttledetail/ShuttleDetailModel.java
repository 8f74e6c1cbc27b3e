/*
 * Keeps the bag list for a shuttle task and fetches bags and per-bag bills from the backend.
 * loadBagList replaces the held list with the server's bags. loadBillsOfBag attaches a bag's bills
 * to the matching held entries and marks them selected, so the adapter sees the change on its next
 * refresh. updateBagSelection copies a selected flag onto held entries by bag code. A response
 * with success false becomes error 0 with the server message.
 */
package com.sf.business.module.dispatch.shuttle.shuttledetail;

import com.sf.api.bean.shuttle.ShuttleTaskDetailBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ShuttleDetailModel extends TaskExecutor {
    /**
     * Starts empty and is replaced, not filled, by loadBagList; getBagList returns this same
     * instance, so callers see edits made in place.
     */
    private List<ShuttleTaskDetailBean> bagList = new ArrayList<>();

    public void loadBillsOfBag(String bagCode, ExecuteObserver<List<ShuttleTaskDetailBean.ShuttleBillBean>> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().listShuttleBills(bagCode)
                .map(response -> {
                    if (!response.success) {
                        throw new ExecuteException(0, response.msg);
                    }

                    // An empty or null bill list returns an empty list without touching bagList,
                    // so the bag is not marked selected.
                    if (!CollectionUtils.isEmptyCollection(response.data)) {
                        //1.同步给list中对应数据项。
                        //2.同步数据项的选中状态
                        if (!CollectionUtils.isEmptyCollection(bagList)) {
                            for (int i = 0; i < bagList.size(); i++) {
                                ShuttleTaskDetailBean bag = bagList.get(i);
                                // Every entry with a matching bag code is updated, not only the
                                // first; entries with a null code never match.
                                if (bag.bagCode != null && bag.bagCode.equals(bagCode)) {
                                    //将选中状态同步
                                    bag.selected = true;

                                    bag.mData = (ArrayList<ShuttleTaskDetailBean.ShuttleBillBean>) response.data;

                                    //更新bagList中对应的数据项
                                    bagList.set(i, bag);
                                }
                            }
                        }
                    } else {
                        return new ArrayList<>();
                    }

                    return response.data;
                }), observer);
    }

    public void loadBagList(String taskCode, ExecuteObserver<List<ShuttleTaskDetailBean>> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi()
                .getShuttleTaskDetail(taskCode)
                .map(response -> {
                    if (!response.success) {
                        throw new ExecuteException(0, response.msg);
                    }

                    if (!CollectionUtils.isEmptyCollection(response.data)) {
                        bagList = response.data;
                    } else {
                        // An empty response keeps the previous bagList and gives the observer an
                        // empty list.
                        return new ArrayList<>();
                    }
                    return bagList;
                }), observer);
    }

    public List<ShuttleTaskDetailBean> getBagList() {
        return bagList;
    }

    public void updateBagSelection(ShuttleTaskDetailBean bag) {
        if (!CollectionUtils.isEmptyCollection(bagList)) {
            for (int i = 0; i < bagList.size(); i++) {
                ShuttleTaskDetailBean oldBag = bagList.get(i);
                // The match is by bag code, so the caller may pass a different object from the
                // held one; a held entry with a null code never matches.
                if (oldBag.bagCode != null && oldBag.bagCode.equals(bag.bagCode)) {
                    oldBag.selected = bag.selected;
                    bagList.set(i, oldBag);
                }
            }
        }
    }
}
