/*
 * Holds the current choices of notice template, notice type and notice time for transfer notices,
 * and stores the template code and the type label in KvSettings. Callers supply the lists and the
 * station setting through the setters. onInit then runs initCacheData once, which picks the
 * template (station setting first, then the stored code, otherwise the first entry), restores the
 * stored type and sets isLoad. The getters fall back to the first list entry when nothing is
 * chosen, and clearAllCacheData removes the stored keys and resets state so the next onInit loads
 * again.
 */
package com.sf.business.module.data.manager;

import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.StationSettingEntity;

import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.RxHelper;

import io.reactivex.Observable;

import java.util.List;

public class TransferManager {

    private static final String TAG = "TransferManager";

    /**
     * KvSettings key for the chosen template code, written by setNoticeTemplate.
     */
    public static final String TRANSFER_NOTICE_TEMPLATE = "transfer_notice_template";
    /**
     * KvSettings key for the chosen type label, written by setNoticeType and read back in
     * initCacheData.
     */
    public static final String TRANSFER_NOTICE_TYPE = "transfer_notice_type";
    private List<NoticeTemplateBean> noticeTemplateBeanList;
    private List<DictTypeBean> noticeTypeList;
    private List<DictTypeBean> noticeTimeList;
    private NoticeTemplateBean noticeTemplate;
    private DictTypeBean noticeType;
    private DictTypeBean noticeTime;
    private StationSettingEntity mStationSettingEntity;

    private static volatile TransferManager instance;

    /**
     * True once initCacheData has finished; until clearAllCacheData resets it, onInit returns at
     * once.
     */
    private boolean isLoad;
    private TransferManager() {
    }

