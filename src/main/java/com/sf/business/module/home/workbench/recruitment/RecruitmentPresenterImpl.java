/*
 * Drives the recruitment form screen. parseIntent loads the draft stored under
 * "recruitment_save_data-" plus the user's station id (station 42 gives
 * "recruitment_save_data-42"), or builds a default bean, and hands it to the model and view.
 * Dialog and picker callbacks write choices into the model, while text fields are read from the
 * view only when leaving or publishing. Both onBack and onPublish write the model's bean back
 * under that key, and publishing then opens the QR share screen, which reads the stored draft
 * instead of getting data in the intent.
 */
package com.sf.business.module.home.workbench.recruitment;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.RecruitmentBean;
import com.sf.business.module.home.workbench.recruitmentShare.RecruitmentQrCodeActivity;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.shared.CollectionUtils;
import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ToastUtil;

public class RecruitmentPresenterImpl extends RecruitmentPresenter {
    private CustomerInfoEntity customerInfoEntity = new CustomerInfoEntity();

    /**
     * 保存草稿信息
     */
    private void saveDraft(String stationName, String tellPhone, String workAddress, String peopleNum, String workDayTime,
                           String lowMoney, String highMoney, String instruction) {
        // Overwrites the eight text fields on the model's bean in place, so the type, payment and
        // endTime values set elsewhere stay and are persisted with them; getRecruitment() must
        // already be non-null, which parseIntent ensures.
        getModel().getRecruitment().stationName = stationName;
        getModel().getRecruitment().tellPhone = tellPhone;
        getModel().getRecruitment().workAddress = workAddress;
        getModel().getRecruitment().peopleNum = peopleNum;
        getModel().getRecruitment().workDayTime = workDayTime;
        getModel().getRecruitment().lowMoney = lowMoney;
        getModel().getRecruitment().highMoney = highMoney;
        getModel().getRecruitment().instruction = instruction;

        // This key must stay equal to the one parseIntent and the share presenter load, or the
        // share card and the next form load would not find the draft.
        JsonUtils.saveObject(getView().getViewContext(), "recruitment_save_data" + "-" + UserSession.getInstance().getUserStationId(), getModel().getRecruitment());
    }

    @Override
    public DictTypeBean findWorkType(String workType) {
        // Matches dictLabel by exact equality and returns the first hit; empty input, an empty or
        // null model list, or no match all give null.
        if (TextUtils.isEmpty(workType) || CollectionUtils.isEmptyCollection(getModel().getWorkTypes())) {
            return null;
        }

        for (DictTypeBean dictTypeBean : getModel().getWorkTypes()) {
            if (workType.equals(dictTypeBean.dictLabel)) {
                return dictTypeBean;
            }
        }
        return null;
    }

    @Override
    public DictTypeBean findRecruitmentType(String recruitmentType) {
        if (TextUtils.isEmpty(recruitmentType) || CollectionUtils.isEmptyCollection(getModel().getRecruitmentTypes())) {
            return null;
        }

        for (DictTypeBean dictTypeBean : getModel().getRecruitmentTypes()) {
            if (recruitmentType.equals(dictTypeBean.dictLabel)) {
                return dictTypeBean;
            }
        }
        return null;
    }

