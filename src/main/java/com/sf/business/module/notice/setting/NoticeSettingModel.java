/*
 * Loads the three option lists for notice settings in parallel and reports a single success once
 * all three have produced a result.
 */
package com.sf.business.module.notice.setting;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NoticeSettingModel extends TaskExecutor {
    public void loadOptions( ExecuteObserver<Boolean> observer) {
        // Each query runs on the io scheduler so the three can overlap.
        Observable<Boolean> o1 = InWarehousingManager.getDefault().queryNoticeTypeList().subscribeOn((Schedulers.io()));
        Observable<Boolean> o2 = InWarehousingManager.getDefault().queryNoticeSendTypeList().subscribeOn((Schedulers.io()));
        Observable<Boolean> o3 = InWarehousingManager.getDefault().queryNoticeTemplateList().subscribeOn((Schedulers.io()));
        // zipArray waits for one item from every source and maps them to a single true, discarding
        // their own values; the true flag delays errors until the sources end and 3 is the buffer
        // size.
        Observable<Boolean> oAll = Observable.zipArray(results -> true, true, 3, o1, o2, o3);
        execute(oAll, observer);

    }
}
