/*
 * Shows one notice draft: the presenter fills the title, send type, template list and send-time
 * label through the view methods. Tapping the time row asks the presenter to open a time picker,
 * and a confirmed choice goes back to the presenter to be submitted. onCreate sets the binding
 * before initView, and initView wires the listeners before it hands the launching intent to the
 * presenter, which starts the load.
 */
package com.sf.business.module.notice.drafts.details;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.notice.NoticeDraftsDetailsBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.NoticeDraftsTemplateAdapter;
import com.sf.business.utils.dialog.NoticeTimeDialog;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeDraftsDetailsBinding;

import java.util.List;

public class NoticeDraftsDetailsActivity extends BaseMvpActivity<NoticeDraftsDetailsPresenter> implements NoticeDraftsDetailsView {

	private ActivityNoticeDraftsDetailsBinding binding;

	/**
	 * Must run after the binding is set, since every line uses it; parseIntent comes last so the
	 * listeners and the layout manager exist before any result arrives.
	 */
	private void initView() {
		binding.titleBar.setLeftClickListener(v -> finish());
		binding.noticeTimeView.setViewClickListener(v -> mPresenter.onDelayTypeClicked());

		// 滑动列表
		binding.listView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(),
				LinearLayoutManager.VERTICAL, false));

		mPresenter.parseIntent(getIntent());
	}

	@Override
	public void showTitle(String mobile) {
		binding.titleBar.setTitle(mobile);
	}

	@Override
	public void showSendType(String sendTypeName) {
		binding.noticeTypeView.setText(sendTypeName);
	}

	/**
	 * A new adapter is built on each call instead of updating an existing one, so each successful
	 * load replaces the list contents.
	 */
	@Override
	public void showTemplates(List<NoticeDraftsDetailsBean.Template> contentTemplates) {
		NoticeDraftsTemplateAdapter adapter = new NoticeDraftsTemplateAdapter(this, contentTemplates);
		binding.listView.setAdapter(adapter);
	}

	@Override
	public void showDelayTypeName(String nameText) {
		binding.noticeTimeView.setText(nameText);
	}

	/**
	 * Created lazily on the first tap and reused afterwards, so repeated taps show the same dialog
	 * instance.
	 */
	private NoticeTimeDialog dialog;

	@Override
	public void showDelayTypeDialog(DictTypeBean dictTypeBean) {
		if (dialog == null) {
			dialog = new NoticeTimeDialog(this) {
				@Override
				public void onConfirm(DictTypeBean bean) {
					mPresenter.submitDelayType(bean);
				}
			};
			// Added to the inherited dialogs list only when the dialog is first created, so it is
			// registered once.
			dialogs.add(dialog);
		}
		// The selection is applied again before every show, so the picker starts from the draft's
		// current delay type, including after a successful edit.
		dialog.setInitialSelection(dictTypeBean);
		dialog.show();
	}

	@Override
	protected NoticeDraftsDetailsPresenter createPresenter() {
		return new NoticeDraftsDetailsPresenterImpl();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_drafts_details);
		initView();
	}
}
