/*
 * Presenter for a paged list of retained warehouse parcels that also runs batch actions on
 * selected rows. initData sets a base "retention" request and a default filter, fetches any
 * missing dictionary lists and enters "批量出库" mode; onStart, onRefresh and onLoadMore then go
 * through requestPage, whose callback refreshes the page, the count header and the selection
 * count. Choosing a batch action filters the current selection with filterBeansForAction. Choosing
 * the same action again goes through applyActionSelection, which confirms it. The fields request,
 * filter, loading, pendingConfirm and currentAction carry state between these callbacks.
 */
package com.sf.business.module.dispatch.retainedParts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.business.utils.dialog.RetentionFilterDialog;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;

import app.customer.CustomerInfoManager;
import app.util.ActivityRouter;
import app.util2.PopupMenuItems;
import app.util2.ToastUtil;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends RetainedPartsPresenter, overriding its click, refresh and operation hooks and calling
 * its queryPagedList, handleBatchAction and ensure* loaders.
 */
public class RetainedPartsPresenter2 extends RetainedPartsPresenter {

    /**
     * requestPage replaces this with each request it builds. The last request sent is therefore
     * the template for the next page and is also the one passed to the count query.
     */
    private WarehouseBean.Request request = new WarehouseBean.Request();
    /**
     * Set to a default in initData and replaced by onFilterConfirm; when it is null, requestPage
     * falls back to built-in retention defaults.
     */
    private RetentionFilterDialog.RetentionFilter filter;

    /**
     * True from the moment requestPage sends a query until its callback runs; onStart skips its
     * automatic refresh while it is set.
     */
    private boolean loading;
    /**
     * Set by every batch-action path. While it is true, each finished page load recounts the
     * selection, so the selection bar stays in step with newly loaded rows.
     */
    private boolean pendingConfirm;

    /**
     * The batch action in effect; applyActionSelection compares against it to detect a repeated
     * choice, and it is passed to the model and view for selection.
     */
    private String currentAction;

