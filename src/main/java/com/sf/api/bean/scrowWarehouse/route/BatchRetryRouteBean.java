/*
 * Wraps a list of bill code and route type pairs, each an InnerPushBody.
 */
package com.sf.api.bean.scrowWarehouse.route;

import java.util.List;

public class BatchRetryRouteBean {

    public List<WaybillRouteUploadRecordBean.InnerPushBody> cmdList;
}
