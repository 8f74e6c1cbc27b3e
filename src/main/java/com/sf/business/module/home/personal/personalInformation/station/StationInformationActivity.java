/*
 * Shows a station's profile and routes every edit through the presenter, which loads data from the
 * model and calls back showStationInfo, showEmployees or showBusinessTime to fill the data-bound
 * layout. Business time is edited in a separate activity started with request code 101, and the
 * presenter handles its result. The contact person is edited in a floating editor dialog whose
 * listener dispatches on a request-code string. The contact mobile is picked from an employee
 * dialog. Both dialogs are built lazily, reused, and registered in the inherited dialogs list.
 * parseIntent runs last in onInitView because it starts the first load, and that load writes into
 * the binding.
 */
package com.sf.business.module.home.personal.personalInformation.station;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.business.module.home.personal.personalInformation.station.businessTime.BusinessTimeActivity;
import com.sf.business.module.home.personal.personalInformation.station.phoneselect.PhoneSelectDialog;
import com.sf.business.utils.floatingeditor.FloatEditorInputDialog;
import com.sf.business.utils.floatingeditor.InputCheckRule;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityStationInformationBinding;

import app.util.ActivityRouter;
import app.util2.StringUtil2;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.dialog.BaseDialog;

import java.util.List;

public class StationInformationActivity extends BaseMvpActivity<StationInformationPresenter> implements StationInformationView {

    /**
     * Assigned in onInitView; every view access in this class depends on that having run first.
     */
    private ActivityStationInformationBinding binding;

    /**
     * Created on first use and reused, so each is added to the inherited dialogs list only once.
     */
    private PhoneSelectDialog employeeDialog;
    private FloatEditorInputDialog editorDialog;

    /**
     * Starts the screen without extras, so the presenter's intoType stays 0 and back simply
     * finishes.
     */
    public static void startActivity(Context context){
        ActivityRouter.startRoutedActivity(context, new Intent(context, StationInformationActivity.class));
    }

    /**
     * 1991 serves as both the request code and the intoType extra; the presenter's onBackPressed
     * checks intoType == 1991 to set an empty result Intent before finishing.
     */
    public static void startActivityResult(Activity activity){
        Intent intent = new Intent(activity, StationInformationActivity.class);
        intent.putExtra("intoType", 1991);
        activity.startActivityForResult(intent, 1991);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Must come before the listeners below, which all go through the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_station_information);
        binding.titleBar.setLeftClickListener(v -> mPresenter.onBackPressed());

        // Opens the editor only when the shown text contains "-". The limit -1 keeps empty
        // trailing parts: "08:00-20:00" gives ["08:00","20:00"], and "08:00-" gives ["08:00",""].
        // Text without a dash makes the click do nothing.
        binding.itemBusinessTime.setViewClickListener(v -> {
            Intent it = new Intent(getViewContext(), BusinessTimeActivity.class);
            if(binding.itemBusinessTime.getText().contains("-")){
                String[] curTime = binding.itemBusinessTime.getText().split("-", -1);
                it.putExtra("intoData", curTime[0]);
                it.putExtra("intoData2", curTime[1]);
                // Request code 101 matches the presenter's onActivityResult branch, which reads
                // "intoData" and "intoData2" back.
                intoActivity(101, it);
            }
        });
        binding.itemStationCode.setViewClickListener(v -> mPresenter.copyStationCode());

        // This click and the three below it all open the same base-info editor, which the
        // presenter refuses to open until station info has loaded.
        binding.layoutBaseInfo.setOnClickListener(v -> {
            mPresenter.onEditBaseInfo();
        });
        binding.itemLocation.setViewClickListener(v -> {
            mPresenter.onEditBaseInfo();
        });
        binding.layoutRegion.setOnClickListener(v -> {
            mPresenter.onEditBaseInfo();
        });
        binding.layoutAddress.setOnClickListener(v -> {
            mPresenter.onEditBaseInfo();
        });

        // The presenter shows its cached employee list or fetches one, then calls showEmployees.
        binding.itemContactMobile.setViewClickListener(v -> {
            mPresenter.onSelectEmployee();
        });
        // The request code "station_contact" makes the editor listener in showEditDialog call
        // updateContactPerson; the default value passed is empty.
        binding.itemContactPerson.setViewClickListener(v -> {
            showEditDialog(binding.itemContactPerson.getText(),
                    "", "station_contact", new InputCheckRule(1, 11, null, "请输入正确的联系人姓名"));
        });

