/*
 * Holds the commission record taken from the launching Intent and serves the detail screen's
 * actions from it. loadIntent has to run first, since both copyBillCode and openOrderDetail read
 * the stored record.
 */
package com.sf.business.module.personalCenter.finance.commission.detail;

import android.content.Intent;

import com.sf.api.bean.finance.CommissionDayListBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.dispatch.detail.DispatchDetailActivity;
import com.sf.business.module.personalCenter.finance.commission.list.CommissionDayListModel;
import com.sf.business.module.send.detail.SendDetailActivity;
import com.sf.business.module.send.ec.detail.douyin2.DouyinSendDetailActivity;

import app.util.ActivityRouter;
import app.util2.SystemUtil;

public class CommissionDetailPresenterImpl extends CommissionDetailPresenter {
    /**
     * This is set only by loadIntent and is read by the two click actions.
     */
    private CommissionDayListBean bill;

    @Override
    protected CommissionDayListModel initModel() {
        return new CommissionDayListModel();
    }

    @Override
    void loadIntent(Intent intent) {
        // The "intoData" extra is cast to CommissionDayListBean and passed straight to the view
        // for display.
        bill = (CommissionDayListBean) intent.getSerializableExtra("intoData");
        getView().showBillDetail(bill);
    }

    @Override
    void copyBillCode() {
        SystemUtil.copyToClipboard(getView().getViewContext(), bill.billCode);
        getView().showToastMessage("已复制运单到粘贴板");
    }

    @Override
    void openOrderDetail() {
        Intent intent = new Intent();
        // The source code picks the screen to open. "10" and "30" both send a SendOrderBean
        // holding billCode and orderCode, to different activities. "20" sends only the billCode
        // string. Any other value leaves the empty Intent created above.
        if ("10".equals(bill.source)) {
            intent = new Intent(getView().getViewContext(), SendDetailActivity.class);
            SendOrderBean order=new SendOrderBean();
            order.billCode=bill.billCode;
            order.orderCode=bill.orderCode;
            intent.putExtra("intoData",order);
        } else if ("20".equals(bill.source)) {
            intent = new Intent(getView().getViewContext(), DispatchDetailActivity.class);
            intent.putExtra("intoData", bill.billCode);
        }else if ("30".equals(bill.source)) {
            intent = new Intent(getView().getViewContext(), DouyinSendDetailActivity.class);
            SendOrderBean order=new SendOrderBean();
            order.billCode=bill.billCode;
            order.orderCode=bill.orderCode;
            intent.putExtra("intoData",order);
        }

        ActivityRouter.startRoutedActivity(getView().getViewContext(),intent);
    }
}
