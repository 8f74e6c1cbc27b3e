/*
 * Detail screen for one child station. The presenter reads the station from the intent, and this
 * activity renders its name, contact, address and business line. Each menu tap becomes a label
 * string passed to onOperationClick, and the presenter switches on those exact labels. A tap on
 * the business line starts the employee code flow, which may open a reused input dialog; its
 * confirm sends the typed code to saveEmployeeCode, and setEmployeeCode then refreshes the line.
 */
package com.sf.business.module.parentAndChildStation.child.detail;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.business.utils.dialog.InputDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityChildStationDetailBinding;

import app.util2.StringUtil2;

public class ChildStationDetailActivity extends BaseMvpActivity<ChildStationDetailPresenter> implements ChildStationDetailView {
    private ActivityChildStationDetailBinding binding;
    private InputDialog editDialog;
    @Override
    protected ChildStationDetailPresenter createPresenter() {
        return new ChildStationDetailPresenterImpl();
    }

    private void initView(){
        // 设置标题栏监听
        binding.titleBar.setLeftClickListener(view -> finish());
        // Each label passed here must equal a case label in the presenter's onMenuSelected; a
        // string with no matching case is ignored without any feedback.
        binding.confirmText.setOnClickListener(view -> {
            mPresenter.onOperationClick("帮他入库");
        });
        binding.cancelText.setOnClickListener(view -> {
            mPresenter.onOperationClick("查看库存");
        });
        binding.dispatchBrandManagerItem.setViewClickListener(id->{
            mPresenter.onOperationClick("品牌管理");
        });
        binding.billCodeSourceManagerItem.setViewClickListener(id->{
            mPresenter.onOperationClick("单号源管理");
        });
        binding.sendOrderQueryItem.setViewClickListener(id->{
            mPresenter.onOperationClick("寄件订单查询");
        });
        binding.statisticsItem.setViewClickListener(id->{
            mPresenter.onOperationClick("统计分析");
        });
        binding.childSettingItem.setViewClickListener(id->{
            mPresenter.onOperationClick("下级驿站设置");
        });
        binding.sfInfoItem.setViewClickListener(id->{
            mPresenter.onEmployeeCodeClick();
        });

        // Reads the station from the launching intent. The model must hold it before any menu tap,
        // because authorization and employee code updates use its id.
        mPresenter.handleIntent(getIntent());

    }





    @Override
    public void setEmployeeCode(String employeeCode) {
        binding.sfInfoItem.setText(String.format("工号%s", StringUtil2.nullToEmpty(employeeCode)));
    }

    @Override
    public void showEditCodeDialog(ParentAndChildStationInfoBean station,String employeeCode){
        // The dialog is built once, registered in the inherited dialogs list and then reused. Its
        // confirm callback always forwards the typed text to saveEmployeeCode.
        if(editDialog==null){
            editDialog = new InputDialog(this){
                @Override
                public void onInputConfirmed(String inputText) {
                    mPresenter.saveEmployeeCode(inputText);
                }
            };
            dialogs.add(editDialog);
        }
        // All texts and input settings are set again on every call, so the reused dialog shows the
        // current network code and the latest employee code. station.stationSFBusiness must be
        // set, because its network code fills the subtitle.
        editDialog.setDescription("修改工号");
        editDialog.setSubTitle(String.format("所属网点: %s", station.stationSFBusiness.sfNetworkCode));
        editDialog.showInput("请输入工号",employeeCode,20, InputType.TYPE_CLASS_TEXT);
        editDialog.setConfirmText("保存",R.color.auto_sky_blue);
        editDialog.setCancelable(false);
        editDialog.show();
    }



    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_child_station_detail);
        initView();
    }

    @Override
    public void setInterfaceVisible(boolean isVisible) {
        super.setInterfaceVisible(isVisible);
    }

    @Override
    public void showStationInfo(ParentAndChildStationInfoBean station) {
        // Every text passes through nullToEmpty before it is shown. The contact line uses the
        // person as its name and the mobile number as its content, in the unable-text color.
        binding.stationNameText.setText(StringUtil2.nullToEmpty(station.stationName));
        binding.stationContactItem.setName(StringUtil2.nullToEmpty(station.contactPerson));
        binding.stationContactItem.setText(StringUtil2.nullToEmpty(station.contactMobile));
        binding.stationContactItem.setContentTextColor(ContextCompat.getColor(this,R.color.auto_unable_text));
        binding.stationAddressText.setText(StringUtil2.nullToEmpty(station.getAddress()));
        // Business line rules: with no stationSFBusiness the line is hidden, and state
        // "not_opened" shows "未开通". Otherwise type "town_agency" shows "工号" plus the employee
        // code, so code "1024" gives "工号1024". Any other type shows the type name followed
        // directly by the convenience code.
        if(station.stationSFBusiness!=null){
            binding.sfInfoItem.setVisibility(View.VISIBLE);
            if("not_opened".equals(station.stationSFBusiness.stateCode)){
                binding.sfInfoItem.setText("未开通");
            }else {
                if("town_agency".equals(station.stationSFBusiness.sfBusinessType)){
                    binding.sfInfoItem.setText(String.format("工号%s", StringUtil2.nullToEmpty(station.stationSFBusiness.sfEmployeeCode)));
                }else {
                    binding.sfInfoItem.setText(String.format("%s%s",
                            StringUtil2.nullToEmpty(station.stationSFBusiness.sfBusinessTypName),
                            StringUtil2.nullToEmpty(station.stationSFBusiness.convenienceCode)));
                }
            }
        }else {
            binding.sfInfoItem.setVisibility(View.GONE);
        }

    }
}
