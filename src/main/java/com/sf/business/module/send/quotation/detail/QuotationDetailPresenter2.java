/*
 * Drives the screen that edits one courier brand's quotation sheet. When an "intoData" brand code
 * is present, it loads that sheet from the server. Otherwise the user picks a brand before adding
 * entries. Adding or opening an entry launches RegionPriceActivity, and the returned bean is
 * merged into the model's list. Removing a single entry is local until the sheet is saved. Saving
 * or deleting the whole sheet goes to the server and then closes the screen.
 */
package com.sf.business.module.send.quotation.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.order.quotation.OrderQuotationBean;
import com.sf.api.bean.order.quotation.QuotationDetailBean;
import com.sf.business.module.send.quotation.regionPrice.RegionPriceActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.billcode.cache.BillCodeSourceManager;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class QuotationDetailPresenter2 extends QuotationDetailPresenter {

    /**
     * Brand code of the sheet being edited, set from the intent or from brand selection. It is
     * used to load and delete the sheet, to stamp new entries and to mark the chosen brand. It
     * stays null until one of those happens.
     */
    private String brandCode;

    @Override
    protected QuotationDetailModel initModel() {
        return new QuotationDetailModel();
    }

    @Override
    void onIntentReceived(Intent intent) {
        // An "intoData" extra means an existing sheet is opened, so its detail is fetched and the
        // title text is set to "删除". Without the extra the title is cleared.
        if (intent.hasExtra("intoData")) {
            brandCode = intent.getStringExtra("intoData");
            getView().setTitle("删除");
            loadQuotationDetail(brandCode);
        } else {
            getView().setTitle(null);
        }
        // The list is bound to the model's collection immediately, before any request returns, so
        // later changes only need refreshList.
        getView().showQuotations(getModel().getQuotations());
    }

    @Override
    void onBrandSelected(BillCodeSourceBean bean) {
        brandCode = bean.expressBrandCode;
        getView().setCompanyName(bean.expressBrandName);
    }

    @Override
    void handleAction(String action, OrderQuotationBean bean) {
        switch (action) {
            case "选择快递公司":
                // Brands are fetched through the model only while the shared BillCodeSourceManager
                // reports them as not loaded. The dialog opens once that fetch succeeds.
                if (BillCodeSourceManager.getInstance().isBrandSourcesLoaded()) {
                    showBrandList();
                } else {
                    loadBrandList();
                }
                break;
            case "删除报价单详情":
                // Both delete tags show the same prompt. The tag passed along decides in
                // onDialogConfirm whether the sheet is deleted on the server or only this entry is
                // removed locally.
                getView().showPromptDialog("提示", "删除报价单后，客户寄件下单时将无法看到预估价格，确认删除？", "确认", R.color.auto_sky_blue, action, bean);
                break;
            case "删除":
                getView().showPromptDialog("提示", "删除报价单后，客户寄件下单时将无法看到预估价格，确认删除？", "确认", R.color.auto_sky_blue, action, bean);
                break;
            case "添加":
                // A new entry needs a brand first. It gets a random localQuotationId because it
                // has no server id yet.
                if (!TextUtils.isEmpty(brandCode)) {
                    OrderQuotationBean quotation = new OrderQuotationBean();
                    quotation.expressBrandCode = brandCode;
                    quotation.localQuotationId = UUID.randomUUID().toString();
                    startRegionPrice(100, quotation);
                } else {
                    getView().showToastMessage("请先选择快递公司，再添加报价单");
                }
                break;
            case "详情":
                startRegionPrice(101, bean);
                break;
            case "保存":
                saveQuotationDetail();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 100 appends a newly created entry and code 101 hands an edited one to the model.
        // Both read the bean RegionPricePresenter returns under "intoData".
        if (requestCode == 100) {
            OrderQuotationBean quotation = (OrderQuotationBean) data.getSerializableExtra("intoData");
            getModel().addQuotation(quotation);
            getView().refreshList();
            // 已添加了任意一条，则快递公司不可选
            getView().setCompanyEnabled(false);
        } else if (requestCode == 101) {
            OrderQuotationBean quotation = (OrderQuotationBean) data.getSerializableExtra("intoData");
            getModel().updateQuotation(quotation);
            getView().refreshList();
        }
    }

    @Override
    public void onDialogConfirm(String tag, Object object) {
        super.onDialogConfirm(tag, object);
        if ("删除报价单详情".equals(tag)) {
            deleteQuotationDetail();
        } else if ("删除".equals(tag)) {
            removeLocalQuotation((OrderQuotationBean) object);
        } else if ("加载详情".equals(tag)) {
            loadQuotationDetail(brandCode);
        }
    }

    private void showBrandList() {
        List<BillCodeSourceBean> sources = BillCodeSourceManager.getInstance().getAllBrandSources();
        List<BillCodeSourceBean> brandList = new ArrayList<>();
        for (BillCodeSourceBean source : sources) {
            // Each entry is a new bean filled by copyData, so the selection flag lands on the
            // copy, not on the manager's list.
            BillCodeSourceBean brand = new BillCodeSourceBean();
            brand.copyData(source);
            brand.setSelected(brand.expressBrandCode.equals(brandCode));
            brandList.add(brand);
        }
        getView().showBrandDialog(brandList);
    }

    private void loadBrandList() {
        getView().showLoading("加载数据...");
        getModel().fetchData(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errorMsg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                showBrandList();
            }
        });
    }

    private void removeLocalQuotation(OrderQuotationBean quotation) {
        getModel().removeQuotation(quotation);
        // Once no entries remain the brand becomes selectable again, and the adapter flags follow
        // the same emptiness.
        boolean isEmpty = CollectionUtils.isEmptyCollection(getModel().getQuotations());
        getView().setAdapterEnabled(isEmpty, !isEmpty);
        getView().setCompanyEnabled(isEmpty);
        getView().refreshList();
        getView().showToastMessage("操作成功，保存后生效");
    }

    private void startRegionPrice(int requestCode, OrderQuotationBean quotation) {
        Intent intent = new Intent(getView().getViewContext(), RegionPriceActivity.class);
        intent.putExtra("intoData", quotation);
        // The model's province list excluding this quotation goes out as "intoData2".
        // RegionPricePresenter stores it as selectedProvinces, which RegionPriceModel shows as
        // disabled cantons.
        intent.putExtra("intoData2", getModel().getProvincesExcluding(quotation));
        getView().intoActivity(requestCode, intent);
    }

    private void loadQuotationDetail(String brandCode) {
        getView().showLoading("加载数据...");
        getModel().fetchDetail(brandCode, new ExecuteObserver<QuotationDetailBean>() {
            @Override
            protected void onSuccess(QuotationDetailBean quotationDetailBean) throws Exception {
                getView().dismissLoading();
                // 显示数据
                getView().setCompanyName(quotationDetailBean.expressBrandName);
                // The tip is HTML-styled text holding the server's count; for example,
                // remainProvinceNum 5 renders a highlighted 5.
                getView().setTipText(String.format("还有<font color='#FF5500'>%s</font>省份未添加报价", quotationDetailBean.remainProvinceNum));
                // 设置状态
                boolean isEmpty = CollectionUtils.isEmptyCollection(getModel().getQuotations());
                getView().setCompanyEnabled(isEmpty);
                getView().setAdapterEnabled(isEmpty, !isEmpty);
                // 刷新列表
                getView().refreshList();
            }

            @Override
            protected void onFail(int code, String errorMsg) throws Exception {
                getView().dismissLoading();
                // On failure the user gets a retry prompt instead of an error dialog.
                getView().showPromptDialog("温馨提示", errorMsg + "，是否重新加载数据？", "确认",
                        R.color.auto_sky_blue, "加载详情", null);
            }
        });
    }

    private void saveQuotationDetail() {
        getView().showLoading("保存中...");
        getModel().saveQuotations(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String errorMsg) throws Exception {
                getView().showErrorDialog(errorMsg);
                getView().dismissLoading();
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                // Save and delete both set an empty result and close, so the caller only learns
                // that something changed.
                getView().setResult(null);
                getView().showToastMessage("操作成功");
                getView().onFinish();
            }
        });
    }

    private void deleteQuotationDetail() {
        getView().showLoading("删除中...");
        getModel().deleteQuotation(brandCode, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errorMsg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().setResult(null);
                getView().showToastMessage("操作成功");
                getView().onFinish();
            }
        });
    }

}