        // Reads the extras and triggers loadStationInfo, whose success ends in showStationInfo.
        mPresenter.parseIntent(getIntent());
    }

    @Override
    protected StationInformationPresenter createPresenter() {
        return new StationInformationPresenterImpl();
    }

    /**
     * Returning true consumes the key, so the hardware back key takes the same presenter path as
     * the title bar's left button.
     */
    @Override
    public boolean onInterceptKeyDown() {
        mPresenter.onBackPressed();
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * A null or empty list only shows a toast; no dialog is built or shown.
     */
    @Override
    public void showEmployees(List<EmployeeInfoBean> employeeList) {
        if(CollectionUtils.isEmptyCollection(employeeList)){
            showToastMessage("暂无数据");
            return;
        }

        if(employeeDialog == null){
            // On selection, the displayed mobile is set before the presenter validates it and
            // sends it to the server. That text stays as set whatever the outcome of the request.
            employeeDialog = new PhoneSelectDialog(getViewContext()) {
                @Override
                protected void onEmployeeSelected(EmployeeInfoBean bean) {
                    Logger.info("StationInformationActivity", "select phone = " + bean.mobile);
                    // 更新选择的数据作为联系电话
                    binding.itemContactMobile.setText(bean.mobile);
                    // 更新服务器信息
                    mPresenter.updateContactMobile(bean.mobile);
                    closeDialog();
                }
            };
            dialogs.add(employeeDialog);
        }
        // The list is replaced on every call, so a reused dialog shows the latest list it was
        // given.
        employeeDialog.setEmployees(employeeList);
        employeeDialog.show();
    }

    @Override
    public void showBusinessTime(String startTime, String endTime) {
        // Joins with "-", the same separator the business-time click handler splits on.
        binding.itemBusinessTime.setText(startTime + "-" + endTime);
        binding.itemBusinessTime.setContentTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_color));
    }

    @Override
    public void dismissEditDialog() {
        BaseDialog.dismissDialog(editorDialog);
    }

    @Override
    public void showStationInfo(StationInfoBean data) {
        // data.stationInfo is read without a null check, so callers must pass a bean whose
        // stationInfo is set.
        binding.itemStationCode.setText(data.stationInfo.stationCode);
        binding.itemStationName.setText(data.stationInfo.stationName);
        binding.itemAbbreviation.setText(StringUtil2.nullToDash(data.stationInfo.abbreviation));
        binding.itemContactPerson.setText(data.stationInfo.contactPerson);
        binding.itemContactMobile.setText(data.stationInfo.contactMobile);
        // Uses the same "open-close" format that the business-time click handler splits.
        binding.itemBusinessTime.setText(data.stationInfo.openTime + "-" + data.stationInfo.closeTime);
        binding.itemBusinessTime.setContentTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_color));

        // Copies the address fields into the presenter's addressBean before the city and address
        // text are shown.
        mPresenter.setAddressInfo(data.stationInfo);
        binding.tvCity.setText(data.stationInfo.getCity());
        binding.tvAddress.setText(StringUtil2.nullToEmpty(data.stationInfo.address));

        // 显示驿站类型
        if(TextUtils.isEmpty(data.stationInfo.businessSubTypeName)){
            // With no sub-type, only the type name is shown; otherwise both are joined, for
            // example "A" and "B" give "A-B".
            binding.itemBusinessType.setText(StringUtil2.nullToEmpty(data.stationInfo.businessTypeName));
        }else {
            binding.itemBusinessType.setText(String.format("%s-%s", StringUtil2.nullToEmpty(data.stationInfo.businessTypeName), StringUtil2.nullToEmpty(data.stationInfo.businessSubTypeName)));
        }
        // The text and its colour both follow locationSetStatus.
        binding.itemLocation.setText(data.locationSetStatus ? "已设置" : "未设置");
        if(data.locationSetStatus){
            binding.itemLocation.setContentTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_color));
        }else{
            binding.itemLocation.setContentTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_color_66));
        }

        // "no_pass" shows "name：remark". "auditing" shows the status name. Any other status
        // overwrites the name set at 171 with a fixed label and colour.
        if("no_pass".equals(data.infoAuditStatus)){
            binding.tvAuditStatus.setText(String.format("%s：%s", data.infoAuditStatusName, data.infoAuditRemark));
            binding.tvAuditStatus.setTextColor(ContextCompat.getColor(getViewContext(), R.color.send_tag_bg));
        }else{
            binding.tvAuditStatus.setText(data.infoAuditStatusName);
            if("auditing".equals(data.infoAuditStatus)){
                binding.tvAuditStatus.setTextColor(ContextCompat.getColor(getViewContext(), R.color.audit_text_color));
            }else{
                binding.tvAuditStatus.setText("查看全部");
                binding.tvAuditStatus.setTextColor(ContextCompat.getColor(getViewContext(), R.color.dispatch_tv_status_has_warehouse_out));
            }
        }
    }

    /**
     * The editor and its listener are built once. The listener compares the returned request code
     * against three strings, updates the matching row, and calls the matching presenter update.
     * Any other code is ignored.
     */
    private void showEditDialog(String curValue, String defValue, String requestCode, InputCheckRule rule){
        if(editorDialog == null){
            editorDialog = new FloatEditorInputDialog(this);
            editorDialog.setListener((value, requestCode1) -> {
                if("station_name".equals(requestCode1)){
                    binding.itemStationName.setText(value);
                    mPresenter.updateStationName(value);
                }else if("station_phone".equals(requestCode1)){
                    binding.itemContactMobile.setText(value);
                    mPresenter.updateContactMobile(value);
                }else if("station_contact".equals(requestCode1)){
                    binding.itemContactPerson.setText(value);
                    mPresenter.updateContactPerson(value);
                }
            });
            dialogs.add(editorDialog);
        }
        // The request code passed here is what the listener compares when a value comes back.
        editorDialog.show(curValue, defValue, requestCode, rule);
        editorDialog.show();
    }
}