    /**
     * Returns the beans that may take part in the action. For "批量出库" it drops beans with a
     * freight-collect tag or whose remark marks them as stored in the express cupboard. For "批量通知"
     * it drops cupboard or exception-tagged beans unless their remark allows SMS. Every other
     * action keeps all beans. Example: 5 selected for "批量出库", 2 of them in the cupboard, gives 3.
     */
    private List<WarehouseBean> filterBeansForAction(String action, @NonNull List<WarehouseBean> list) {
        List<WarehouseBean> result = new ArrayList<>();
        Logger.info("RetainedPartsPresenter", "action = " + action);
        for (WarehouseBean bean : list) {
            if ("批量出库".equals(action) && CustomerInfoManager.hasFreightCollectTag(bean)) {
                continue;
            }
            // The remark is parsed once per bean and reused by both the cupboard and the notify
            // checks below.
            RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(bean.remark);
            if ("批量出库".equals(action) && RemarkEntity.isStoreInTheExpressCupboard(remarkEntity)) {
                continue;
            }
            boolean specialAction = ("批量通知".equals(action) && (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) || RemarkEntity.isHasExceptionTag(remarkEntity)));
            boolean isCodeSendSms = RemarkEntity.isCanSendSms(remarkEntity);
            if (specialAction && !isCodeSendSms) {
                continue;
            }
            result.add(bean);
        }
        return result;
    }

    /**
     * Returns true only when moreAction equals currentAction, meaning the action was chosen a
     * second time; the caller then stops. For notify and sign-only, an empty selection only shows
     * a toast. Otherwise the batch runs with its confirm title. For "批量出库" it only shows the
     * "确认出库" confirm bar. A different action returns false and changes nothing.
     */
    private boolean applyActionSelection(String moreAction) {
        if (moreAction.equals(currentAction)) {
            switch (moreAction) {
                case "批量通知":
                    if (CollectionUtils.isEmptyCollection(getModel().getSelectedList())) {
                        ToastUtil.getInstance().showToast("请选择需要仅通知的包裹");
                        return true;
                    }
                    handleBatchAction("确认发送");
                    break;

                case "批量出库":
                    getView().updateSelection(true, "确认出库", currentAction);
                    pendingConfirm = true;
                    break;

                case "仅签收不出库":
                    if (CollectionUtils.isEmptyCollection(getModel().getSelectedList())) {
                        ToastUtil.getInstance().showToast("请选择需要仅签收的包裹");
                        return true;
                    }
                    handleBatchAction("签收不出库");
                    break;

            }

            currentAction = moreAction;
            return true;
        }
        return false;
    }

    private String getUnnotifiedTag() {
        return "未通知";
    }

    /**
     * Builds a fresh request from a copy of the last one. It then lays either the filter fields or
     * the defaults over it, fixes the page and a page size of 20, and stores it as this.request
     * before querying. Example: onLoadMore with a cache at pageNum 3 asks for page 4 without
     * resetting.
     */
    private void requestPage(int page, DataCacheEntity<WarehouseBean> pack, boolean isReset) {
        WarehouseBean.Request req = new WarehouseBean.Request();
        req.copyData(request);

        if (filter != null) {
            req.noticeType = filter.noticeType;
            req.noticeStatus = filter.noticeStatus;
            req.specialTag = filter.specialTag;
            req.retentionAll = filter.selectAllDays;
            req.expressName = filter.expressName;
            // An empty day list is sent as null so that no day constraint applies, while empty
            // brand codes become an empty list.
            if (!CollectionUtils.isEmptyCollection(filter.retentionDay)) {
                req.inWarehouseDays = filter.retentionDay;
            } else {
                req.inWarehouseDays = null;
            }
            req.inTimeStart = filter.startTime;
            req.inTimeEnd = filter.endTime;
            if (!CollectionUtils.isEmptyCollection(filter.expressBrandCodes)) {
                req.expressBrandCodes = filter.expressBrandCodes;
            } else {
                req.expressBrandCodes = new ArrayList<>();
            }
            req.inWarehouseDayTextList = filter.retentionDayLabels;
        } else {
            // These defaults repeat the base values set in initData, so clearing the filter
            // returns to the initial "retention" query.
            req.inWarehouseDays = null;
            req.pageSize = 20;
            req.specialTag = "retention";
            req.noticeStatus = null;
            req.noticeType = null;
            req.retentionAll = true;
            req.inWarehouseDayTextList = null;
            req.expressName = null;
            if (req.expressBrandCodes != null && req.expressBrandCodes.size() > 0) {
                req.expressBrandCodes.clear();
            }
            req.inTimeStart = null;
            req.inTimeEnd = null;
        }
        req.pageNumber = page;
        // The page size is forced to 20 whichever branch ran above.
        req.pageSize = 20;
        this.request = req;
        this.request.queryType = "retention";
        loading = true;
        // Only a reset (page 1) also reloads the count, using the request just stored. loading is
        // cleared before any UI call, so a failure still allows the next onStart refresh. On
        // failure, ret is shown as the error message.
        queryPagedList("retention", req, isReset, pack, (ok, ret) -> {
            if (isReset) {
                queryWarehouseCount(request);
            }
            loading = false;
            if (ok) {
                showPage((DataCacheEntity<WarehouseBean>) ret);
            } else {
                getView().finishRefreshAndLoad();
                getView().showErrorDialog(String.valueOf(ret));
            }

            if (pendingConfirm) {
                updateSelectionCount();
            }
        });
    }

    /**
     * 请求count接口
     */
    private void queryWarehouseCount(WarehouseBean.Request temp) {
        //查询count
        getModel().queryWarehouseCount(temp, new ExecuteObserver<String>(temp) {
            @Override
            protected void onSuccess(String t) throws Exception {
                // The count text is shown together with the request that produced it.
                getView().showWarehouseInfo(temp, t);
            }

            // A failed count is ignored, so the previous count display stays.
            @Override
            protected void onFail(int code, String message) throws Exception {

            }
        });

    }

    /**
     * The success body is empty here. onFilterClick only opens the dialog once the model's
     * noticeSendStatuses is non-empty, and only a failure is reported, as a toast.
     */
    private void loadNoticeSendStatuses() {
        getModel().loadNoticeSendStatuses(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> t) throws Exception {
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });
    }

    /**
     * Same pattern as loadNoticeSendStatuses: success does nothing here and a failure shows the
     * server message.
     */
    private void loadWarehouseNoticeTypes() {
        getModel().loadWarehouseNoticeTypes(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> t) throws Exception {
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });
    }

    /**
     * Same pattern; onFilterClick checks the model's searchDayTypes before it opens the dialog.
     */
    private void loadSearchDayTypes() {
        getModel().loadSearchDayTypes(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> t) throws Exception {
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });
    }

    /**
     * Same pattern; initData calls it only while the model's retentionBillTypes is empty.
     */
    private void loadRetentionBillTypes() {
        getModel().loadRetentionBillTypes(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> t) throws Exception {
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });
    }

    @Override
    @ClickTracer
    public void onNoticeClick() {
        // Fetches the target URL first; an empty URL shows a configuration toast, otherwise the
        // URL is wrapped in a WebLoadData and opened in WebActivity under "intoData".
        getModel().loadRetentionUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String t) throws Exception {
                if (TextUtils.isEmpty(t)) {
                    getView().showToastMessage("跳转地址配置异常");
                } else {
                    Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
                    WebLoadData webLoadData = new WebLoadData("", t);
                    intent.putExtra("intoData", webLoadData);
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });
    }

    /**
     * Ends any refresh or load animation, then updates the empty and load-all state from the page
     * cache before redrawing.
     */
    private void showPage(DataCacheEntity<WarehouseBean> pack) {
        getView().finishRefreshAndLoad();
        getView().updateEmptyState(pack.isEmpty, pack.isLoadAll);
        getView().notifyDataChanged();
    }

    @Override
    @ClickTracer
    void onLoadMore() {
        // Paging uses the cache stored under the "未通知" tag, continuing from its last loaded page
        // number.
        DataCacheEntity<WarehouseBean> pack = getModel().getEntityCache(getUnnotifiedTag());
        requestPage(pack.pageNum + 1, pack, false);
    }

    @Override
    void onRefresh() {
        // A refresh always restarts at page 1 with a reset, which also reloads the count.
        requestPage(1, getModel().getEntityCache(getUnnotifiedTag()), true);
    }

    @Override
    @ClickTracer
    void onFilterClick() {
        // Each tap loads at most one missing prerequisite and returns: first the brand data, then
        // the notice statuses, then the day types. The dialog opens only when all three are
        // present, so several taps may be needed. Notice types and bill types are passed as they
        // are, without this check.
        if (ExpressDataManager.getDefault().isLoadAllBrand()) {
            if (getModel().noticeSendStatuses.isEmpty()) {
                loadNoticeSendStatuses();
            } else {
                if (getModel().searchDayTypes.isEmpty()) {
                    loadSearchDayTypes();
                } else {
                    getView().showFilterDialog(filter, ExpressDataManager.getDefault().getAllBrandData(), getModel().noticeSendStatuses, getModel().searchDayTypes, getModel().warehouseNoticeTypes, getModel().retentionBillTypes);
                }
            }

        } else {
            ensureAllBrandLoaded(null);
        }
    }

    @Override
    void onMoreClick() {
        getView().showMoreMenu(PopupMenuItems.popupItems);
    }

    @Override
    @ClickTracer
    void onMoreOperation(String moreAction) {
        // Maps the action to its confirm title; any other action leaves the title empty.
        String title = "";
        switch (moreAction) {
            case "批量出库":
                title = "确认出库";
                break;
            case "批量通知":
                title = "确认发送";
                break;
            case "仅签收不出库":
                title = "签收不出库";
                break;
        }

        // A repeated choice was already handled by applyActionSelection, so only the confirm bar
        // is shown.
        if ((applyActionSelection(moreAction))) {
            pendingConfirm = true;
            showActionResult(true, title);
            return;
        }
        List<WarehouseBean> list = getModel().getSelectedList();
        if (null != list && list.size() > 0) {
            // With rows already selected, the selection is filtered for the new action.
            List<WarehouseBean> tempList = filterBeansForAction(moreAction, list);
            if (list.size() == tempList.size()) {
                currentAction = moreAction;
                // currentAction was just set to moreAction, so this call takes the repeated-choice
                // path and, for notify or sign-only, starts the batch at once.
                applyActionSelection(moreAction);
                pendingConfirm = true;
                showActionResult(true, title);
            } else {
                // Example: 4 selected, 1 unsupported: the dialog reports 4 selected and 1
                // cancelled, the model keeps 3 marked, and the count shows 3.
                getView().showErrorDialog(String.format("当前已选择%s单，有%s单不支持并且已自动取消选择，请确认", list.size(), list.size() - tempList.size()), "知道了", "温馨提示", R.color.audit_text_color);
                currentAction = moreAction;
                getModel().markSelected(tempList);
                pendingConfirm = true;
                showActionResult(true, title);
                getView().updateSelectedCount(true, tempList.size());
            }

        } else {
            // With nothing selected, the new mode starts from a cleared selection.
            currentAction = moreAction;
            handleItemAction("取消所有选中数据", null);
            pendingConfirm = true;
            showActionResult(true, title);
        }

    }

    @Override
    void onFilterConfirm(RetentionFilterDialog.RetentionFilter retentionFilter) {
        // Caches are reset before the refresh starts, so the old pages are not shown under the new
        // filter.
        filter = retentionFilter;
        getView().updateFilterIcon(retentionFilter);
        getView().finishRefreshAndLoad();
        getModel().resetEntityCaches();
        getView().notifyDataChanged();
        getView().startRefreshing();
    }

    @Override
    protected RetainedPartsModel initModel() {
        return new RetainedPartsModel();
    }

    @Override
    void initData(Bundle savedInstanceState) {
        // Base query values that requestPage copies into every request.
        request.retentionAll = true;
        request.pageSize = 20;
        request.specialTag = "retention";
        request.searchType = "retention";

        // The default filter shares the request's specialTag, so the filter icon reflects the base
        // query state.
        filter = new RetentionFilterDialog.RetentionFilter();
        filter.specialTag = request.specialTag;
        getView().updateFilterIcon(filter);
        getView().setListData(getModel().getWarehouseList());

        registerRxBus();

        // Each dictionary is fetched only while its model list is empty, so the lists are not
        // requested again once they are filled.
        if (!ExpressDataManager.getDefault().isLoad()) {
            ensureExpressListLoaded(null);
        }

        if (getModel().noticeSendStatuses.isEmpty()) {
            loadNoticeSendStatuses();
        }

        if (getModel().warehouseNoticeTypes.isEmpty()) {
            loadWarehouseNoticeTypes();
        }

        if (getModel().retentionBillTypes.isEmpty()) {
            loadRetentionBillTypes();
        }

        if (getModel().searchDayTypes.isEmpty()) {
            loadSearchDayTypes();
        }
        // The screen starts in "批量出库" mode through the same path as the menu.
        onMoreOperation("批量出库");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 110 returns a scanned barcode under "intoData", which is forwarded to
            // the dispatch order search screen.
            case 110:
                if (null != data && data.hasExtra("intoData")) {
                    String scanBarCode = data.getStringExtra("intoData");
                    Intent intent = new Intent(getView().getViewContext(), DispatchOrderSearchActivity.class);
                    intent.putExtra("intoData", scanBarCode);
                    getView().intoActivity(intent);
                }

                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the automatic refresh while a page request is still in flight.
        if (!loading) {
            getView().startRefreshing();
        }
    }

    @Override
    public void handleItemAction(String action, WarehouseBean bean) {
        // The base class handles the action first; select-all and clear-all then reapply the
        // selection for currentAction.
        super.handleItemAction(action, bean);

        switch (action) {
            case "选择所有数据":
                refreshSelection(true);
                break;

            case "取消所有选中数据":
                refreshSelection(false);
                break;
        }
    }

    @Override
    protected void onOperationFinished(String action, Object extra) {
        // A selection change only recounts and redraws. Finished out, SMS, sign-only and notify
        // operations reload the list, and "亮灯" only redraws the rows.
        switch (action) {
            case "选择数据":
                updateSelectionCount();
                getView().notifyDataChanged();
                break;

            case "出库":
            case "发送短信":
            case "签收不出库":
            case "批量通知":
                getView().startRefreshing();
                break;

            case "亮灯":
                getView().notifyDataChanged();
                break;
        }
    }

    @Override
    protected void onNoticeTemplateSelected(List<NoticeTemplateBean> dialogSelectedTemplates, List<WarehouseBean> cachedList) {
        getView().showNoticeDialog(dialogSelectedTemplates, cachedList);
    }

    private void refreshSelection(boolean select) {
        // The model gets currentAction so that the selection can follow the active batch action.
        getModel().updateSelection(select, currentAction);
        updateSelectionCount();
        getView().notifyDataChanged();
    }

    /**
     * Reports "all selected" only when a non-empty selection covers every loaded row. Example: 20
     * loaded, 20 selected gives true; 19 selected gives false; 0 selected is always false.
     */
    private void updateSelectionCount() {

        List<WarehouseBean> list = getModel().getSelectedList();
        int count = 0;
        if (!CollectionUtils.isEmptyCollection(list)) {
            count = list.size();
        }
        if (count > 0 && count == getModel().getWarehouseList().size()) {
            getView().updateSelectedCount(true, count);
        } else {
            getView().updateSelectedCount(false, count);
        }
    }

    /**
     * Shows or hides the confirm bar for currentAction with the given title, then redraws the
     * rows.
     */
    private void showActionResult(boolean visible, String title) {
        getView().updateSelection(visible, title, currentAction);

        getView().notifyDataChanged();
    }

}
