/*
 * Wraps BillCodeSourceManager for both source screens. It reads the current list, syncs it from
 * the server, checks whether any express brand is present, and unbinds a Taobao authorisation.
 * intoType decides which list and which load call are used, so setIntoType must run before the
 * first read or sync.
 */
package com.sf.business.module.send.billCodeSource.manager;

import android.text.TextUtils;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.billcode.cache.BillCodeSourceManager;
import app.shared.CollectionUtils;

import java.util.List;

/**
 * Chooses between the main and the alternate source lists of BillCodeSourceManager. intoType 1 means
 * alternate; any other value means main.
 */
public class BillCodeSourceModel extends TaskExecutor {
    private int intoType;

    public void unbindAuth(String authUserId, ExecuteObserver<Boolean> observer) {
        BillCodeSourceBean.CloseRequest request = new BillCodeSourceBean.CloseRequest();
        request.authUserId = authUserId;

        // Only a response code of exactly "200" maps to true. Any other code is thrown as an
        // ExecuteException carrying the server's code and message, so the call fails instead of
        // yielding false.
        execute(ApiManager.getInstance().getStationApi().closeBillCodeSource(request).map(stringBaseResultBean -> {
            if ("200".equals(stringBaseResultBean.code)) {
                return true;
            } else {
                throw new ExecuteException(stringBaseResultBean.code, stringBaseResultBean.msg);
            }
        }), observer);
    }

    public List<BillCodeSourceBean> getBillCodeSources() {
        if (intoType == 1) {
            return BillCodeSourceManager.getInstance().getNonB2BSources();
        }
        return BillCodeSourceManager.getInstance().getBillCodeSources();
    }

    /**
     * 单号源中是否没有任何快递品牌
     *
     * @return true=没有快递公司，false拥有快递公司
     */
    public boolean hasNoExpressBrand() {
        // An empty list counts as having no brand. Otherwise, a single item with a non-empty
        // expressBrandCode is enough to return false.
        if (CollectionUtils.isEmptyCollection(getBillCodeSources())) return true;
        for (BillCodeSourceBean item : getBillCodeSources()) {
            if (!TextUtils.isEmpty(item.expressBrandCode)) {
                return false;
            }
        }
        return true;
    }


    public void syncSources(ExecuteObserver<Boolean> observer) {
        if (intoType == 1) {
            // The alternate mode reloads through loadBillCodeSources, and every other value
            // through loadTopBillSources; both calls pass true.
            execute(BillCodeSourceManager.getInstance().loadBillCodeSources(true), observer);
        } else {
            execute(BillCodeSourceManager.getInstance().loadTopBillSources(true), observer);
        }
    }

    public void setIntoType(int intoType) {
        this.intoType = intoType;
    }
}
