/*
 * Shows a station's status page with five rows (business audit, real-name certification, business
 * opening, registration and image review), and sends each row's tap to the presenter or to a web
 * page. onInitView inflates the layout and wires the listeners. It then calls initFromIntent,
 * which reads the entry type and starts the status request. The presenter later hands the loaded
 * bean back through showStatusInfo, which fills the five rows in turn. Callers that open the
 * screen through startActivityResult get RESULT_OK when the user leaves by the title bar's left
 * button, so they can react to the return.
 */
package com.sf.business.module.home.personal.personalInformation.station.statusinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.euc.StationStatusInfoBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityStationStatusInformationBinding;

import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.ViewUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;

public class StationStatusInformationActivity extends BaseMvpActivity<StationStatusPresenter> implements StationStatusView {

    /**
     * Data-binding handle for the inflated layout; it is null until onInitView runs, so no bind
     * method may run before that.
     */
    private ActivityStationStatusInformationBinding binding;

    /**
     * Plain launch with no intoType extra, so the presenter's intoType stays 0 and the left button
     * closes the screen without setting a result.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, StationStatusInformationActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    /**
     * Puts 1991 both in the intoType extra and in the request code, so the caller's
     * onActivityResult sees request code 1991 after this screen sets RESULT_OK.
     */
    public static void startActivityResult(Activity context) {
        Intent intent = new Intent(context, StationStatusInformationActivity.class);
        intent.putExtra("intoType", 1991);
        context.startActivityForResult(intent, 1991);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // setContentView has to come before the listener wiring, because every listener below
        // attaches to a view reached through this binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_station_status_information);

        // Only an entry through startActivityResult, where intoType is 1991, reports RESULT_OK
        // before closing; any other entry just finishes.
        binding.tabBarView.setLeftClickListener(v -> {
            if (mPresenter.getIntoType() == 1991) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        });
        binding.civBusinessItem.setViewClickListener(v -> mPresenter.onAuditClick());
        binding.llSFBusinessView.setOnClickListener(v -> mPresenter.onBusinessClick());
        binding.civRealNameItem.setViewClickListener(v -> mPresenter.onCertificationClick());
        binding.civVIStatusLayout.setViewClickListener(v -> mPresenter.onDetailClick());

        binding.civTransfer.setViewClickListener(v -> mPresenter.onAgreementClick());
        // The registration row opens the registration clause page directly from the activity,
        // passing it in the intoData extra, instead of going through the presenter.
        binding.civRecordStatusLayout.setViewClickListener(v -> {
            Intent intent = new Intent(getViewContext(), WebActivity.class);
            intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.REGISTRATION));
            ActivityRouter.startRoutedActivity(this, intent);
        });
        // Called last so the views and listeners exist before the presenter shows the loading
        // indicator and later calls showStatusInfo.
        mPresenter.initFromIntent(getIntent());
    }

    @Override
    protected StationStatusPresenter createPresenter() {
        // The presenter created here owns the model that stores the loaded status, which both the
        // rows and the click handlers read.
        return new StationStatusPresenterImpl();
    }

    @Override
    public void showStatusInfo(StationStatusInfoBean bean) {
        // A null bean only shows a network error toast; the rows keep whatever they showed before,
        // for example the layout's defaults on the first load.
        if (bean == null) {
            ToastUtil.getInstance().showToast("网络异常，刷新再试");
            return;
        }
        // Each binder writes only its own row's views, so the order of these five calls does not
        // change what is shown.
        bindAuditStatus(bean);
        bindCertificationStatus(bean);
        bindStationBusiness(bean);
        bindRegistrationStatus(bean);
        bindViImageStatus(bean);
    }


    /**
     * 审核状态
     * pass 已认证（临时网点仍显示待认证）
     * no_pass 未通过
     * auditing 审核中
     * 其余状态显示待认证
     */
    private void bindAuditStatus(StationStatusInfoBean bean) {
        // A passed audit still shows as pending, in the warning colour with the red dot, when the
        // session's disable type is "temporary"; any other disable type, including an empty one,
        // shows it as certified.
        if ("pass".equals(bean.auditStatus)) {
            if (!TextUtils.isEmpty(UserSession.getInstance().getDisableType()) && "temporary".equals(UserSession.getInstance().getDisableType())) {
                binding.civBusinessItem.setContentTextColor(getResources().getColor(R.color.send_tag_bg));
                binding.civBusinessItem.setText("待认证");
                binding.civBusinessItem.setRedPointVisible(true);
            } else {
                binding.civBusinessItem.setContentTextColor(getResources().getColor(R.color.home_text_color));
                binding.civBusinessItem.setText("已认证");
                binding.civBusinessItem.setRedPointVisible(false);
            }
        } else {
            if ("no_pass".equals(bean.auditStatus)) {
                binding.civBusinessItem.setContentTextColor(getResources().getColor(R.color.send_tag_bg));
                binding.civBusinessItem.setRedPointVisible(true);
                binding.civBusinessItem.setText("未通过");
            } else if ("auditing".equals(bean.auditStatus)) {
                binding.civBusinessItem.setContentTextColor(getResources().getColor(R.color.audit_text_color));
                binding.civBusinessItem.setText("审核中");
                binding.civBusinessItem.setRedPointVisible(false);
            } else {
                // Any audit status other than pass, no_pass and auditing, including null, lands
                // here and shows pending with the red dot.
                binding.civBusinessItem.setContentTextColor(getResources().getColor(R.color.send_tag_bg));
                binding.civBusinessItem.setText("待认证");
                binding.civBusinessItem.setRedPointVisible(true);
            }
        }
    }


    /**
     * Fills the real-name row: a passed status shows the ID holder's name and then the masked ID
     * number; any other status shows a label instead.
     */
    private void bindCertificationStatus(StationStatusInfoBean bean) {
        if ("pass".equals(bean.certificationStatus)) {
            binding.civRealNameItem.setContentTextColor(getResources().getColor(R.color.home_text_color));
            String identityCardNum = bean.stationCertification.identityCardNum;
            // Gives replaceRange the span from 0 to length minus 4 with "******" as replacement;
            // for an 18-character number the span is 0 to 14, so the last four characters lie
            // outside it.
            String substring = StringUtil2.replaceRange(identityCardNum, 0, identityCardNum.length() - 4, "******");
            String s = bean.stationCertification.identityCardName;
            // The name and the masked number are joined with a single space into one line of row
            // text.
            String inputText = s + " " + substring;
            binding.civRealNameItem.setText(inputText);
            binding.civRealNameItem.setRedPointVisible(false);
        } else {
            if ("auditing".equals(bean.certificationStatus)) {
                binding.civRealNameItem.setContentTextColor(getResources().getColor(R.color.audit_text_color));
                binding.civRealNameItem.setText("审核中");
                binding.civRealNameItem.setRedPointVisible(false);
            } else if ("no_pass".equals(bean.certificationStatus)) {
                binding.civRealNameItem.setContentTextColor(getResources().getColor(R.color.home_text_color_66));
                binding.civRealNameItem.setText("未通过");
                binding.civRealNameItem.setRedPointVisible(true);
            } else {
                // A null or unknown certification status shows as not real-name verified, with the
                // red dot.
                binding.civRealNameItem.setContentTextColor(getResources().getColor(R.color.send_tag_bg));
                binding.civRealNameItem.setText("未实名");
                binding.civRealNameItem.setRedPointVisible(true);
            }
        }


    }


    /**
     * 网点业务开通状态
     */
    public void bindStationBusiness(StationStatusInfoBean bean) {
        // A null bean, a missing business block or an empty state code all show "not opened" in
        // the warning colour with the red point, and hide the status tag.
        if (bean == null || bean.stationSFBusiness == null || TextUtils.isEmpty(bean.stationSFBusiness.stateCode)) {
            binding.tvSFBusiness.setText("未开通");
            binding.tvOpenStatus.setVisibility(View.GONE);
            binding.tvSFBusiness.setTextColor(ViewUtils.getColor3(R.color.send_tag_bg));
            binding.vSfPoint.setVisibility(View.VISIBLE);
            return;
        }
        String stateCode = bean.stationSFBusiness.stateCode;
        // Sets the normal text colour first; only the not_opened and default branch switches it to
        // the warning colour.
        binding.tvSFBusiness.setTextColor(ViewUtils.getColor3(R.color.home_text_color));
        // For auditing, opened and closed the row shows the business type name plus a tag with the
        // server's state name, with an orange, green or red outline and text, and the red point
        // hidden.
        switch (stateCode) {
            case "auditing":
                binding.tvSFBusiness.setText(StringUtil2.nullToEmpty(bean.stationSFBusiness.sfBusinessTypName));
                binding.tvOpenStatus.setText(StringUtil2.nullToEmpty(bean.stationSFBusiness.stateName));
                binding.tvOpenStatus.setBackgroundResource(R.drawable.bg_orange_stroke_round_r6);
                binding.tvOpenStatus.setTextColor(ViewUtils.getColor3(R.color.auto_orange_F5AA00));
                binding.tvOpenStatus.setVisibility(View.VISIBLE);
                binding.vSfPoint.setVisibility(View.GONE);
                break;
            case "opened":
                binding.tvSFBusiness.setText(StringUtil2.nullToEmpty(bean.stationSFBusiness.sfBusinessTypName));
                binding.tvOpenStatus.setText(StringUtil2.nullToEmpty(bean.stationSFBusiness.stateName));
                binding.tvOpenStatus.setBackgroundResource(R.drawable.bg_green_stroke_round_r6);
                binding.tvOpenStatus.setTextColor(ViewUtils.getColor3(R.color.auto_green_45CE7B));
                binding.tvOpenStatus.setVisibility(View.VISIBLE);
                binding.vSfPoint.setVisibility(View.GONE);
                break;
            case "closed":
                binding.tvSFBusiness.setText(StringUtil2.nullToEmpty(bean.stationSFBusiness.sfBusinessTypName));
                binding.tvOpenStatus.setText(StringUtil2.nullToEmpty(bean.stationSFBusiness.stateName));
                binding.tvOpenStatus.setBackgroundResource(R.drawable.bg_red_stroke_round_r6);
                binding.tvOpenStatus.setTextColor(ViewUtils.getColor3(R.color.auto_red_FF510D));
                binding.tvOpenStatus.setVisibility(View.VISIBLE);
                binding.vSfPoint.setVisibility(View.GONE);
                break;
            case "not_opened":
            // Any state code not listed above falls through with not_opened: the row shows the
            // state name itself as its text, with no tag and with the red point.
            default:
                binding.tvSFBusiness.setText(StringUtil2.nullToEmpty(bean.stationSFBusiness.stateName));
                binding.tvOpenStatus.setVisibility(View.GONE);
                binding.tvSFBusiness.setTextColor(ViewUtils.getColor3(R.color.send_tag_bg));
                binding.vSfPoint.setVisibility(View.VISIBLE);

                break;
        }
    }


    /**
     * Maps the registration states to labels and colours; wait_registration and any other value,
     * including null, both show pending with the red dot.
     */
    private void bindRegistrationStatus(StationStatusInfoBean bean) {
        if ("pass_registration".equals(bean.registrationStatus)) {
            binding.civRecordStatusLayout.setContentTextColor(getResources().getColor(R.color.home_text_color));
            binding.civRecordStatusLayout.setText("已通过");
            binding.civRecordStatusLayout.setRedPointVisible(false);
        } else if ("no_pass_registration".equals(bean.registrationStatus)) {
            binding.civRecordStatusLayout.setContentTextColor(getResources().getColor(R.color.send_tag_bg));
            binding.civRecordStatusLayout.setRedPointVisible(true);
            binding.civRecordStatusLayout.setText("未通过");
        } else if ("doing_registration".equals(bean.registrationStatus)) {
            binding.civRecordStatusLayout.setContentTextColor(getResources().getColor(R.color.audit_text_color));
            binding.civRecordStatusLayout.setText("审核中");
            binding.civRecordStatusLayout.setRedPointVisible(false);
        } else if ("wait_registration".equals(bean.registrationStatus)) {
            binding.civRecordStatusLayout.setContentTextColor(getResources().getColor(R.color.send_tag_bg));
            binding.civRecordStatusLayout.setText("待认证");
            binding.civRecordStatusLayout.setRedPointVisible(true);
        } else {
            binding.civRecordStatusLayout.setContentTextColor(getResources().getColor(R.color.send_tag_bg));
            binding.civRecordStatusLayout.setText("待认证");
            binding.civRecordStatusLayout.setRedPointVisible(true);
        }
    }

    private void bindViImageStatus(StationStatusInfoBean bean) {
        // Only the colour and the red dot depend on the state here; pass and auditing hide the
        // dot, no_pass and anything else show it.
        if ("pass".equals(bean.viImageInfoState)) {
            binding.civVIStatusLayout.setContentTextColor(getResources().getColor(R.color.home_text_color));
            binding.civVIStatusLayout.setRedPointVisible(false);
        } else if ("no_pass".equals(bean.viImageInfoState)) {
            binding.civVIStatusLayout.setContentTextColor(getResources().getColor(R.color.send_tag_bg));
            binding.civVIStatusLayout.setRedPointVisible(true);
        } else if ("auditing".equals(bean.viImageInfoState)) {
            binding.civVIStatusLayout.setContentTextColor(getResources().getColor(R.color.audit_text_color));
            binding.civVIStatusLayout.setRedPointVisible(false);
        } else {
            binding.civVIStatusLayout.setContentTextColor(getResources().getColor(R.color.send_tag_bg));
            binding.civVIStatusLayout.setRedPointVisible(true);
        }
        // The label comes from the server's state name rather than from the branches above, so an
        // unknown state still shows the text it sends, or nothing when that name is null.
        binding.civVIStatusLayout.setText(StringUtil2.nullToEmpty(bean.viImageInfoStateName));
    }
}
