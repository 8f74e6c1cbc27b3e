/*
 * Form screen for publishing a recruitment post. The presenter reads the text fields through the
 * getters, and fillData writes a whole RecruitmentBean into them. Work type and recruitment type
 * are single-choice grids. Payment type and deadline are picked in dialogs, and both dialogs
 * report back through the presenter's onDialogConfirm. Back presses from the title bar or from the
 * key go to the presenter's onBack. The dialogs and grid adapters are created once and reused.
 */
package com.sf.business.module.home.workbench.recruitment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.RecruitmentBean;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.business.utils.dialog.DayDateSelectDialog;
import com.sf.business.utils.dialog.RecruitmentPaymentDialog;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRecruitmentApplyBinding;

import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.ViewUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecruitmentActivity extends BaseMvpActivity<RecruitmentPresenter> implements RecruitmentView {
    private ActivityRecruitmentApplyBinding binding;

    private SelectTextAdapter<DictTypeBean> workTypeAdapter;
    private SelectTextAdapter<DictTypeBean> recruitmentTypeAdapter;
    private RecruitmentPaymentDialog paymentDialog;
    private DayDateSelectDialog dateDialog;

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> mPresenter.onBack());

        binding.layoutBottomOne.btnConfirm.setText("去发布");
        binding.layoutBottomOne.btnConfirm.setOnClickListener(v -> mPresenter.onPublish());

        // 支付类型点击
        binding.civSecondItem.setViewClickListener(v -> mPresenter.onPaymentClick());
        // 截止日期
        binding.civFirstItem.setViewClickListener(v -> mPresenter.onDeadlineClick());

        // Called after every listener is attached, so the screen is fully wired before the
        // presenter sees the intent.
        mPresenter.parseIntent(getIntent());
    }

    @Override
    public String getStationName() {
        return binding.civFirstInput.getInputContent();
    }

    @Override
    public String getHighMoney() {
        return binding.etThird.getText().toString().trim();
    }

    @Override
    public void setPaymentType(String type) {
        binding.civSecondItem.setText(type);
    }

    @Override
    public void fillData(RecruitmentBean recruitment) {
        binding.civFirstInput.setInputText(recruitment.stationName);
        binding.civThirdInput.setInputText(recruitment.tellPhone);
        binding.etSecond.setText(recruitment.workAddress);
        binding.civSecondInput.setInputText(recruitment.peopleNum);
        binding.civFourthInput.setInputText(recruitment.workDayTime);
        binding.civSecondItem.setText(recruitment.paymentType);
        binding.etFourth.setText(recruitment.lowMoney);
        binding.etThird.setText(recruitment.highMoney);
        // endTime holds milliseconds and is shown in the yyyy-MM-dd format.
        binding.civFirstItem.setText(DateUtils.formatMillis(recruitment.endTime, "yyyy-MM-dd"));
        binding.etFirst.setText(recruitment.instruction);
    }

    @Override
    public String getWorkDays() {
        return binding.civFourthInput.getInputContent();
    }

    @Override
    public void showWorkTypes(List<DictTypeBean> dictTypes, RecruitmentBean recruitment) {
        // The first call builds the adapter, the grid and its spacing. Later calls only reset the
        // selection and the data, so the item decoration is never added twice.
        if (workTypeAdapter == null) {
            workTypeAdapter = new SelectTextAdapter<DictTypeBean>(this, dictTypes, true) {
                @Override
                public void onItemClick(DictTypeBean data) {
                    // Tapping the selected item again changes nothing and does not reach the
                    // presenter. A different item is selected and passed to the presenter. The
                    // grid redraws in either case.
                    if (!data.equals(getSelectedItem())) {
                        setSelectedItem(data);
                        mPresenter.selectWorkType(data);
                    }
                    notifyDataSetChanged();
                }
            };
            binding.rlvSecondList.setLayoutManager(new CustomGridLayoutManager(this, 3));
            binding.rlvSecondList.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            // The bean stores only a label, so the presenter maps it back to a list entry for the
            // grid to mark.
            workTypeAdapter.setSelectedItem(mPresenter.findWorkType(recruitment.workType));
            binding.rlvSecondList.setAdapter(workTypeAdapter);
        } else {
            workTypeAdapter.setSelectedItem(mPresenter.findWorkType(recruitment.workType));
            workTypeAdapter.setData(dictTypes);
        }
    }

    @Override
    public String getPaymentType() {
        return binding.civSecondItem.getText();
    }

    @Override
    public String getInstruction() {
        return binding.etFirst.getText().toString().trim();
    }

    @Override
    public void showRecruitmentTypes(List<DictTypeBean> dictTypes, RecruitmentBean recruitment) {
        // Same pattern as the work-type grid, applied to rlvFirstList.
        if (recruitmentTypeAdapter == null) {
            recruitmentTypeAdapter = new SelectTextAdapter<DictTypeBean>(this, dictTypes, true) {
                @Override
                public void onItemClick(DictTypeBean data) {
                    if (!data.equals(getSelectedItem())) {
                        setSelectedItem(data);
                        mPresenter.selectRecruitmentType(data);
                    }
                    notifyDataSetChanged();
                }
            };
            binding.rlvFirstList.setLayoutManager(new CustomGridLayoutManager(this, 3));
            binding.rlvFirstList.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            recruitmentTypeAdapter.setSelectedItem(mPresenter.findRecruitmentType(recruitment.recruitmentType));
            binding.rlvFirstList.setAdapter(recruitmentTypeAdapter);
        } else {
            recruitmentTypeAdapter.setSelectedItem(mPresenter.findRecruitmentType(recruitment.recruitmentType));
            recruitmentTypeAdapter.setData(dictTypes);
        }
    }

    @Override
    public void showPaymentDialog(List<DictTypeBean> dictTypes) {
        // The dialog is built once, with the list from the first call. Later calls only show it
        // again, so a different dictTypes passed later is not applied.
        if (paymentDialog == null) {
            paymentDialog = new RecruitmentPaymentDialog(this, "工资结算方式", dictTypes) {
                @Override
                public void onPicked(String data1, String data2) {
                    // Both picked strings go to onDialogConfirm before the dialog is dismissed.
                    mPresenter.onDialogConfirm(data1, data2);
                    paymentDialog.dismiss();
                }
            };
        }
        paymentDialog.show();
    }

    @Override
    public String getPeopleNum() {
        return binding.civSecondInput.getInputContent();
    }

    @Override
    public String getPhone() {
        return binding.civThirdInput.getInputContent();
    }

    @Override
    public void setDeadline(String data) {
        binding.civFirstItem.setText(data);
    }

    /**
     * Seeds the dialog's entry for action from the deadline text: today when the text is empty,
     * otherwise the text parsed as yyyy/MM/dd. An existing entry with a date is reused and its
     * date overwritten, while a missing or dateless entry is replaced. It reads dateDialog, so it
     * runs only after showDeadlineDialog has created the dialog.
     */
    public void updateDate(String action) {
        SelectedWheelDateBean dateBean = dateDialog.beanMap.get(action);
        if (dateBean == null || (dateBean != null && dateBean.date == null)) {
            dateBean = new SelectedWheelDateBean();
        }

        dateBean.action = action;

        dateBean.date = TextUtils.isEmpty(binding.civFirstItem.getText()) ? new Date() : DateUtils.parseDate(binding.civFirstItem.getText(), "yyyy/MM/dd");

        dateDialog.beanMap.put(action, dateBean);
    }

    @Override
    protected RecruitmentPresenter createPresenter() {
        return new RecruitmentPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recruitment_apply);
        initView();
    }

    /**
     * Sends the intercepted key to onBack and reports it as handled by returning true.
     */
    @Override
    public boolean onInterceptKeyDown() {
        mPresenter.onBack();
        return true;
    }

    /**
     * Entry point for other screens; it starts this activity without extras through the router.
     */
    public static void onStart(Context context) {
        Intent intent = new Intent(context, RecruitmentActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    public String getLowMoney() {
        return binding.etFourth.getText().toString().trim();
    }

    @Override
    public String getWorkAddress() {
        return binding.etSecond.getText().toString().trim();
    }

    @Override
    public void showDeadlineDialog() {
        // Created once, so the selectable range is fixed when the dialog is first opened: from
        // that moment to 30 years later. Reopening the dialog keeps that original range start.
        if (dateDialog == null) {
            dateDialog = new DayDateSelectDialog(this) {

                @Override
                protected void onDateConfirmed(String action, String dateTime) {
                    mPresenter.onDialogConfirm(action, dateTime);
                    dismiss();
                }
            };

            Date now = new Date();
            // 日期区间限制
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            calendar.add(Calendar.YEAR, 30);

            dateDialog.setDateRange("招募截止日期", now, calendar.getTime());
        }

        // Re-seeded on every opening, so the picker starts from the date currently in the field
        // rather than the last one picked.
        updateDate("招募截止日期");

        dateDialog.showPicker("招募截止日期", dateDialog.beanMap.get("招募截止日期"));
        dateDialog.show();
    }
}
