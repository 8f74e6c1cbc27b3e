/*
 * Holds the scan state for one handover and builds the submit request. setOriginBags loads the
 * expected bags and indexes their full bill lists by bag code. addScanCode then adds one of three
 * kinds of entry to scannedBags, newest first: whole original bags, bills grouped per bag, or free
 * bills in one virtual bag. The count methods and isAlreadyScanned read scannedBags, which is
 * created once and only mutated, so the list handed out by getScannedBags stays live for the
 * adapter. submitHandover turns the data from buildHandoverWithBags into request bodies, picks the
 * endpoint by scan type and maps an unsuccessful result to an error.
 */
package com.sf.business.module.dispatch.shuttle.singleshuttle;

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
import java.util.HashMap;
import java.util.List;

public class ShuttleSingleModel extends TaskExecutor {
    /**
     * Expected bags from the intent. setOriginBags stores the caller's list as given, so selection
     * changes made here also show on the presenter's handover bags.
     */
    private List<ShuttleWaitHandoverBean.ShuttleBusTaskBag> originBags = new ArrayList<>();
    /**
     * Scan results, newest first. The same instance is returned by getScannedBags and used as the
     * submitted bags.
     */
    private List<ShuttleWaitHandoverBean.ShuttleBusTaskBag> scannedBags = new ArrayList<>();
    /**
     * Bills scanned one by one, keyed by bag code; the virtual bag uses the key send_shuttle, and
     * each list grows at the front.
     */
    private HashMap<String, List<ShuttleTaskDetailBean.ShuttleBillBean>> scannedBillsByBag = new HashMap<>();
    /**
     * Full bill list of each original bag, by code; isAlreadyScanned uses it to tell a fully
     * scanned bag from a partly scanned one.
     */
    private HashMap<String, List<ShuttleTaskDetailBean.ShuttleBillBean>> allBillsByBag = new HashMap<>();

    /**
     * 新增扫描的单号
     *
     * @param scanType 为 2 时扫描的是单号，否则是包号或包内单号
     */
    public void addScanCode(String scanCode, int scanType) {
        ShuttleWaitHandoverBean.ShuttleBusTaskBag busTaskBag = null;
        if (2 != scanType) {
            // 遍历查询数据
            for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bagBean : originBags) {
                // A matching bag code takes the original bag object itself, with all its bills,
                // and stops the search.
                if (null != bagBean.bagCode && bagBean.bagCode.equals(scanCode)) {
                    busTaskBag = bagBean;
                    break;
                }

                // 遍历查询某个包裹下面的单号（相同包裹下面可能存在多个单号）
                if (!CollectionUtils.isEmptyCollection(bagBean.billCodes)) {
                    for (ShuttleTaskDetailBean.ShuttleBillBean billBean : bagBean.billCodes) {
                        // 获取包裹，记录单号信息
                        if (billBean.billCode.equals(scanCode)) {
                            // A bill match builds a new bag that carries only the bills scanned so
                            // far for that bag code, not the full original list.
                            ShuttleWaitHandoverBean.ShuttleBusTaskBag busBagTmp = new ShuttleWaitHandoverBean.ShuttleBusTaskBag();
                            busBagTmp.virtualBagFlag = bagBean.virtualBagFlag;
                            busBagTmp.bagCode = bagBean.bagCode;
                            busBagTmp.selected = bagBean.selected;

                            List<ShuttleTaskDetailBean.ShuttleBillBean> codes = scannedBillsByBag.get(bagBean.bagCode);
                            if (null == codes) {
                                codes = new ArrayList<>();
                            }
                            // Newest first: scanning B1 then B2 of bag P1 gives [B2, B1], and this
                            // stored list is shared with the new bag's billCodes.
                            codes.add(0, billBean);
                            scannedBillsByBag.put(bagBean.bagCode, codes);
                            busBagTmp.billCodes = codes;
                            busTaskBag = busBagTmp;
                            // This break leaves only the bill loop; the outer loop goes on over
                            // the remaining original bags, and a later match would replace
                            // busTaskBag.
                            break;
                        }
                    }
                }
            }
        } else {
            // 扫描的单号放入虚拟包裹
            ShuttleWaitHandoverBean.ShuttleBusTaskBag busBagTmp = new ShuttleWaitHandoverBean.ShuttleBusTaskBag();
            // Flagged virtual so getScannedBagCount skips it and getVirtualBillCount counts its
            // bills.
            busBagTmp.virtualBagFlag = true;
            busBagTmp.bagCode = "send_shuttle";

            List<ShuttleTaskDetailBean.ShuttleBillBean> codes = scannedBillsByBag.get(busBagTmp.bagCode);
            if (null == codes) {
                codes = new ArrayList<>();
            }
            // Bill mode does not check the original bags, so any scanned code becomes a bill here.
            codes.add(0, new ShuttleTaskDetailBean.ShuttleBillBean(scanCode));
            scannedBillsByBag.put(busBagTmp.bagCode, codes);
            busBagTmp.billCodes = codes;
            busTaskBag = busBagTmp;
        }

