/*
 * Callbacks the trace presenter uses to show the rows and to end the refresh indicator.
 */
package com.sf.business.module.trace;

import com.sf.api.bean.trace.PacketTraceBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface PacketTraceView extends BaseView {
    void showTraceList(List<PacketTraceBean.TraceListItem> list);

    void finishRefresh();
}
