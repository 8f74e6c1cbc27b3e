/*
 * An edit screen for a station's name, abbreviation, address and location, which are submitted for
 * review. onInitView requests location permissions, binds the layout, wires clicks to the
 * presenter and finally hands the launch intent to the presenter, which fills the screen back
 * through showStationBaseInfo. Name edits go through one reused floating editor dialog and are
 * blocked while the presenter reports a review in progress. The abbreviation is sent to the
 * presenter when the keyboard closes while its field has focus. Back from the title bar and from
 * the key handler both go to the presenter.
 */
package com.sf.business.module.home.personal.personalInformation.station.stationbaseinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.home.MyTaskBean;
import com.sf.business.utils.floatingeditor.FloatEditorNameDialog;
import com.sf.business.utils.floatingeditor.InputCheckRule;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityStationBaseInfoModifyBinding;
import com.sf.tracer.ClickTracer;

import app.dialog.BaseDialog;
import app.util.ActivityRouter;
import app.util2.SoftKeyboardStateHelper;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

public class StationBaseInfoModifyActivity extends BaseMvpActivity<StationBaseInfoModifyPresenter> implements StationBaseInfoModifyView {
    private ActivityStationBaseInfoModifyBinding binding;
    private SoftKeyboardStateHelper keyboardHelper;
    private FloatEditorNameDialog nameDialog;
    /**
     * Coarse and fine location are requested together at startup.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @ClickTracer
    private void editStationName(String name, String tips, String tag, InputCheckRule rule) {
        // Checked first, so no dialog is built or shown while a review is pending.
        if (mPresenter.isReviewing()) {
            ToastUtil.getInstance().showToast("审核中，无法修改");
            return;
        }
        // Created on first use, added to dialogs, then reused for later edits.
        if (nameDialog == null) {
            nameDialog = new FloatEditorNameDialog(this);
            nameDialog.setListener((s, tag1) -> {
                // Only results tagged station_name are applied: the label is updated first, then
                // the presenter receives the new name.
                if ("station_name".equals(tag1)) {
                    binding.tvStationName.setText(s);
                    mPresenter.updateStationName(s);
                }
            });
            dialogs.add(nameDialog);
        }
        StationBaseInfoBean stationInfo = mPresenter.getModel().getStationBaseInfo();
        // 外包业务站点使用更短的名称长度限制
        if (stationInfo != null && "out_source".equals(stationInfo.sfBusinessType)) {
            rule = new InputCheckRule(2, 6);
            tips = ViewUtils.getStringRes(R.string.station_sf_name_modify_hint);
        } else {
            rule = new InputCheckRule(2, 13);
            tips = ViewUtils.getStringRes(R.string.station_name_modify_hint);
        }
        // The dialog is given the name, hint, tag and rule, filled from the station record and
        // given its tip color before the plain show() call.
        nameDialog.show(name, tips, tag, rule);
        nameDialog.fillNameFromStation(stationInfo);

        nameDialog.setTipColor(ViewUtils.getColor3(R.color.send_tag_bg));
        nameDialog.show();
    }

    /**
     * Both overloads put the station info under "intoData" and start through the router with
     * request code 103; this one carries no task.
     */
    public static void startActivity(Activity activity, StationInfoBean stationInfoBean) {
        Intent intent = new Intent(activity, StationBaseInfoModifyActivity.class);
        intent.putExtra("intoData", stationInfoBean);
        ActivityRouter.startRoutedActivityForResult(activity, 103, intent);
    }

    public static void startActivity(Activity activity, StationInfoBean stationInfoBean, MyTaskBean myTaskBean) {
        Intent intent = new Intent(activity, StationBaseInfoModifyActivity.class);
        intent.putExtra("intoData", stationInfoBean);
        // The optional task goes under "intoData2_extra".
        intent.putExtra("intoData2_extra", myTaskBean);
        ActivityRouter.startRoutedActivityForResult(activity, 103, intent);
    }

