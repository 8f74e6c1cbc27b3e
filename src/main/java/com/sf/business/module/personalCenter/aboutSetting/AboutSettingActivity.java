/*
 * Settings "about" screen whose rows open web pages, the about page, or the log upload flow. The
 * upload flow runs across the files. A row click calls the presenter's showUploadDialog, which
 * scans the log directory. The presenter then passes the non-empty files to showLoggerFiles here,
 * which fills a selection dialog. Picking an entry calls uploadLogFile, and AboutSettingModel
 * sends the file and reports the result as a toast.
 */
package com.sf.business.module.personalCenter.aboutSetting;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.LoggerFileEntity;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.personalCenter.personalSetting.accountSecurity.about.AboutNewActivity;
import com.sf.business.utils.dialog.SelectItemDialog2;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAboutSettingBinding;

import app.analytics.EventTracker;
import app.util.ActivityRouter;

import java.util.List;

public class AboutSettingActivity extends BaseMvpActivity<AboutSettingPresenter> implements AboutSettingView {

    private ActivityAboutSettingBinding binding;
    /**
     * Created on the first showLoggerFiles call and reused afterwards.
     */
    private SelectItemDialog2 uploadDialog;

    @Override
    protected AboutSettingPresenter createPresenter() {
        return new AboutSettingPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_setting);

        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());

        // Each web link opens WebActivity with WebLoadData.getClause(type) under "intoData". Only
        // the TYPE code differs.
        binding.privacyPolicy.setViewClickListener(v -> {
            Intent intent = new Intent(getViewContext(), WebActivity.class);
            intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.PRIVACY));
            ActivityRouter.startRoutedActivity(getViewContext(), intent);
        });
        binding.userAgreement.setViewClickListener(v -> {
            Intent intent = new Intent(getViewContext(), WebActivity.class);
            intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.USER_AGREEMENT));
            ActivityRouter.startRoutedActivity(getViewContext(), intent);
        });

        //补充协议
        binding.complementUserAgreement.setViewClickListener(v -> {
            Intent intent = new Intent(getViewContext(), WebActivity.class);
            intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.COMPLEMENT_USER_AGREEMENT));
            ActivityRouter.startRoutedActivity(getViewContext(), intent);
        });
        // The row title is "关于" followed by the app_name string resource.
        binding.aboutView.setName("关于" + getString(R.string.app_name));
        binding.aboutView.setViewClickListener(v -> {
            Intent intent = new Intent(getViewContext(), AboutNewActivity.class);
            ActivityRouter.startRoutedActivity(getViewContext(), intent);
        });
        binding.civOnlineService.setViewClickListener(v -> {
            // This is the only row that records a menu-click event before opening its page.
            EventTracker.trackMenuClick("我的-在线客服");
            Intent intent = new Intent(getViewContext(), WebActivity.class);
            intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.ONLINE_SERVICE));
            ActivityRouter.startRoutedActivity(getViewContext(), intent);
        });

        binding.civUploadLogger.setViewClickListener(v -> mPresenter.showUploadDialog());
        binding.civFeedback.setViewClickListener(v -> {
            Intent intent = new Intent(getViewContext(), WebActivity.class);
            intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.FEEDBACK));
            ActivityRouter.startRoutedActivity(getViewContext(), intent);
        });
    }

    /**
     * 显示日志文件
     */
    @Override
    public void showLoggerFiles(List<LoggerFileEntity> appLogFiles) {
        // Built only once, so the dialog is added to the dialogs list a single time however often
        // the upload row is tapped.
        if (uploadDialog==null){
            uploadDialog = new SelectItemDialog2(this, 0.5f) {
                @Override
                protected void onItemSelected(String code, BaseSelectItemEntity entity, Object extraData) {
                    // The cast holds because the items passed to showWithItems are LoggerFileEntity
                    // objects.
                    mPresenter.uploadLogFile((LoggerFileEntity) entity);

                }
            };
            dialogs.add(uploadDialog);
        }

        // The button text and items are set again on every call, so a reopened dialog lists the
        // files from the latest scan, not the first one.
        uploadDialog.setRightText(-1, "确定",  R.color.auto_sky_blue);
        uploadDialog.showWithItems("上传日志","上传日志",appLogFiles,false,true,null);
        uploadDialog.show();
    }
}
