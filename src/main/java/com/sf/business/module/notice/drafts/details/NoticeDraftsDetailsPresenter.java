/*
 * Contract the details screen calls: parse the launch intent, react to a tap on the send-time row,
 * and submit the chosen delay type.
 */
package com.sf.business.module.notice.drafts.details;

import android.content.Intent;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BasePresenter;

public abstract class NoticeDraftsDetailsPresenter extends BasePresenter<NoticeDraftsDetailsView, NoticeDraftsDetailsModel> {

	abstract void parseIntent(Intent intent);

	abstract void onDelayTypeClicked();

	abstract void submitDelayType(DictTypeBean bean);

}
