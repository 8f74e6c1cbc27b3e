/*
 * Holds the bags of one handover, counts them for the title and confirm text, keeps selection
 * flags in sync, and builds and sends the handover request. The presenter stores the intent's bag
 * list here with setBags and reads the counts. It then calls submitBags, which runs the request
 * through the inherited execute and reports a Boolean to the observer.
 */
package com.sf.business.module.dispatch.shuttle.waitshuttlelist;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.shuttle.ShuttleTaskBean;
import com.sf.api.bean.shuttle.ShuttleTaskDetailBean;
import com.sf.api.bean.shuttle.ShuttleWaitHandoverBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ShuttleWaitModel extends TaskExecutor {

    // 行包带来的包集合
    private List<ShuttleWaitHandoverBean.ShuttleBusTaskBag> bags = new ArrayList<>();

    /**
     * Counts bills across all bags, normal and virtual alike. For example, a normal bag with 3
     * bills plus a virtual bag with 2 bills gives 5.
     */
    public int countBills() { // 一共多少件运单
        int countBill = 0;
        if (!CollectionUtils.isEmptyCollection(bags)) {
            for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bag : bags) {
                if (!CollectionUtils.isEmptyCollection(bag.billCodes)) {
                    countBill += bag.billCodes.size();
                }
            }
        }
        return countBill;
    }

    public List<ShuttleWaitHandoverBean.ShuttleBusTaskBag> getBags() {
        return bags;
    }

    /**
     * Counts bags whose virtualBagFlag is false, one per bag however many bills it holds. With the
     * bags above this gives 1.
     */
    public int countNormalBags() { // 一共多少正式包
        int countNormal = 0;
        if (!CollectionUtils.isEmptyCollection(bags)) {
            for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bag : bags) {
                if (!bag.virtualBagFlag) {
                    countNormal += 1;
                }
            }
        }
        return countNormal;
    }

    /**
     * Counts only the bills inside virtual bags. With the bags above this gives 2, so the title
     * reads "1包2件 共5件".
     */
    public int countVirtualBills() { // 一共多少虚包单
        int countVirtual = 0;
        if (!CollectionUtils.isEmptyCollection(bags)) {
            for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bag : bags) {
                if (bag.virtualBagFlag && !CollectionUtils.isEmptyCollection(bag.billCodes)) {
                    countVirtual += bag.billCodes.size();
                }
            }
        }
        return countVirtual;
    }

    /**
     * Stores the caller's list itself, so the model, the presenter's handover bean and the adapter
     * all work on the same bags.
     */
    public void setBags(List<ShuttleWaitHandoverBean.ShuttleBusTaskBag> bags) {
        this.bags = bags;
    }

    /**
     * Sends every bag in handoverBean.bags with its bill numbers, whatever its selected flag.
     * submitType 0 calls submitShuttleTaskRecord and 1 calls submitShuttleTask.
     */
    public void submitBags(ShuttleWaitHandoverBean handoverBean, int submitType, ExecuteObserver<Boolean> observer) {
        ShuttleTaskBean.ShuttleSubmitSend body = new ShuttleTaskBean.ShuttleSubmitSend();
        body.taskCode = handoverBean.taskCode;
        body.orgCode = handoverBean.orgCode;
        body.handoverCode = handoverBean.handoverCode;
        body.cityCode = handoverBean.cityCode;
        List<ShuttleTaskBean.ShuttleSubmitSend.ShuttleSubmitBag> submitBags = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(handoverBean.bags)) {
            for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bag : handoverBean.bags) {
                ShuttleTaskBean.ShuttleSubmitSend.ShuttleSubmitBag submitBag =
                        new ShuttleTaskBean.ShuttleSubmitSend.ShuttleSubmitBag();
                submitBag.bagCode = bag.bagCode;
                // 包内运单号
                List<String> scannedBillCodes = new ArrayList<>();
                if (!CollectionUtils.isEmptyCollection(bag.billCodes)) {
                    for (ShuttleTaskDetailBean.ShuttleBillBean bill : bag.billCodes) {
                        scannedBillCodes.add(bill.billCode);
                    }
                }
                submitBag.billCodes = scannedBillCodes;
                submitBags.add(submitBag);
            }
        }
        body.bags = submitBags;
        io.reactivex.Observable<? extends BaseResultBean> observable = null;
        if (submitType == 0) {
            observable = ApiManager.getInstance().getEscrowWarehouseApi().submitShuttleTaskRecord(body);
        } else if (submitType == 1) {
            observable = ApiManager.getInstance().getEscrowWarehouseApi().submitShuttleTask(body);
        }
        // Turns a response with success false into an ExecuteException carrying the server
        // message. Only successful responses map to true.
        execute(observable.map(result -> {
            if (!result.success) {
                throw new ExecuteException(0, result.msg);
            }
            return true;
        }), observer);
    }

    /**
     * Copies the selected flag onto every stored bag with the same bagCode, so duplicates change
     * together. Bags with a null bagCode are never matched.
     */
    public void updateBag(ShuttleWaitHandoverBean.ShuttleBusTaskBag bag) {
        if (!CollectionUtils.isEmptyCollection(bags)) {
            for (int i = 0; i < bags.size(); i++) {
                ShuttleWaitHandoverBean.ShuttleBusTaskBag item = bags.get(i);
                if (item.bagCode != null && item.bagCode.equals(bag.bagCode)) {
                    item.selected = bag.selected;
                    bags.set(i, item);
                }
            }
        }
    }
}
