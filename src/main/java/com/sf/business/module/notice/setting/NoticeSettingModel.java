package com.sf.business.module.notice.setting;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.h;
import io.reactivex.v.a;

import java.util.List;

public class NoticeSettingModel extends TaskExecutor {
    public void loadOptions( ExecuteObserver<Boolean> observer) {
        h<List<DictTypeBean>> o1 = InWarehousingManager.getDefault().queryNoticeTypeList().b0((a.b()));
        h<List<DictTypeBean>> o2 = InWarehousingManager.getDefault().queryNoticeSendTypeList().b0((a.b()));
        h<List<NoticeTemplateBean>> o3 = InWarehousingManager.getDefault().queryNoticeTemplateList().b0((a.b()));
        // The three lists are discarded and true is emitted. Presenters read the options back
        // through InWarehousingManager.
        h<Boolean> oAll = h.g0(results -> true, true, 3, o1, o2, o3);
        execute(oAll, observer);

    }
}
