/*
 * Hub screen for the notice account: it shows the balance, a monthly-settlement label and the
 * draft count, and routes each tile to its own screen. The presenter loads the data and pushes it
 * back through the three NoticeManagementView setters, while the activity only wires clicks and
 * renders. onCreate must inflate the binding before initView, because every listener and setter
 * goes through it. onResume re-checks the migration notice each time the screen returns.
 */
package com.sf.business.module.notice.noticeManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.notice.accountDetails.NoticeAccountDetailsActivity;
import com.sf.business.module.notice.drafts.NoticeDraftsActivity;
import com.sf.business.module.notice.recharge.NoticeRechargeActivity;
import com.sf.business.module.notice.recharge.record.NoticeRechargeRecordActivity;
import com.sf.business.module.notice.record.NoticeRecordActivity;
import com.sf.business.module.notice.template.NoticeTemplateActivity;
import com.sf.business.module.notice.template.templatenew.NoticeTemplateNewActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeManagementBinding;

import app.user.session.UserSession;
import app.util.ActivityRouter;

public class NoticeManagementActivity extends BaseMvpActivity<NoticeManagementPresenter> implements NoticeManagementView {
    /**
     * Data-binding handle for activity_notice_management. It is null until onCreate inflates the
     * layout, so no view method may run before that.
     */
    private ActivityNoticeManagementBinding binding;


    /**
     * Runs from onResume, so the notice follows the session's migration-notice flag each time the
     * screen comes back to the front.
     */
    private void showMigrationNotice() {
        // Read fresh from the session on every call, so a flag change made while the screen is in
        // the background shows up on return.
        if (UserSession.getInstance().isMigrationNoticeEnabled()) {
            binding.migrationDescription.contentText.setVisibility(View.VISIBLE);
            binding.migrationDescription.contentText.setText("驿收发短信余额将于11月份进行迁移，查看详情");
            binding.migrationDescription.contentText.setOnClickListener(v -> lookMigrationDes());
        } else {
            // GONE rather than INVISIBLE, so the notice takes no space when the flag is off.
            binding.migrationDescription.contentText.setVisibility(View.GONE);
        }
    }

    private void initView() {
        binding.titleBar.setLeftClickListener(v -> finish());

        // The bottom button is forced enabled and selected here, so recharge is reachable whatever
        // the balance is.
        binding.bottomOne.confirmButton.setText("去充值");
        binding.bottomOne.confirmButton.setEnabled(true);
        binding.bottomOne.confirmButton.setSelected(true);
        binding.bottomOne.confirmButton.setOnClickListener(v -> {
            Intent intent = new Intent(NoticeManagementActivity.this, NoticeRechargeActivity.class);
            ActivityRouter.startRoutedActivity(getViewContext(), intent);
        });
        // Tapping the balance opens the account details, not the recharge screen.
        binding.balanceText.setOnClickListener(v -> {
            Intent intent = new Intent(NoticeManagementActivity.this, NoticeAccountDetailsActivity.class);
            ActivityRouter.startRoutedActivity(getViewContext(), intent);
        });
        binding.draftsButton.setOnClickListener(v -> {
            Intent intent = new Intent(NoticeManagementActivity.this, NoticeDraftsActivity.class);
            ActivityRouter.startRoutedActivity(getViewContext(), intent);
        });
        binding.noticeRecordView.setViewClickListener(v -> {
            Intent intent = new Intent(NoticeManagementActivity.this, NoticeRecordActivity.class);
            ActivityRouter.startRoutedActivity(getViewContext(), intent);
        });
        binding.noticeTemplateView.setViewClickListener(v -> {
            // Stations with the stationAddTemplate flag get the newer template screen, which is started through its own
            // static helper rather than ActivityRouter.
            if (UserSession.getInstance().isStationAddTemplate()) {
                NoticeTemplateNewActivity.startActivity(getViewContext());
            } else {
                Intent intent = new Intent(NoticeManagementActivity.this, NoticeTemplateActivity.class);
                ActivityRouter.startRoutedActivity(getViewContext(), intent);
            }
        });
        // Unlike the other tiles, recharge records are started with plain startActivity rather
        // than ActivityRouter.
        binding.rechargeRecordView.setViewClickListener(v -> startActivity(new Intent(this, NoticeRechargeRecordActivity.class)));
        // Called last, so every listener is in place before the presenter acts on the launching
        // intent.
        mPresenter.onIntentReceived(getIntent());
    }

    @Override
    @NonNull
    protected NoticeManagementPresenter createPresenter() {
        return new NoticeManagementPresenterImpl();
    }

    @Override
    public void setAccountMonthlyVisible(boolean show) {
        // GONE rather than INVISIBLE, so the label takes no space when the account is not on
        // monthly settlement.
        binding.monthlySettlementText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDraftCount(String count) {
        binding.draftsButton.setContent(count);
    }

    @Override
    public void setBalanceText(String balance) {
        binding.balanceText.setText(balance);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.title_051E37, false);
        // Must come before initView, which dereferences binding throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_management);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate, so binding is already set when the notice is refreshed.
        showMigrationNotice();
    }
}