    public static void startActivityResult(Activity activity) {
        Intent intent = new Intent(activity, StationBaseInfoModifyActivity.class);
        // Carries no station data, only intoType 1991, uses the same value as its request code,
        // and starts directly rather than through the router.
        intent.putExtra("intoType", 1991);
        activity.startActivityForResult(intent, 1991);
    }

    @Override
    public void showStationBaseInfo(StationBaseInfoBean info) {
        // Code, name and address are set as given, while an empty abbreviation leaves the field's
        // current text unchanged.
        binding.itemStationCode.setText(info.stationCode);
        binding.tvStationName.setText(info.stationName);
        if (!TextUtils.isEmpty(info.abbreviation)) {
            binding.etAbbreviation.setText(info.abbreviation);
        }
        // The record is handed to the presenter before the address is set from it.
        mPresenter.setStationBaseInfo(info);
        setAddress(info.getAddress());

        // Example: type name A with subtype name B shows "A-B"; with an empty subtype name it
        // shows just "A".
        if (TextUtils.isEmpty(info.businessSubTypeName)) {
            binding.tvBusinessType.setText(StringUtil2.nullToEmpty(info.businessTypeName));
        } else {
            binding.tvBusinessType.setText(String.format("%s-%s", StringUtil2.nullToEmpty(info.businessTypeName), StringUtil2.nullToEmpty(info.businessSubTypeName)));
        }
    }

    @Override
    protected StationBaseInfoModifyPresenter createPresenter() {
        return new StationBaseInfoPresenter();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Requested before setContentView, and nothing here waits for the result.
        requestLocationPermissions();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_station_base_info_modify);
        keyboardHelper = new SoftKeyboardStateHelper(binding.getRoot());
        keyboardHelper.addListener(new SoftKeyboardStateHelper.KeyboardListener() {
            @Override
            public void onKeyboardOpened(int keyboardHeight) {

            }

            @Override
            public void onKeyboardClosed() {
                // The trimmed text is sent only when the abbreviation field is focused, so closing
                // the keyboard from any other field sends nothing.
                if (binding.etAbbreviation.hasFocus()) {
                    mPresenter.updateAbbreviation(getAbbreviation());
                }
            }
        });
        binding.titleBar.setLeftClickListener(v -> mPresenter.onBackPressed());

        binding.itemStationCode.setViewClickListener(v -> mPresenter.onStationCodeClick());

        binding.layoutStationName.setOnClickListener(v -> {
            editStationName(binding.tvStationName.getText().toString(), ViewUtils.getStringRes(R.string.station_name_modify_hint), "station_name", new InputCheckRule(2, 6));
        });

        binding.btnSubmit.setText("提交审核");
        binding.btnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.onSubmitReview();
            }
        });
        binding.layoutLocation.setOnClickListener(v -> {
            mPresenter.onLocationClick();
        });
        // Runs last, so every view and listener exists when the presenter fills the screen from
        // the intent.
        mPresenter.parseIntent(getIntent());
    }

    @Override
    public boolean onInterceptKeyDown() {
        // Returns true after delegating to the presenter, the same path as the title bar's back
        // button.
        mPresenter.onBackPressed();
        return true;
    }

    @Override
    public void showStationDetail(StationInfoBean bean) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void hideNameDialog() {
        // Dismisses the shared name dialog, which exists only once a name edit has opened it.
        BaseDialog.dismissDialog(nameDialog);
    }

    @Override
    public String getAddress() {
        return binding.tvAddress.getText().toString();
    }

    /**
     * 申请相关定位权限
     */
    public void requestLocationPermissions() {
        onNeedPermissions(permissions);
    }

    @Override
    public String getStationName() {
        // Returned untrimmed, exactly as the label shows it.
        return binding.tvStationName.getText().toString();
    }

    @Override
    public String getAbbreviation() {
        // Trimmed, so leading or trailing spaces never reach the presenter.
        return binding.etAbbreviation.getText().toString().trim();
    }

    @Override
    public void setAddress(String address) {
        binding.tvAddress.setText(address);
    }
}
