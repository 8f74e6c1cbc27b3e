/*
 * Fetches and caches the notice send status dictionary, meaning the entries queried under the
 * notice_send_status type.
 */
package com.sf.business.module.dispatch.noticeFail;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.warehouse.outbound.OutWarehouseModel;

import java.util.ArrayList;
import java.util.List;

public class NoticeFailModel extends OutWarehouseModel {
    //通知发送状态
    List<DictTypeBean> dictTypes = new ArrayList<>();

    public List<DictTypeBean> getDictTypes() {
        return dictTypes;
    }
    //获取通知发送状态
    public void fetchNoticeStatusTypes(ExecuteObserver<List<DictTypeBean>> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("notice_send_status")
                .map(result -> {
                    // Only a 200 code with a non-empty list is accepted; that list replaces the
                    // cached field and is emitted. Any other response throws ExecuteException
                    // -10001 and leaves the previous cache in place.
                    if ("200".equals(result.code) && result.data != null && !CollectionUtils.isEmptyCollection(result.data)) {
                        return dictTypes = result.data;
                    } else {
                        throw new ExecuteException(-10001, result.msg);
                    }
                }), observer);
    }
}
