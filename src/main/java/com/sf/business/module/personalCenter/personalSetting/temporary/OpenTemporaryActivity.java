/*
 * The switch starts from the locally stored flag. Each toggle sends a station_setting config with
 * only temporaryNumber set, under a loading dialog. The local flag and the switch are written only
 * after the server returns 200. Any other code, or a request failure, dismisses loading, shows the
 * message and leaves the stored flag unchanged.
 */
package com.sf.business.module.personalCenter.personalSetting.temporary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BasePresenter;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityOpenTemporaryBinding;

import app.shared.KvSettings;
import app.shared.RxHelper;

/**
 * 临时号入库: the switch saves the station's "station_setting" temporaryNumber config, which the
 * inbound screens read back when they open. It has no presenter.
 */
public class OpenTemporaryActivity extends BaseMvpActivity {
    /**
     * The screen's only state; there is no presenter or model behind it.
     */
    private ActivityOpenTemporaryBinding binding;

    public static void onStartActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OpenTemporaryActivity.class));
    }

    /**
     * Returning null means every request is made directly from this activity, with RxHelper
     * handling the threads.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_open_temporary);
        binding.titleView.setTitle("临时号入库");
        binding.titleView.setLeftClickListener(v -> finish());
        binding.civTemporary.setName("开启临时号入库");
        // Reads the same key that a successful save writes in onSuccess below.
        binding.civTemporary.setChecked(KvSettings.getInstance().getBoolean(null, KvSettings.getInstance().getOpenTemporaryNewKey(), false));
        // Fires on every user toggle, and each toggle makes its own save request.
        binding.civTemporary.setCheckedChangeListener(this::saveTemporaryNumber);
        binding.tvText.setText("若隐私包裹无法入库，可使用临时号快速入库");
    }

    private void saveTemporaryNumber(boolean open) {
        SaveConfigBean saveConfigBean = new SaveConfigBean();
        saveConfigBean.configType = "station_setting";
        SaveConfigBean.ScanTemporaryBean config = new SaveConfigBean.ScanTemporaryBean();
        // The new switch value is the whole config payload; no other station setting fields are
        // set here.
        config.temporaryNumber = open;
        saveConfigBean.configs = config;
        showLoading("保存中...");
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getStationApi().saveConfig(saveConfigBean).map(result -> {
            // A non-200 code is turned into ExecuteException with the server message, so it
            // reaches onFail like a network error.
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            return true;
        }), new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                dismissLoading();
                // The local flag changes only after the server has accepted the value, which keeps
                // it matching the saved config.
                KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getOpenTemporaryNewKey(), open);
                binding.civTemporary.setChecked(open);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                dismissLoading();
                showToastMessage(msg);
            }
        });
    }
}
