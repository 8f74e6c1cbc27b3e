/*
 * Holds the search screen's order list and runs its network and bitmap tasks through TaskExecutor.
 * loadOrderPage chooses between two list queries using pageType, which comes from the launch type,
 * and maps the reply to a plain list. confirmReceive turns the collect reply into TRUE, and
 * loadBillBarcode draws a barcode bitmap locally. The presenter clears and appends to the Vector,
 * which is handed to the activity for display.
 */
package com.sf.business.module.send.search;

import android.graphics.Bitmap;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendOrderRequestBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.barcode.BarcodeBitmaps;
import app.shared.CollectionUtils;
import app.util2.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SendSearchModel extends TaskExecutor {
    /**
     * getOrders always returns this same instance; the presenter clears and refills it rather than
     * replacing it.
     */
    private List<SendOrderBean> orders = new Vector<>();
    private int pageType;

    public List<SendOrderBean> getOrders() {
        return orders;
    }

    public void loadOrderPage(final SendOrderRequestBean requestBean, ExecuteObserver<List<SendOrderBean>> observer) {
        Observable<? extends BaseResultBean<BaseResultBean.ListResult<SendOrderBean>>> api;
        // pageType 1 uses queryOrderListByStatus; every other value, including the default 0, uses
        // queryOrderListByCondition.
        if (1 == pageType) {
            api = ApiManager.getInstance().getSendOrderService().queryOrderListByStatus(requestBean);
        } else {
            api = ApiManager.getInstance().getSendOrderService().queryOrderListByCondition(requestBean);
        }
        execute(api.map(new Function<BaseResultBean<BaseResultBean.ListResult<SendOrderBean>>, List<SendOrderBean>>() {
            @Override
            public List<SendOrderBean> apply(BaseResultBean<BaseResultBean.ListResult<SendOrderBean>> listResultBaseResultBean) throws Exception {
                // Any code other than "200" becomes an ExecuteException with the server message
                // and reaches the observer's onFail.
                if (!"200".equals(listResultBaseResultBean.code)) {
                    throw new ExecuteException(-10001, listResultBaseResultBean.msg);
                }
                List<SendOrderBean> list = new ArrayList<>();
                // A null or empty data.list yields an empty list, which the presenter counts as
                // fewer than 50 and so as the last page.
                if (!CollectionUtils.isEmptyCollection(listResultBaseResultBean.data.list)) {
                    list.addAll(listResultBaseResultBean.data.list);
                }
                long total = listResultBaseResultBean.data.total;
                return list;
            }
        }), observer);
    }

    public void loadPaymentQrCode(SendOrderBean orderBean, ExecuteObserver<Bitmap> observer) {
        execute(ApiManager.getInstance().getSendOrderService().createOrderQrCode(orderBean.orderCode), observer);
    }

    void loadBillBarcode(String billCode, ExecuteObserver<Bitmap> observer) {
        // The bitmap is drawn inside Observable.create, so it is produced when execute subscribes,
        // not when this method is called; it is 350 by 100 dp in size.
        execute(Observable.create((emitter) -> {
                    Bitmap codeBitmap = BarcodeBitmaps.createCode128Bitmap(billCode,
                            ViewUtils.getDimenPixelSize(R.dimen.dp_350),
                            ViewUtils.getDimenPixelSize(R.dimen.dp_100));
                    emitter.onNext(codeBitmap);
                }), observer
        );
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void confirmReceive(SendOrderBean orderBean, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getSendOrderService().collectOrderByCode(orderBean.orderCode).map(new Function<BaseResultBean<?>, Boolean>() {
            @Override
            public Boolean apply(BaseResultBean<?> ignoreDataBeanBaseResultBean) throws Exception {
                // The reply's data is ignored, and only the code decides between TRUE and an
                // error.
                if (!"200".equals(ignoreDataBeanBaseResultBean.code)) {
                    throw new ExecuteException(-10001, ignoreDataBeanBaseResultBean.msg);
                }
                return Boolean.TRUE;
            }
        }), observer);
    }
}