        // 记录扫描的数据
        if (busTaskBag != null) {
            // Selection is forced on for every recorded scan, including the original bag object in
            // the bag-code case.
            busTaskBag.selected = true;
            // contains and indexOf rely on the bag type's equals. A match is replaced in place;
            // otherwise the bag goes to the front.
            if (!scannedBags.contains(busTaskBag)) {
                scannedBags.add(0, busTaskBag);
            } else {
                scannedBags.set(scannedBags.indexOf(busTaskBag), busTaskBag);
            }
        }
    }

    /**
     * 获取已扫描的单号总数
     */
    public int getScannedBillCount() {
        // Sums the bill lists of every scanned bag; a full bag of 3 bills plus a virtual bag of 2,
        // for example, gives 5.
        int count = 0;
        if (!CollectionUtils.isEmptyCollection(scannedBags)) {
            for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bag : scannedBags) {
                if (!CollectionUtils.isEmptyCollection(bag.billCodes)) {
                    count += bag.billCodes.size();
                }
            }
        }
        return count;
    }

    /**
     * 获取包裹型的包数量
     * 虚拟包的不计入包裹数量
     */
    public int getScannedBagCount() {
        int count = 0;
        if (!CollectionUtils.isEmptyCollection(scannedBags)) {
            for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bag : scannedBags) {
                // Bags built from single-bill scans keep the original bag's virtual flag, so a
                // non-virtual bag counts once however many of its bills were scanned.
                if (!bag.virtualBagFlag) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 获取虚拟包裹中的单号数量
     */
    public int getVirtualBillCount() {
        // In bill mode every scan lands in the send_shuttle bag, so this equals the total; 3 scans
        // give 0 bags, 3 virtual bills and 3 in all.
        int count = 0;
        if (!CollectionUtils.isEmptyCollection(scannedBags)) {
            for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bag : scannedBags) {
                if (bag.virtualBagFlag) {
                    count += bag.billCodes.size();
                }
            }
        }
        return count;
    }

    /**
     * 获取扫描到的包裹数据
     */
    public List<ShuttleWaitHandoverBean.ShuttleBusTaskBag> getScannedBags() {
        return scannedBags;
    }

    /**
     * 判断当前的包裹在原始列表中是否存在
     */
    public boolean isInOriginBags(String value) {
        // Empty when the intent had no bags, in which case no code passes this check.
        if (CollectionUtils.isEmptyCollection(originBags)) {
            return false;
        }

        // 遍历查询数据
        for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bagEntity : originBags) {
            // A code matches either a bag code or any bill code inside an original bag.
            if (null != bagEntity.bagCode && bagEntity.bagCode.equals(value)) {
                return true;
            }

            // 遍历查询某个包裹下面的单号（相同包裹下面可能存在多个单号）
            if (!CollectionUtils.isEmptyCollection(bagEntity.billCodes)) {
                for (ShuttleTaskDetailBean.ShuttleBillBean billEntity : bagEntity.billCodes) {
                    // 获取包裹，记录单号信息
                    if (billEntity.billCode.equals(value)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断包号或单号是否已经扫描
     */
    public boolean isAlreadyScanned(String value, int scanType) {
        if (CollectionUtils.isEmptyCollection(scannedBags)) {
            return false;
        }

        //已扫的包裹中是否存在
        if (2 == scanType) {
            // Bill mode: a code counts as scanned if any scanned bag already lists it.
            if (!CollectionUtils.isEmptyCollection(getScannedBags())) {
                for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bag : getScannedBags()) {
                    for (ShuttleTaskDetailBean.ShuttleBillBean bill : bag.billCodes) {
                        if (bill.billCode.equals(value)) {
                            return true;
                        }
                    }
                }
            }
        } else {
            for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bagEntity : scannedBags) {
                // A bag code counts as scanned only when its scanned bill count equals its full
                // count. If 2 of 3 bills were scanned singly, 2 != 3, so the bag code is still
                // accepted and passed to addScanCode.
                if (null != bagEntity.bagCode && bagEntity.bagCode.equals(value) &&
                        sizeOf(bagEntity.billCodes) == sizeOf(allBillsByBag.get(bagEntity.bagCode))) {
                    return true;
                }

                // 遍历查询某个包裹下面的单号（相同包裹下面可能存在多个单号）
                if (!CollectionUtils.isEmptyCollection(bagEntity.billCodes)) {
                    // A scanned bill code matches here, so scanning the same bill twice is
                    // rejected.
                    for (ShuttleTaskDetailBean.ShuttleBillBean billEntity : bagEntity.billCodes) {
                        // 获取包裹，记录单号信息
                        if (billEntity.billCode.equals(value)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Treats a null list as size 0, so a bag missing from allBillsByBag compares as having no
     * bills.
     */
    private static int sizeOf(List<?> list) {
        return null == list ? 0 : list.size();
    }

    /**
     * 设置原始数据
     */
    public void setOriginBags(List<ShuttleWaitHandoverBean.ShuttleBusTaskBag> originBags) {
        // Stored as given, so later edits in updateBagSelection change the caller's bag objects
        // too.
        this.originBags = originBags;
        if (!CollectionUtils.isEmptyCollection(originBags)) {
            for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bag : originBags) {
                // Keyed by bag code; a repeated code keeps the later bag's list.
                allBillsByBag.put(bag.bagCode, bag.billCodes);
            }
        }
    }

    /**
     * 提交交接数据
     */
    public void submitHandover(ShuttleWaitHandoverBean handoverDetailData, int scanType, ExecuteObserver<Boolean> observerModule) {
        ShuttleTaskBean.ShuttleSubmitSend sendCallback = new ShuttleTaskBean.ShuttleSubmitSend();
        sendCallback.taskCode = handoverDetailData.taskCode;
        sendCallback.orgCode = handoverDetailData.orgCode;
        sendCallback.handoverCode = handoverDetailData.handoverCode;
        sendCallback.cityCode = handoverDetailData.cityCode;

        // Each bag becomes its code plus plain bill code strings; a bag without bills gets an
        // empty list.
        List<ShuttleTaskBean.ShuttleSubmitSend.ShuttleSubmitBag> bags = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(handoverDetailData.bags)) {
            for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bag : handoverDetailData.bags) {
                ShuttleTaskBean.ShuttleSubmitSend.ShuttleSubmitBag bagBean = new ShuttleTaskBean.ShuttleSubmitSend.ShuttleSubmitBag();
                bagBean.bagCode = bag.bagCode;

                List<String> billCodes = new ArrayList<>();
                if (!CollectionUtils.isEmptyCollection(bag.billCodes)) {
                    for (ShuttleTaskDetailBean.ShuttleBillBean bean : bag.billCodes) {
                        billCodes.add(bean.billCode);
                    }
                }
                bagBean.billCodes = billCodes;
                bags.add(bagBean);
            }
        }
        sendCallback.bags = bags;

        io.reactivex.Observable hBaseResultBean = null;
        // 0 and 1 send the per-bag body to different endpoints; 0 is also the scan type when the
        // intent extra is missing.
        switch (scanType) {
            case 0:
                hBaseResultBean = ApiManager.getInstance().getEscrowWarehouseApi().submitShuttleTaskRecord(sendCallback);
                break;
            case 1:
                hBaseResultBean = ApiManager.getInstance().getEscrowWarehouseApi().submitShuttleTask(sendCallback);
                break;
            case 2: // 只提交已扫描的单号
                // Bill mode sends only the bill codes from scannedBags and ignores the bag body
                // built above.
                ShuttleTaskBean.ShuttleSendSubmitBody sendSubmitBody = new ShuttleTaskBean.ShuttleSendSubmitBody();

                List<String> billCodes = new ArrayList<>();
                if (!CollectionUtils.isEmptyCollection(getScannedBags())) {
                    for (ShuttleWaitHandoverBean.ShuttleBusTaskBag bag : getScannedBags()) {
                        for (ShuttleTaskDetailBean.ShuttleBillBean bill : bag.billCodes) {
                            billCodes.add(bill.billCode);
                        }
                    }
                }
                sendSubmitBody.billCodes = billCodes;
                hBaseResultBean = ApiManager.getInstance().getEscrowWarehouseApi().sendShuttleSubmit(sendSubmitBody);
                break;
        }

        // map turns a response with success false into an ExecuteException with code 0 and the
        // server message, so the stream errors instead of emitting true.
        execute(hBaseResultBean.map((io.reactivex.functions.Function<BaseResultBean, Boolean>) bean -> {
                    if (!bean.success) {
                        throw new ExecuteException(0, bean.msg);
                    }
                    return true;
                }),
                observerModule);
    }

    /**
     * 更新原始数据选中状态
     */
    public void updateBagSelection(ShuttleWaitHandoverBean.ShuttleBusTaskBag bag) {
        if (!CollectionUtils.isEmptyCollection(originBags)) {
            // Copies the flag to every original bag with the same code; set writes back the same
            // object.
            for (int i = 0; i < originBags.size(); i++) {
                ShuttleWaitHandoverBean.ShuttleBusTaskBag tmp = originBags.get(i);
                if (null != tmp.bagCode && tmp.bagCode.equals(bag.bagCode)) {
                    tmp.selected = bag.selected;
                    originBags.set(i, tmp);
                }
            }
        }

    }

    /**
     * 组装待提交的交接数据
     */
    public ShuttleWaitHandoverBean buildHandoverWithBags(ShuttleWaitHandoverBean handoverBean) {
        // A new header object: the four identifying fields are copied when handoverBean is
        // non-null. bags is the live scannedBags list, so the request carries what was scanned,
        // not the original list.
        ShuttleWaitHandoverBean handover = new ShuttleWaitHandoverBean();
        if (handoverBean != null) {
            handover.handoverCode = handoverBean.handoverCode;
            handover.orgCode = handoverBean.orgCode;
            handover.taskCode = handoverBean.taskCode;
            handover.cityCode = handoverBean.cityCode;
        }
        handover.bags = getScannedBags();
        return handover;
    }

}