    public static TransferManager getDefault() {
        if (instance == null) {
            synchronized (TransferManager.class) {
                if (instance == null) {
                    instance = new TransferManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs clearAllCacheData inside an Observable subscribed through RxHelper, emitting true once
     * it completes.
     */
    public void asyncClearData() {
        RxHelper.subscribe(Observable.create(emitter -> {
            clearAllCacheData();
            emitter.onNext(true);
        }));
    }

    public void clearAllCacheData() {
        KvSettings.getInstance().removeKeyValue(TRANSFER_NOTICE_TEMPLATE);
        KvSettings.getInstance().removeKeyValue(TRANSFER_NOTICE_TYPE);

        this.isLoad = false;
        this.noticeTemplate = null;
        this.noticeTime = null;
        this.noticeType = null;
        // The lists are passed to CollectionUtils.clearCollection rather than set to null, so the
        // fields keep referring to the same list objects.
        CollectionUtils.clearCollection(this.noticeTemplateBeanList);
        CollectionUtils.clearCollection(this.noticeTypeList);
        CollectionUtils.clearCollection(this.noticeTimeList);
    }

    /**
     * Lazily defaults to the first template and marks it selected; this fallback is not written to
     * KvSettings.
     */
    public NoticeTemplateBean getNoticeTemplate() {
        if (noticeTemplate == null && !CollectionUtils.isEmptyCollection(noticeTemplateBeanList)) {
            noticeTemplate = noticeTemplateBeanList.get(0);
            noticeTemplate.setSelected(true);
        }
        return noticeTemplate;
    }

    public List<NoticeTemplateBean> getNoticeTemplateBeanList() {
        return noticeTemplateBeanList;
    }

    /**
     * Same first-entry fallback as the template, for the notice time.
     */
    public DictTypeBean getNoticeTime() {
        if (noticeTime == null && !CollectionUtils.isEmptyCollection(noticeTimeList)) {
            noticeTime = noticeTimeList.get(0);
            noticeTime.setSelected(true);
        }
        return noticeTime;
    }

    public List<DictTypeBean> getNoticeTimeList() {
        return noticeTimeList;
    }

    /**
     * Same first-entry fallback for the notice type, without persisting it.
     */
    public DictTypeBean getNoticeType() {
        if (noticeType == null && !CollectionUtils.isEmptyCollection(noticeTypeList)) {
            noticeType = noticeTypeList.get(0);
            noticeType.setSelected(true);
        }
        return noticeType;
    }

    public List<DictTypeBean> getNoticeTypeList() {
        return noticeTypeList;
    }

    public boolean isLoad(){
        return isLoad;
    }

    /**
     * Emits true even when initCacheData throws. In that case the exception is printed and isLoad
     * stays false, so the next call tries again; a null noticeTypeList, for example, fails in the
     * loop after the template is already chosen.
     */
    public Observable<Boolean> onInit() {
        if (isLoad) {
            return Observable.just(true);
        }

        return Observable.create(emitter -> {
            try {
                initCacheData();
            } catch (Throwable tr) {
                tr.printStackTrace();

            }
            emitter.onNext(true);
        });
    }

    /**
     * Template selection comes first and relies on noticeTemplateBeanList and the station setting
     * being set beforehand.
     */
    private void initCacheData() {
        updateSelectTemplate();

        String localType = KvSettings.getInstance().getStringValue(TRANSFER_NOTICE_TYPE,"");
        for (DictTypeBean dictTypeBean : noticeTypeList) {
            // With no stored type, the first entry becomes current and the loop stops, leaving
            // every selected flag as it was.
            if(TextUtils.isEmpty(localType)){
                this.noticeType = dictTypeBean;
                break;
            }
            // The stored value is matched against getText(), and only the matching entry keeps
            // selected true.
            if(dictTypeBean.getText().equals(localType)){
                this.noticeType = dictTypeBean;
                dictTypeBean.setSelected(true);
            }else {
                dictTypeBean.setSelected(false);
            }
        }
        isLoad = true;
    }

    /**
     * Selects the template whose code equals templateCode, falling back to index 0 when the code
     * is empty or matches nothing. An empty list returns before anything is selected.
     */
    private void matchingTemplateCode(String templateCode) {
        Logger.info(TAG, "matchingTemplateCode " + templateCode);
        if(CollectionUtils.isEmptyCollection(getNoticeTemplateBeanList())){
            Logger.info(TAG, "don't has NoticeTemplate list");
            return;
        }
        int pos = 0;
        for (int i = 0; i < getNoticeTemplateBeanList().size(); i++) {
            if (!TextUtils.isEmpty(templateCode) && getNoticeTemplateBeanList().get(i).code.equals(templateCode)) {
                pos = i;
                break;
            }
        }
        NoticeTemplateBean bean = getNoticeTemplateBeanList().get(pos);

        setNoticeTemplate(bean);

        String templateCodeApi = "";
        if (mStationSettingEntity != null && !TextUtils.isEmpty(mStationSettingEntity.moveWarehouseNoticeTemplate)) {
            templateCodeApi = mStationSettingEntity.moveWarehouseNoticeTemplate;
        }
        Logger.info(TAG, "template code " + bean.code + " api template code " + templateCodeApi);

        //防止重复调用
        if (!templateCodeApi.equals(bean.code)) {
            StationSettingManager.getInstance().saveSelectMoveTemplateSetting(bean);
        }
    }

    /**
     * The station setting's template code wins; the code saved in KvSettings is used only when the
     * setting has none.
     */
    private void updateSelectTemplate() {
        String localCode = KvSettings.getInstance().getStringValue(TRANSFER_NOTICE_TEMPLATE,"");
        String templateCode = "";
        if (mStationSettingEntity != null && !TextUtils.isEmpty(mStationSettingEntity.moveWarehouseNoticeTemplate)) {
            templateCode = mStationSettingEntity.moveWarehouseNoticeTemplate;
        }
        if(TextUtils.isEmpty(templateCode) && !TextUtils.isEmpty(localCode)){
            templateCode = localCode;
        }
        matchingTemplateCode(templateCode);
    }

    /**
     * Marks only beans with the same code as selected and saves that code. A null argument clears
     * every flag and leaves the stored key unchanged.
     */
    public void setNoticeTemplate(NoticeTemplateBean noticeTemplate) {
        if (!CollectionUtils.isEmptyCollection(noticeTemplateBeanList)) {
            for (NoticeTemplateBean bean : noticeTemplateBeanList) {
                if (noticeTemplate != null && noticeTemplate.code.equals(bean.code)) {
                    bean.setSelected(true);
                    KvSettings.getInstance().setStringValue(TRANSFER_NOTICE_TEMPLATE, bean.code);
                }else {
                    bean.setSelected(false);
                }
            }
        }
        this.noticeTemplate = noticeTemplate;
    }

    /**
     * Setting the list re-runs template selection at once, so the station setting must already be
     * set for it to take precedence.
     */
    public void setNoticeTemplateBeanList(List<NoticeTemplateBean> noticeTemplateBeanList) {
        this.noticeTemplateBeanList = noticeTemplateBeanList;
        updateSelectTemplate();
    }

    /**
     * Marks entries by dictLabel; unlike the template and the type, the time choice is not
     * persisted.
     */
    public void setNoticeTime(DictTypeBean noticeTime) {
        if (!CollectionUtils.isEmptyCollection(noticeTimeList)) {
            for (DictTypeBean bean : noticeTimeList) {
                bean.setSelected( noticeTime != null && noticeTime.dictLabel.equals(bean.dictLabel));
            }
        }
        this.noticeTime = noticeTime;
    }

    public void setNoticeTimeList(List<DictTypeBean> noticeTimeList) {
        this.noticeTimeList = noticeTimeList;
    }

    /**
     * Persists the matching dictLabel through the context from ActivityStack; initCacheData later
     * compares that value with getText().
     */
    public void setNoticeType(DictTypeBean noticeType) {
        if (!CollectionUtils.isEmptyCollection(noticeTypeList)) {
            for (DictTypeBean bean : noticeTypeList) {
                if (noticeType != null && noticeType.dictLabel.equals(bean.dictLabel)) {
                    bean.setSelected(true);
                    KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(), TRANSFER_NOTICE_TYPE, bean.dictLabel);
                }else {
                    bean.setSelected(false);
                }
            }
        }
        this.noticeType = noticeType;
    }

    public void setNoticeTypeList(List<DictTypeBean> noticeTypeList) {
        this.noticeTypeList = noticeTypeList;
    }

    public void setStationSettingEntity(StationSettingEntity mStationSettingEntity) {
        this.mStationSettingEntity = mStationSettingEntity;
    }

    /**
     * Linear search of noticeTimeList by dictValue; returns null when nothing matches and needs
     * the list to be set.
     */
    public DictTypeBean getNoticeTime(String dictValue) {
        for (DictTypeBean dictTypeBean : noticeTimeList) {
            if(dictTypeBean.dictValue.equals(dictValue)){
                return dictTypeBean;
            }
        }
        return null;
    }
}
