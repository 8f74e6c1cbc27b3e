/*
 * Runs the send-order search list. A keyword search starts a refresh through the view. Refresh and
 * load-more fetch pages of up to 50 orders into the model's shared list, and the view is then told
 * whether the list is empty and whether the last page was reached. List actions open a detail
 * screen, confirm collection, show a payment QR code or a bill barcode, open label printing, or
 * start a new order from an existing one. The loading flag and pageNumber link the page loads
 * together.
 */
package com.sf.business.module.send.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendOrderRequestBean;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.send.detail.SendDetailActivity;
import com.sf.business.module.send.ec.detail.douyin.DeWuSendDetailActivity;
import com.sf.business.module.send.ec.detail.douyin2.DouyinSendDetailActivity;
import com.sf.business.module.send.input.SendInputActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.billcode.cache.BillCodeSourceManager;
import app.shared.CollectionUtils;
import app.util.ActivityRouter;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SendSearchPresenter extends SendSearchBasePresenter {
    /**
     * Each load sets page and keyword on the copy returned by cloneNewData, not on this bean; its
     * pageSize is set to 50 in onIntentReceived.
     */
    private SendOrderRequestBean requestBean = new SendOrderRequestBean();
    /**
     * True from the start of a page load until either callback; refreshFirstPage and onStart do
     * nothing while it is set.
     */
    private boolean loading;
    /**
     * The last page that loaded successfully; it changes only in onSuccess, so after a failed
     * load-more the next attempt asks for the same page.
     */
    private int pageNumber;
    private int type;
    /**
     * Null until the first search; onStart refreshes only once it is non-empty.
     */
    private String searchKeyword;

    private void submitReceive(SendOrderBean sendOrderBean) {
        getView().showLoading("\u63d0\u4ea4\u6570\u636e...");
        getModel().confirmReceive(sendOrderBean, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMessage);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("\u64cd\u4f5c\u6210\u529f");
                // A successful collect reloads the list through the refresh layout so the order
                // shows its new state.
                getView().autoRefresh();
            }
        });
    }

    private void showBillBarcode(SendOrderBean sendOrderBean) {
        getView().showLoading("\u63d0\u4ea4\u6570\u636e");
        // The order travels as the observer's data and is read back with getData in onSuccess.
        getModel().loadBillBarcode(sendOrderBean.billCode, new ExecuteObserver<Bitmap>(sendOrderBean) {
            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                getView().dismissLoading();
                SendOrderBean orderBean = (SendOrderBean) getData();
                getView().showQrCodeDialog("\u5df4\u67aa\u626b\u63cf\u8fd0\u5355\u6761\u7801\u6253\u5370\u8fd0\u5355", orderBean.billCode, null, bitmap, "\u8fd0\u5355\u6761\u7801");
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errorMessage);
            }
        });
    }

    private void loadPage(int pageNumber, boolean reset) {
        // Example: refreshFirstPage calls loadPage(1, true); on success the list is cleared,
        // pageNumber becomes 1, and a full page of 50 leaves load-more on. loadNextPage then asks
        // for page 2 and appends. A reply of 12 orders marks the end of the list.
        SendOrderRequestBean cloneRequestBean = requestBean.cloneNewData();
        cloneRequestBean.pageNumber = pageNumber;
        cloneRequestBean.searchInfo = searchKeyword;
        loading = true;
        getModel().loadOrderPage(cloneRequestBean, new ExecuteObserver<List<SendOrderBean>>() {
            @Override
            protected void onSuccess(List<SendOrderBean> sendOrderBeans) throws Exception {
                loading = false;

                List<SendOrderBean> orders = getModel().getOrders();
                if (reset) {
                    // The list is cleared only when the reply arrives, so old rows stay visible
                    // during a refresh and are kept if it fails.
                    orders.clear();
                }
                SendSearchPresenter.this.pageNumber = cloneRequestBean.pageNumber;
                if (sendOrderBeans.size() > 0) {
                    orders.addAll(sendOrderBeans);
                }
                // loadEnd compares against 50, the same number as pageSize in onIntentReceived;
                // changing one without the other breaks end detection.
                updateView(CollectionUtils.isEmptyCollection(orders), sendOrderBeans.size() < 50);
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().showErrorDialog(errorMessage);
                getView().showToastMessage(errorMessage);
                // Stops the spinners on failure, and loading is reset so a later pull can retry.
                getView().finishRefresh();
                loading = false;
            }
        });
    }

    private void printLabel(SendOrderBean sendOrderBean) {
        Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
        ArrayList<PrintLabelEntity> list = new ArrayList<>();
        PrintLabelEntity printLabelEntity = new PrintLabelEntity(sendOrderBean.orderCode);
        printLabelEntity.expressBrandCode = sendOrderBean.expressBrandCode;
        list.add(printLabelEntity);
        intent.putExtra("intoData", list);
        intent.putExtra("intoType", 3);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    private void showPaymentQrCode(SendOrderBean orderBean) {
        getView().showLoading("\u52a0\u8f7d\u6570\u636e...");
        getModel().loadPaymentQrCode(orderBean, new ExecuteObserver<Bitmap>(orderBean) {
            @Override
            protected void onSuccess(Bitmap code) throws Exception {
                getView().dismissLoading();
                SendOrderBean orderBean = (SendOrderBean) getData();
                // The amount line is totalFee after a fixed prefix, and the bitmap comes from the
                // model's server request.
                getView().showQrCodeDialog("\u987a\u4e30\u901f\u8fd0\u6536\u6b3e\u4e8c\u7ef4\u7801", String.format("\uffe5%s", orderBean.totalFee), "\u8bf7\u626b\u7801\u652f\u4ed8",
                        code, "\u652f\u4ed8");
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                // Error code -2100 gets a prompt dialog built from a string resource; any other
                // failure is only a toast.
                if (-2100 == errorCode) {
                    getView().showPromptDialog("\u6e29\u99a8\u63d0\u793a", ViewUtils.getStringRes(R.string.pay_line_net_error),
                            null, -1, "\u6211\u77e5\u9053\u4e86", R.color.auto_sky_blue, null, null);
                } else {
                    getView().showToastMessage(errorMessage);
                }
            }
        });
    }

    private void updateView(boolean viewEmpty, boolean loadEnd) {
        // Runs after each successful load: it stops both animations, sets the empty and load-more
        // state, then redraws the adapter.
        getView().finishRefresh();
        getView().updateListState(viewEmpty, loadEnd);
        getView().refreshList();
    }

    @Override
    void onItemAction(String action, SendOrderBean sendOrderBean) {
        // The first switch maps each of six known label strings to an index from 0 to 5. Any other
        // label leaves -1, which matches no case in the second switch, so nothing happens.
        int actionIndex = -1;
        switch (action) {
            case "\u663e\u793a\u6761\u7801":
                actionIndex = 4;
                break;

            case "\u652f\u4ed8\u8fd0\u8d39":
                actionIndex = 2;
                break;

            case "\u67e5\u770b\u8be6\u60c5":
                actionIndex = 0;
                break;

            case "\u786e\u8ba4\u63fd\u6536":
                actionIndex = 1;
                break;

            case "\u6253\u5370\u8fd0\u5355":
                actionIndex = 3;
                break;

            case "\u5bc4\u4ef6\u518d\u6765\u4e00\u5355":
                actionIndex = 5;
                break;

            default:
                break;
        }

        switch (actionIndex) {
            case 0://查看详情
                // orderSource picks the detail screen: "dy_return" and "dw_return" have their own
                // screens, and any other value, null included, gets the general one.
                if ("dy_return".equals(sendOrderBean.orderSource)) {
                    //显示退货的抖音订单
                    Intent intent = new Intent(getView().getViewContext(), DouyinSendDetailActivity.class);
                    intent.putExtra("intoData", sendOrderBean);
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                } else if ("dw_return".equals(sendOrderBean.orderSource)) {
                    //显示退货的得物订单
                    Intent intent = new Intent(getView().getViewContext(), DeWuSendDetailActivity.class);
                    intent.putExtra("intoData", sendOrderBean);
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                } else {
                    Intent intent = new Intent(getView().getViewContext(), SendDetailActivity.class);
                    intent.putExtra("intoData", sendOrderBean);
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                }
                break;

            case 1://确认揽收
                submitReceive(sendOrderBean);
                break;

            case 2://支付运费
                showPaymentQrCode(sendOrderBean);
                break;

            case 3:
                printLabel(sendOrderBean);
                break;

            case 4://显示条码
                showBillBarcode(sendOrderBean);
                break;
            case 5://寄件再来一单
                SendInputActivity.onStartActivity(getView().getViewContext(), 2, sendOrderBean.orderCode);
                break;
        }
    }

    @Override
    void onIntentReceived(Intent intent) {
        type = intent.getIntExtra("intoType", 0);
        // The model reads pageType when it chooses the query, so this must run before any load.
        getModel().setPageType(type);
        // The model's list reaches the view only here; later loads change that same list and then
        // call refreshList.
        getView().showOrders(getModel().getOrders());
        requestBean.pageSize = 50;

        if (BillCodeSourceManager.getInstance().isBrandSourcesLoaded()) {
            BillCodeSourceManager.getInstance().preloadTopSources();
        }
    }

    @Override
    void loadNextPage() {
        // Unlike refreshFirstPage, this does not check loading; it asks for the page after the
        // last one that loaded.
        loadPage(pageNumber + 1, false);
    }

    @Override
    void refreshFirstPage() {
        if (!loading) {
            loadPage(1, true);
        }
    }

    @Override
    void onSearchKeyword(String type, String content) {
        // The keyword is kept for every later load, and autoRefresh reaches refreshFirstPage
        // through the activity's refresh listener.
        searchKeyword = content;
        getView().autoRefresh();
    }

    @Override
    protected SendSearchModel initModel() {
        return new SendSearchModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning to the screen reloads the results when a search has been made and no load is
        // running.
        if (!loading && !TextUtils.isEmpty(searchKeyword)) {
            getView().autoRefresh();
        }
    }
}
