/*
 * Shows the recruitment poster built from the stored draft and forwards the three share-bar
 * buttons to the share presenter. onStart passes no extras, so the content comes from loadData,
 * which calls back into showRecruitment.
 */
package com.sf.business.module.home.workbench.recruitmentShare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.RecruitmentBean;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRecruitmentQrCodeBinding;

public class RecruitmentQrCodeActivity extends BaseMvpActivity<RecruitmentSharePresenter> implements RecruitmentShareView {

    private ActivityRecruitmentQrCodeBinding binding;

    @Override
    protected RecruitmentSharePresenter createPresenter() {
        return new RecruitmentSharePresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recruitment_qr_code);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());

        binding.shareBar.weChatButton.setOnClickListener(v -> mPresenter.shareToWeChat());
        binding.shareBar.momentsButton.setOnClickListener(v -> mPresenter.shareToMoments());
        binding.shareBar.saveButton.setOnClickListener(v -> mPresenter.saveImage());

        // Called last in initView because showRecruitment and getShareCardView both need the
        // binding set in onCreate.
        mPresenter.loadData(getIntent());
    }

    public static void onStart(Context context) {
        Intent intent = new Intent(context, RecruitmentQrCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public View getShareCardView() {
        // The presenter captures this view as a bitmap for saving and sharing, so everything
        // inside shareCard ends up in the image.
        return binding.shareCard;
    }

    @Override
    public void showRecruitment(RecruitmentBean recruitment) {
        if (recruitment != null) {
            binding.tvStationName.setText(recruitment.stationName);
            binding.tvWorkAddress.setText(recruitment.workAddress);
            // With recruitmentType 全职, workType 收派员 and peopleNum 3 this reads 现招聘全职：收派员3名.
            binding.tvRecruitmentInfo.setText(String.format("现招聘%s：%s", buildRecruitmentTypeText(recruitment), buildPeopleText(recruitment)));
            binding.tvInstruction.setText(recruitment.instruction);
            // For example workDayTime 8, paymentType 月薪, lowMoney 4000 and highMoney 6000 give
            // 工作8小时/天，月薪4000~6000.
            binding.tvSalary.setText(String.format("工作%s小时/天，%s%s~%s", recruitment.workDayTime, recruitment.paymentType, recruitment.lowMoney, recruitment.highMoney));
            binding.tvContact.setText(String.format("有意请联系：%s", recruitment.tellPhone));
        } else {
            // With no stored draft there is nothing to fill, so the card is hidden.
            binding.shareCard.setVisibility(View.GONE);
        }
    }

    private String buildPeopleText(RecruitmentBean recruitment) {
        switch (recruitment.workType) {
            // 全部 expands to both listed roles, so peopleNum 3 gives 收派员、站内店员3名.
            case "全部":
                return String.format("收派员、站内店员%s名", recruitment.peopleNum);
            default:
                return String.format("%s%s名", recruitment.workType, recruitment.peopleNum);
        }
    }

    private String buildRecruitmentTypeText(RecruitmentBean recruitment) {
        switch (recruitment.recruitmentType) {
            case "全部":
                return "全职、兼职";
            default:
                return recruitment.recruitmentType;
        }
    }
}
