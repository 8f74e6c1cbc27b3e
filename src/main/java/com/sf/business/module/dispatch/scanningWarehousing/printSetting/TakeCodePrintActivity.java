/*
 * Screen for printing take-code labels. It binds the layout, sends the printer, template, print,
 * rule, shelf and switch actions to PrintSettingPresenter, and implements TakeCodePrintView so the
 * presenter can read inputs and update fields. The logo, cloud-print and privacy switches start
 * from the same KvSettings keys and defaults that PrintSettingModel reads when it prints.
 * Switching cloud print on initialises the cloud print SDK. Choosing a take-code rule opens a
 * Flutter page, and onActivityResult handles its answer under request code 991.
 */
package com.sf.business.module.dispatch.scanningWarehousing.printSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.utils.dialog.ShelfNumberListDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityTakeCodePrintBinding;
import com.elmelix.cloudprint.CloudPrintConfig;
import com.elmelix.cloudprint.CloudPrintManager;
import com.elmelix.log.DefaultLogger;
import com.elmelix.update.listener.ResUpdateListener;
import com.elmelix.update.listener.TemplateUpdateListener;

import app.util2.AppConfig;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.shared.KvSettings;
import app.shared.Logger;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakeCodePrintActivity extends BaseMvpActivity<AbstractPrintSettingPresenter> implements TakeCodePrintView {
    private ShelfNumberListDialog takeNumRuleDialog;
    private ActivityTakeCodePrintBinding binding;

    @Override
    protected AbstractPrintSettingPresenter createPresenter() {
        return new PrintSettingPresenter();
    }

    /**
     * Requests a cloud print update with "1.0" and registers listeners that only log template and
     * resource update results.
     */
    private static void setupCloudPrintListeners() {
        CloudPrintManager.update("1.0");
        CloudPrintManager.setTemplateUpdateListener(new TemplateUpdateListener() {
            @Override
            public void onTemplateUpdate(String templateName, String templateId) {
                Logger.debug("模板更新成功：" + templateName + "," + templateId);
            }

            @Override
            public void onTemplateUpdateFinish(boolean isSuccess, String message) {
                Logger.debug("模板更新完成：success = " + isSuccess + "," + message);
            }
        });
        CloudPrintManager.setResUpdateListener(new ResUpdateListener() {
            @Override
            public void onResUpdateFail(int code, String msg) {
                Logger.debug("资源更新失败： " + msg);
            }

            @Override
            public void onResUpdateSuccess(String version) {
                Logger.debug("资源更新成功：version " + version);
            }
        });
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.layoutBottomOne.btnConfirm.setText("开始打印");
        binding.layoutBottomOne.btnConfirm.setSelected(true);

        // 选择打印机
        binding.civPrintDevice.setViewClickListener(v -> {
            mPresenter.chooseDevice();
        });

        // 选择模版
        binding.civPrintPageSize.setViewClickListener(v -> {
            mPresenter.editTemplate();
        });

        // 打印
        binding.layoutBottomOne.btnConfirm.setOnClickListener(v -> {
            mPresenter.printTrigger();
        });

        // 取单规则
        binding.takeCodeView.getRlSettingView().setOnClickListener(v -> mPresenter.showTakeNumRules());

        // 货架号
        binding.takeCodeView.getTvShelfNum().setOnClickListener(v -> mPresenter.refreshPrintData());

        // 开关
        binding.civLogo.setCheckedChangeListener(checked -> {
            mPresenter.setWayBillLogoEnabled(checked);
        });

        binding.civSFYun.setCheckedChangeListener(checked -> {
            mPresenter.setSfYunEnabled(checked);
        });

        binding.civPrivace.setCheckedChangeListener(checked -> {
            mPresenter.setPrivacyEnabled(checked);
        });

        // Defaults match the model: logo off, cloud print on, privacy off.
        setAppLogoChecked(KvSettings.getInstance().getProtractBoolean(this, "app_wayBill_logo", false));
        // When the stored value is on, setCloudPrintChecked also initialises the cloud print SDK
        // here.
        setCloudPrintChecked(KvSettings.getInstance().getProtractBoolean(this, "print_sf_yun", true));
        setBillPrivacyChecked(KvSettings.getInstance().getProtractBoolean(this, "print_bill_privacy", false));

        // Runs last, once all views and listeners are in place.
        mPresenter.initData(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before initView, which uses it throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_take_code_print);
        initView();
    }

    @Override
    public void showPrintInfo(String page, String pageIcon) {
        binding.civPrintPageSize.setText(page);
        binding.tvTemplateName.setText(page);
        ViewUtils.loadImageWithPlaceholder(this, binding.ivTemplateIcon, pageIcon, R.drawable.svg_default_image);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        binding.llAutoTakeCodeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateButtonsVisibility(boolean isMiniTemplate, boolean isYandanSFCUSAvailable) {
        // A mini template shows the page-size picker and hides the logo switch. The cloud switch
        // is hidden for mini templates and also when isYandanSFCUSAvailable is false.
        binding.civPrintPageSize.setVisibility(isMiniTemplate ? View.VISIBLE : View.GONE);
        binding.civLogo.setVisibility(isMiniTemplate ? View.GONE : View.VISIBLE);
        binding.civSFYun.setVisibility(isMiniTemplate || !isYandanSFCUSAvailable ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showRuleDialog(List<TakeNumRuleEntity> takeNumRules) {
        // The dialog is built on first use and added to dialogs once. Later calls reuse it.
        if (takeNumRuleDialog == null) {
            takeNumRuleDialog = new ShelfNumberListDialog(this) {
                @Override
                protected void onResult(String shelfNum, TakeNumRuleEntity selected) {
                    mPresenter.onShelfAction(shelfNum, selected);
                }
            };
            dialogs.add(takeNumRuleDialog);
        }
        // Loads the current rules on every call, so a reused dialog never shows a stale list.
        takeNumRuleDialog.resetData(takeNumRules);
        takeNumRuleDialog.show();

    }

    @Override
    public void setTitle(String newTitle) {
        binding.titleView.setTitle(newTitle);
    }

    @Override
    public void onFinish() {
        // Hides the keyboard attached to the print-count field before the base finish logic runs.
        ViewUtils.hideKeyboard(binding.ctvPrintCount.getEtContent());
        super.onFinish();
    }

    @Override
    public String getTakeCodeContent() {
        return binding.takeCodeView.getTakeCodeContent();
    }

    @Override
    public String getTakeCodeRemark() {
        // Returns the text of the print-count field.
        return binding.ctvPrintCount.getText();
    }

    @Override
    public void setTakeCodeText(String takeCode) {
        // Writes the text into the print device field.
        binding.civPrintDevice.setText(takeCode);
    }

    @Override
    public void setShelfAndTakeCode(String shelfNum, String takeCode) {
        binding.takeCodeView.setShelfNumText(shelfNum);
        binding.takeCodeView.setTakeCodeText(takeCode);
    }

    @Override
    public String getShelfNum() {
        return binding.takeCodeView.getShelfNum();
    }

    @Override
    public void setShelfNumText(String text) {
        binding.takeCodeView.setShelfNumText(text);
    }

    @Override
    public String getDate() {
        return binding.takeCodeView.getDate();
    }

    @Override
    public void setAppLogoChecked(boolean checked) {
        binding.civLogo.setChecked(checked);
    }

    @Override
    public void setCloudPrintChecked(boolean checked) {
        binding.civSFYun.setChecked(checked);

        // Only switching on starts SDK initialisation. Switching off does not undo an earlier
        // init.
        if (checked) {
            CloudPrintConfig.Builder builder = new CloudPrintConfig.Builder();
            builder.setAppContext(this)
                    .setAppKey(AppConfig.getAppId())
                    .setSysCode("YOUR_SYS_CODE")
                    .setSecretKey(AppConfig.getAppId())
                    .setDebug(false)
                    .setLogger(new DefaultLogger());

            // If init succeeds, setupCloudPrintListeners runs both here on success and in the call
            // just below.
            CloudPrintManager.init(builder.build(), new CloudPrintManager.CloudPrintInitListener() {
                @Override
                public void onInitSuccess() {
                    Logger.debug("云打印SDK 初始化成功.");
                    setupCloudPrintListeners();
                }

                @Override
                public void onInitFail(String message) {
                    Logger.debug("云打印SDK 初始化失败.");

                }
            });
            setupCloudPrintListeners();
        }
    }

    @Override
    public void setBillPrivacyChecked(boolean checked) {
        binding.civPrivace.setChecked(checked);
    }

    @Override
    public void navigateToRulePage(List<TakeNumRuleEntity> data, TakeNumRuleEntity selectedRule) {
        // The rule page receives the selected rule's type, if any, and the source tag
        // PrintTakeCode. It runs on a cached Flutter engine that outlives this activity.
        HashMap<String, Object> params = new HashMap<>();
        if (selectedRule != null) {
            params.put("selectedRuleCode", selectedRule.type);
        }
        params.put("source", "PrintTakeCode");

        Logger.error(String.format("flutter 进入 选择取件码规则:%s", JsonUtils.serialize(params)));

        FlutterBoostActivity.CachedEngineIntentBuilder intentBuilder = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                .destroyEngineWithActivity(false)
                .url("/flutter/home/take_code_rules")
                .urlParams(params);
        Intent intent = intentBuilder.build(this);
        startActivityForResult(intent, 991);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads selectedRuleCode from the ActivityResult map. If InWarehousingManager maps no
        // entity to the code, the code is only logged and not applied. super runs for every
        // request code.
        if (requestCode == 991 && data != null) {
            Map map = (Map) data.getSerializableExtra("ActivityResult");
            String selectedRuleCode = map != null ? (String) map.get("selectedRuleCode") : null;
            if (selectedRuleCode != null) {
                TakeNumRuleEntity entity = InWarehousingManager.getRuleDescribe(selectedRuleCode);
                if (entity != null) {
                    mPresenter.selectTakeNumRule(entity);
                }

                Logger.error(String.format("flutter 返回 选择取件码规则:%s", selectedRuleCode));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
