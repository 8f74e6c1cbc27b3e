/*
 * Drives the draft details screen. parseIntent reads the draft from the intent, shows its mobile
 * number as the title, passes its record id to the model and starts the load. A successful load
 * maps the send type code to a label, then shows the templates and the send-time text. A tap on
 * the time row opens the picker only once details exist. A confirmed choice is sent to the model,
 * and on success the activity result is set and the time text is redrawn from the patched model.
 */
package com.sf.business.module.notice.drafts.details;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeDraftsBean;
import com.sf.api.bean.notice.NoticeDraftsDetailsBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.DateUtils;

import java.util.List;

public class NoticeDraftsDetailsPresenterImpl extends NoticeDraftsDetailsPresenter {

	private void loadDetails() {
		getView().showLoading("加载详情...");
		getModel().loadDetails(new ExecuteObserver<Boolean>() {
			@Override
			protected void onSuccess(Boolean aBoolean) throws Exception {
				getView().dismissLoading();
				NoticeDraftsDetailsBean details = getModel().getNoticeDetails();
				// 展示数据
				String sendTypeName = details.customerChoseSendNoticeType;
				List<DictTypeBean> noticeTypes = InWarehousingManager.getDefault().getNoticeTypeList();
				if (noticeTypes != null) {
					for (DictTypeBean bean : noticeTypes) {
						if (bean.dictValue.equals(details.customerChoseSendNoticeType)) {
							sendTypeName = bean.dictLabel;
						}
					}
				}
				getView().showSendType(sendTypeName);
				getView().showTemplates(details.noticeTemplateContent);
				showDelayText();
			}

			@Override
			protected void onFail(int code, String msg) throws Exception {
				getView().dismissLoading();
				getView().showErrorDialog(msg);
			}
		});
	}

	private void showDelayText() {
		String nameText = getModel().getNoticeDetails().delayTypeName;
		// Only a send_delay code with a plan time shows a formatted time: send_delay with a time
		// shows that time as HH:mm with a day label, and any other code shows its stored name.
		if ("send_delay".equals(getModel().getNoticeDetails().delayTypeCode)
				&& getModel().getNoticeDetails().planSendTime != null) {
			nameText = DateUtils.formatWithDayLabel(getModel().getNoticeDetails().planSendTime,
					"HH:mm");
		}
		getView().showDelayTypeName(nameText);
	}

	@Override
	void submitDelayType(DictTypeBean bean) {
		getView().showLoading("提交数据...");
		getModel().modifySendTime(bean.dictValue, bean.time, new ExecuteObserver<Boolean>() {
			@Override
			protected void onSuccess(Boolean aBoolean) throws Exception {
				getView().dismissLoading();
				getView().showToastMessage("修改成功");
				// 返回修改结果，返回信息为空
				Intent data = new Intent();
				// The result intent carries no extras; setting it only marks that an edit
				// succeeded.
				getView().setResult(data);
				showDelayText();
			}

			@Override
			protected void onFail(int code, String msg) throws Exception {
				getView().dismissLoading();
				getView().showToastMessage(msg);
			}
		});
	}

	@Override
	void parseIntent(Intent intent) {
		// When the extra is missing, nothing is shown or loaded, so the details stay null and the
		// time picker never opens.
		NoticeDraftsBean draftsBean = (NoticeDraftsBean) intent.getSerializableExtra("intoData");
		if (draftsBean != null) {
			getView().showTitle(draftsBean.customerMobile);
			getModel().setDelayRecordId(draftsBean.delayRecordId);
			// 加载并展示详情
			loadDetails();
		}
	}

	@Override
	void onDelayTypeClicked() {
		// 详情未加载成功时不弹出选择框
		if (getModel().getNoticeDetails() == null) {
			return;
		}
		DictTypeBean bean = InWarehousingManager.getDefault()
				.getNoticeTime(getModel().getNoticeDetails().delayTypeCode);
		getView().showDelayTypeDialog(bean);
	}

	@Override
	protected NoticeDraftsDetailsModel initModel() {
		return new NoticeDraftsDetailsModel();
	}
}