    @Override
    void onPublish() {
        if (getModel().getRecruitment() == null) {
            ToastUtil.getInstance().showToast("请填写驿站名称");
            return;
        }

        // Checks stop at the first empty field with one toast, so nothing is saved and the share
        // screen does not open until every field passes.
        String stationName = getView().getStationName();
        if (TextUtils.isEmpty(stationName)) {
            ToastUtil.getInstance().showToast("请填写驿站名称");
            return;
        }

        String tellPhone = getView().getPhone();
        if (TextUtils.isEmpty(tellPhone)) {
            ToastUtil.getInstance().showToast("请填写手机号");
            return;
        }

        String workAddress = getView().getWorkAddress();
        if (TextUtils.isEmpty(workAddress)) {
            ToastUtil.getInstance().showToast("请填写工作地址");
            return;
        }

        String peopleNum = getView().getPeopleNum();
        if (TextUtils.isEmpty(peopleNum)) {
            ToastUtil.getInstance().showToast("请填写招募人数");
            return;
        }

        String workDayTime = getView().getWorkDays();
        if (TextUtils.isEmpty(workDayTime)) {
            ToastUtil.getInstance().showToast("请填写工作时长");
            return;
        }

        // Payment type is only checked here and is not passed to saveDraft; the stored value is
        // whatever paymentType the bean already holds.
        if (TextUtils.isEmpty(getView().getPaymentType())) {
            ToastUtil.getInstance().showToast("请选择工资结算方式");
            return;
        }

        String lowMoney = getView().getLowMoney();
        if (TextUtils.isEmpty(lowMoney)) {
            ToastUtil.getInstance().showToast("请填写最低金额");
            return;
        }

        String highMoney = getView().getHighMoney();
        if (TextUtils.isEmpty(highMoney)) {
            ToastUtil.getInstance().showToast("请填写最高金额");
            return;
        }

        String instruction = getView().getInstruction();
        if (TextUtils.isEmpty(instruction)) {
            ToastUtil.getInstance().showToast("请填写岗位介绍");
            return;
        }

        // Saving must come before opening the share screen, because that screen reads the draft
        // from storage.
        saveDraft(stationName, tellPhone, workAddress, peopleNum, workDayTime, lowMoney, highMoney, instruction);

        RecruitmentQrCodeActivity.onStart(getView().getViewContext());
    }

    @Override
    void parseIntent(Intent intent) {
        // loadDictionaries runs before the type lists are read when the pickers are shown below.
        getModel().loadDictionaries();

        RecruitmentBean saveBean = JsonUtils.loadObjectByType(getView().getViewContext(), "recruitment_save_data" + "-" + UserSession.getInstance().getUserStationId(), new TypeToken<RecruitmentBean>() {
        }.getType());
        // Only a loaded draft goes through fillData; a new default bean reaches the view only
        // through the two type pickers below.
        if (saveBean == null) {
            saveBean = new RecruitmentBean();
            saveBean.workType = "收派员";
            saveBean.recruitmentType = "全职";
            saveBean.paymentType = "月薪";
        } else {
            getView().fillData(saveBean);
        }
        // The model keeps this same bean, so later saveDraft and dialog updates change the object
        // loaded or created here.
        getModel().setRecruitment(saveBean);
        getModel().setPaymentType(new DictTypeBean(saveBean.paymentType));
        getView().showWorkTypes(getModel().getWorkTypes(), saveBean);
        getView().showRecruitmentTypes(getModel().getRecruitmentTypes(), saveBean);
    }

    @Override
    public void onBack() {
        // Saves without validation, so a half-filled form, empty fields included, is kept as the
        // draft before closing.
        saveDraft(getView().getStationName(), getView().getPhone(), getView().getWorkAddress(), getView().getPeopleNum(),
                getView().getWorkDays(), getView().getLowMoney(), getView().getHighMoney(), getView().getInstruction());

        getView().onFinish();
    }

    @Override
    public void selectRecruitmentType(DictTypeBean recruitmentType) {
        getModel().setRecruitmentType(recruitmentType);
    }

    @Override
    public void selectWorkType(DictTypeBean workType) {
        getModel().setWorkType(workType);
    }

    @Override
    public void onDeadlineClick() {
        getView().showDeadlineDialog();
    }

    @Override
    public void onPaymentClick() {
        getView().showPaymentDialog(getModel().getPaymentTypes());
    }

    @Override
    public void onDialogConfirm(String title, Object extra) {
        super.onDialogConfirm(title, extra);
        // Dialogs are told apart by title; extra is the chosen label for payment and a yyyy-MM-dd
        // string for the deadline.
        if ("工资结算方式".equals(title)) {
            DictTypeBean bean = new DictTypeBean();
            bean.dictLabel = (String) extra;

            getModel().setPaymentType(bean);
            // The view is refreshed from the bean's paymentType after the model update, not from
            // the label just picked.
            getView().setPaymentType(getModel().getRecruitment().paymentType);
        } else if ("招募截止日期".equals(title)) {
            // The picked date is kept as epoch millis in endTime and shown again with slashes in
            // yyyy/MM/dd form.
            long millis = DateUtils.parseMillis((String) extra, "yyyy-MM-dd");
            getModel().getRecruitment().endTime = millis;
            getView().setDeadline(DateUtils.formatMillis(millis, "yyyy/MM/dd"));
        }
    }

    @Override
    protected RecruitmentModel initModel() {
        return new RecruitmentModel();
    }
}
