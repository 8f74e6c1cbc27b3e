/*
 * Loads cancellation reasons from the order API, flattens each reason group into one row per
 * reason, tracks which single row is selected, and submits the cancellation. The list handed to
 * the load observer is the reasonList field itself, so selectReason and clearSelection flip
 * isSelected flags that the screen shows after a refresh. cancelOrder sends the selected row's
 * code and text when a row is chosen, otherwise the code "others" with the typed reason.
 */
package com.sf.business.module.send.cancel;

import com.sf.api.bean.order.CancelReasonBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;
import java.util.Vector;

public class SendCancelModel extends TaskExecutor {

    private List<CancelReasonBean> reasonList = new Vector<>();
    /**
     * -1 means no row is selected; selectReason and clearSelection use it to unflag the previous
     * row.
     */
    private int selectedIndex = -1;

    private CancelReasonBean selectedReason;

    public CancelReasonBean getSelectedReason() {
        return selectedReason;
    }

    public void loadReasons(ExecuteObserver<List<CancelReasonBean>> executeObserver) {
        execute(ApiManager.getInstance().getOrderApi().queryCancelReasons().map(cancelReasonBeans -> {
            // An empty or null response fails the request with code -10001 instead of producing an
            // empty list.
            if (CollectionUtils.isEmptyCollection(cancelReasonBeans)) {
                throw new ExecuteException(-10001, "暂无数据");
            }
            reasonList.clear();
            for (CancelReasonBean bean : cancelReasonBeans) {
                // Groups with no reason entries produce no rows.
                if (CollectionUtils.isEmptyCollection(bean.reason)) {
                    continue;
                }
                // Example: group "A" with reasons [r1, r2, r3] yields three rows; only the first
                // carries name "A", isParentLast is false, false, true, and all three copy the
                // group's code. A group with one reason yields one row holding the name with
                // isParentLast true.
                for (int i = 0; i < bean.reason.size(); i++) {
                    CancelReasonBean cancelReasonBean = new CancelReasonBean();
                    if (i == 0) {
                        //首项
                        cancelReasonBean.name = bean.name;
                        if (1 == bean.reason.size()) {
                            //唯一
                            cancelReasonBean.isParentLast = true;
                        } else {
                            cancelReasonBean.isParentLast = false;
                        }
                    } else if (i == bean.reason.size() - 1) {
                        cancelReasonBean.isParentLast = true;
                    } else {
                        cancelReasonBean.isParentLast = false;
                    }
                    cancelReasonBean.reasonContent = bean.reason.get(i);
                    cancelReasonBean.code = bean.code;
                    reasonList.add(cancelReasonBean);
                }
            }
            return reasonList;
        }), executeObserver);
    }

    public void clearSelection() {
        // Only the previously selected row is unflagged; with -1 nothing in the list is touched.
        if (selectedIndex != -1) {
            reasonList.get(selectedIndex).isSelected = false;
        }
        selectedIndex = -1;
        selectedReason = null;
    }

    public void setSelectedReason(CancelReasonBean selectedReason) {
        this.selectedReason = selectedReason;
    }

    //发送请求
    public void cancelOrder(String orderCode, String reason, ExecuteObserver<Boolean> executeObserver) {
        CancelReasonBean.ReqBody body = new CancelReasonBean.ReqBody();
        body.orderCode = orderCode;
        // A chosen list row wins over typed text; the reason argument is used only when nothing is
        // selected.
        if (selectedReason != null) {
            body.cancelTypeCode = selectedReason.code;
            body.cancelReason = selectedReason.reasonContent;
        } else {
            body.cancelTypeCode = "others";
            body.cancelReason = reason;
        }
        execute(ApiManager.getInstance().getOrderApi().submitCancelReason(body).map(result -> {
            // The result code is compared as the string "200"; any other value fails the request
            // with the server's msg.
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            return true;
        }), executeObserver);
    }

    public void selectReason(int position) {
        // Unflagging the prior row first keeps at most one row with isSelected set.
        if (selectedIndex != -1) {
            reasonList.get(selectedIndex).isSelected = false;
        }
        // position must be a valid index into the reasonList built by the latest load.
        reasonList.get(position).isSelected = true;
        setSelectedReason(reasonList.get(position));
        selectedIndex = position;
    }
}
