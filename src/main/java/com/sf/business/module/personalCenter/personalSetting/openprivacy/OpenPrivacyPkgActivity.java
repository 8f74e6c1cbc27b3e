/*
 * Screen for switching on privacy packages. It is launched with the current privacy config and
 * shows a picture. Its confirm button asks the presenter for the mode dialog, and the presenter
 * sends that bean back through showPrivacyDialog. Once a mode is confirmed in the dialog, its
 * value goes to submitPrivacySwitch, which saves the config.
 */
package com.sf.business.module.personalCenter.personalSetting.openprivacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.business.utils.dialog.PrivacyModeDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityOpenPrivacyPkgBinding;

public class OpenPrivacyPkgActivity extends BaseMvpActivity<OpenPrivacyPresenter> implements OpenPrivacyView {
    private ActivityOpenPrivacyPkgBinding binding;
    /**
     * Created on first use and reused after that, so later button presses show the same dialog
     * again.
     */
    private PrivacyModeDialog privacyDialog;

    public static void onStartActivity(Activity activity, SaveConfigBean.PrivacyWayBillBean bean) {
        Intent intent = new Intent(activity, OpenPrivacyPkgActivity.class);
        // The presenter reads the bean back with getSerializableExtra under this same "intoData"
        // key.
        intent.putExtra("intoData", bean);
        activity.startActivity(intent);
    }

    @Override
    protected OpenPrivacyPresenter createPresenter() {
        return new OpenPrivacyPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_open_privacy_pkg);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        // Must follow setContentView, since the presenter calls showImage, which needs the
        // binding.
        mPresenter.initData(getIntent());

        binding.layoutBottomOne.btnConfirm.setSelected(true);
        binding.layoutBottomOne.btnConfirm.setText("同意须知并开通");
        binding.layoutBottomOne.btnConfirm.setOnClickListener(v -> mPresenter.requestPrivacyDialog());
    }

    @Override
    public void showImage(int res) {
        Glide.with(this).load(res).into(binding.imgPic);
    }

    @Override
    public void showPrivacyDialog(SaveConfigBean.PrivacyWayBillBean bean) {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyModeDialog(this) {
                @Override
                protected void onModeConfirmed(String tag, Object data, int privacyPickCodeSwitch) {
                    // The picked row's switch value is saved as privacyPickCodeSwitch.
                    mPresenter.submitPrivacySwitch(privacyPickCodeSwitch);
                }
            };
        }
        // Called on every show, so a reused dialog always shows the bean the presenter holds at
        // that moment.
        privacyDialog.setData(bean);
        privacyDialog.show();
    }
}
