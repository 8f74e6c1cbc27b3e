/*
 * Keeps the state behind station verification and wraps its network calls: each load, query,
 * upload and submit method hands an API Observable to the inherited execute and reports to an
 * ExecuteObserver, caching results in fields. loadAuditDetail fills the three media holders with
 * stored keys; fetchCosUrls then attaches download URLs by matching those keys; the upload methods
 * replace the keys with freshly generated names; submitVerified sends whatever keys are current.
 * submitVerified and fetchCosUrls therefore need storeVideo, doorPicture and innerPicture to be
 * set, either by loadAuditDetail with data or by the upload methods. Most calls treat code "200"
 * as success; submitTrading uses its success flag instead.
 */
package com.sf.business.module.home.personal.personalInformation.verified.station;

import android.app.Activity;
import android.text.TextUtils;

import com.sf.api.bean.estation.BusinessNewTypeBean;
import com.sf.api.bean.estation.BusinessTypeBean;
import com.sf.api.bean.estation.BusinessVerifiedBean;
import com.sf.api.bean.estation.KeyValueEntity;
import com.sf.api.bean.estation.SfEmployeeEntity;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.RxHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StationVerifiedModel extends TaskExecutor {

    /**
     * Null until loadBusinessTypes succeeds.
     */
    private List<BusinessTypeBean> businessTypes;

    /**
     * Filled only through putSubTypes; looking up an unknown tag yields null.
     */
    private HashMap<String, List<BusinessTypeBean.BusinessSubTypeBean>> subTypeMap = new HashMap<>();

    /**
     * Cleared and refilled by loadBrandTypes; the same list instance goes to the observer and is
     * returned by getSubTypes.
     */
    private List<BusinessTypeBean.BusinessSubTypeBean> subTypes = new ArrayList<>();

    private UploadImageData storeVideo;

    /**
     * Set by compressVideo on a successful compression and cleared by clearStoreVideo;
     * hasStoreVideo counts it as a local video.
     */
    private String videoPath;

    private UploadImageData innerPicture;

    private UploadImageData doorPicture;

    private UploadImageData businessLicenseImage;

    private BusinessVerifiedBean verifiedBean;

    /**
     * Last employee returned by queryEmployee, possibly null.
     */
    private SfEmployeeEntity employee;



    /**
     * Compression runs inside map on the stream passed to execute; the observer gets the
     * compressed path or "" when the compressor returns empty, and videoPath is set to the input
     * localUrl only on success.
     */
    public void compressVideo(Activity activity, String localUrl, ExecuteObserver<String> observable) {

        execute(Observable.just(true).map(localVideoElement -> {
            String videoOutPath = FileUtils.getVideoDir();
            String path = com.iceteck.silicompressorr.SiliCompressor.with(activity).compressVideo(localUrl,
                    videoOutPath);

            if (!TextUtils.isEmpty(path)) {
                videoPath =localUrl;
                return path;
            }else{
                return "";
            }

        }), observable);
    }

    public void clearStoreVideo() {
        // After a clear, the matching has method returns false; the upload methods create a new
        // holder when needed.
        storeVideo = null;
        videoPath = null;
    }

    public void clearDoorPicture() {
        doorPicture = null;
    }

    public void clearInnerPicture() {
        innerPicture = null;
    }



    public void loadBusinessTypes(ExecuteObserver<Boolean> observable) {

        // On any code other than "200" the server code and message travel in an ExecuteException.
        execute(ApiManager.getInstance().getStationApi().listBusinessTypes().map(stationVerifiedInfoEntities -> {
            if ("200".equals(stationVerifiedInfoEntities.code)) {
                businessTypes = stationVerifiedInfoEntities.data;
                return true;
            } else {
                throw new ExecuteException(stationVerifiedInfoEntities.code, stationVerifiedInfoEntities.msg);
            }
        }), observable);
    }

    public void loadAuditDetail(ExecuteObserver<Boolean> observable) {
        // Non-"200" fails with -10001; a null data emits false. Otherwise the holders and
        // verifiedBean are filled, then either true is emitted directly or requestStationLoginInfo
        // is chained. For example stateCode "no_pass" with a station code and a non-empty disable
        // type skips the second request, while "pass" always makes it.
        execute(ApiManager.getInstance().getEBeaconApi().getLastTradingResult().flatMap(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            if (result.data != null) {
                businessLicenseImage = new UploadImageData();
                businessLicenseImage.imagePath = result.data.businessLicense;
                storeVideo = new UploadImageData();
                storeVideo.imagePath = result.data.storeVideo;
                doorPicture = new UploadImageData();
                doorPicture.imagePath = result.data.doorHeadPhoto;
                innerPicture = new UploadImageData();
                innerPicture.imagePath = result.data.storePhoto;

                verifiedBean = result.data;

                boolean isHasLoginStatusInfo = UserSession.getInstance().hasStationCode();
                Logger.debug("StationVerifiedModel", "auditLastDetail flatMap = "+verifiedBean.stateCode+" isHasLoginStatusInfo "+isHasLoginStatusInfo);
                // the station info is already known, so it is not requested again
                if (verifiedBean!=null && !"pass".equals(verifiedBean.stateCode)
                        && isHasLoginStatusInfo
                        && !TextUtils.isEmpty(UserSession.getInstance().getDisableType())) {


                    return Observable.just(true);
                }
                Logger.debug("StationVerifiedModel", "start getLoginStationInfo");
                return requestStationLoginInfo();

            } else {
                return Observable.just(false);
            }

        }), observable);
    }

    /**
     * "200" copies the returned flags into UserSession and emits true; "ant-station_100_B_101"
     * emits false and leaves the session untouched; any other code throws with -10001. The request
     * is subscribed on the io scheduler.
     */
    private Observable<Boolean> requestStationLoginInfo() {
        return ApiManager.getInstance().getStationApi().getLoginStationInfo()
                .map(task -> {

                    if (TextUtils.equals(task.code, "200")) {
                        UserSession.getInstance().updateStationInfo(task.data.stationInfoVO);
                        UserSession.getInstance().setCanSignOut(task.data.canSignOut);
                        UserSession.getInstance().setCanQueryAddress(task.data.canQueryAddress);

                        UserSession.getInstance().setStationAddTemplate(task.data.stationAddTemplate);
                        UserSession.getInstance().setPermissionItems(task.data.disabledPermissions);
                        UserSession.getInstance().setCheckPhoneNumber(task.data.checkPhoneNumber);
                        UserSession.getInstance().setCanCheck130(task.data.canCheck130);
                        UserSession.getInstance().setSpecialHomeDelivery(task.data.specialHomeDeliveryFlag);
                        UserSession.getInstance().setNeedCheckLocationPermission(task.data.needCheckLocationPermission);
                        UserSession.getInstance().setForceLocationPermission(task.data.forceLocationPermission);
                        UserSession.getInstance().setCabinetStation(task.data.cabinetStationFlag);
                        UserSession.getInstance().setLightStation(task.data.lightStationFlag);
                        UserSession.getInstance().checkScanSignPermission();
                        return true;

                    } else if (TextUtils.equals(task.code, "ant-station_100_B_101")) {
                        return false;

                    } else {
                        throw new ExecuteException(-10001, task.msg);
                    }
                }).subscribeOn(Schedulers.io());

    }


    public String getVideoPath() {
        return videoPath;
    }

    public UploadImageData getDoorPicture() {
        return doorPicture;
    }

    public UploadImageData getInnerPicture() {
        return innerPicture;
    }

    public UploadImageData getStoreVideo() {
        return storeVideo;
    }
    /**
     * imagePath alone, as set by loadAuditDetail, is not enough: a local filePath or a fetched
     * imageUrl is needed.
     */
    public boolean hasDoorPicture() {
        return getDoorPicture() != null && (!TextUtils.isEmpty(getDoorPicture().filePath) || !TextUtils.isEmpty(getDoorPicture().imageUrl));
    }


    public boolean hasInnerPicture() {
        return getInnerPicture() != null && (!TextUtils.isEmpty(getInnerPicture().filePath) || !TextUtils.isEmpty(getInnerPicture().imageUrl));

    }


    /**
     * Unlike the photo checks, this tests videoPath rather than the holder's filePath.
     */
    public boolean hasStoreVideo() {
        return getStoreVideo() != null && (!TextUtils.isEmpty(getVideoPath()) || !TextUtils.isEmpty(getStoreVideo().imageUrl));

    }

    /**
     * True when no audit result has been loaded yet or the last state is "no_pass".
     */
    public boolean needsResubmit() {
        return verifiedBean == null || ("no_pass".equals(verifiedBean.stateCode));
    }

    public List<BusinessTypeBean> getBusinessTypes() {
        return businessTypes;
    }

    public void queryEmployee(String promoterNo, ExecuteObserver<SfEmployeeEntity> observable) {
        // When data is null the observer receives a new empty entity while the field stays null,
        // since RxJava 2 does not allow map to return null.
        execute(ApiManager.getInstance().getStationApi().getSfEmployee(promoterNo).map(entityDataResultBean -> {
            if (!"200".equals(entityDataResultBean.code)) {
                throw new ExecuteException(entityDataResultBean.code, entityDataResultBean.msg);
            }
            employee = entityDataResultBean.data;
            return employee == null ? new SfEmployeeEntity() : employee;
        }), observable);
    }

    public SfEmployeeEntity getEmployee() {
        return employee;
    }

    /**
     * Reuses the holder; the key is station id plus a tag plus the current milliseconds, e.g.
     * station 88 at 1000 gives "88_shop_door_pic_1000.png".
     */
    void uploadDoorPicture(String fileUrl, ExecuteObserver<Boolean> observable) {
        if (doorPicture == null) {
            doorPicture = new UploadImageData();
        }
        doorPicture.filePath = fileUrl;

        doorPicture.imagePath = UserSession.getInstance().getStationId() + "_shop_door_pic_" + System.currentTimeMillis() + ".png";
        uploadFile(doorPicture, observable);

    }

    /**
     * Changes the given holder in place, setting dirPath before the upload.
     */
    public void uploadFile(UploadImageData data, ExecuteObserver<Boolean> observable) {
        data.dirPath = "verified";
        execute(ApiManager.getInstance().getEStorageApi().uploadImage(data), observable);
    }

    void uploadInnerPicture(String fileUrl, ExecuteObserver<Boolean> observable) {
        if (innerPicture == null) {
            innerPicture = new UploadImageData();
        }
        innerPicture.filePath = fileUrl;

        innerPicture.imagePath = UserSession.getInstance().getStationId() + "_shop_inner_pic_" + System.currentTimeMillis() + ".png";
        uploadFile(innerPicture, observable);
    }

    /**
     * The key uses the "_shop_license_pic_" tag with ".mp4", and the holder is marked as a video
     * source.
     */
    void uploadStoreVideo(String fileUrl, ExecuteObserver<Boolean> observable) {
        if (storeVideo == null) {
            storeVideo = new UploadImageData();
        }
        storeVideo.filePath = fileUrl;

        storeVideo.imagePath = UserSession.getInstance().getStationId() + "_shop_license_pic_" +System.currentTimeMillis() + ".mp4";
        storeVideo.loadSourceType = "video";
        uploadFile(storeVideo, observable);
    }

    public void saveBusinessType(BusinessNewTypeBean business, ExecuteObserver<Boolean> observable) {
        // Non-"200" codes become an ExecuteException carrying the server code and message.
        execute(ApiManager.getInstance().getStationApi().saveBusinessType(business).map(voidDataResultBean -> {
            if ("200".equals(voidDataResultBean.code)) {
                return true;
            } else {
                throw new ExecuteException(voidDataResultBean.code, voidDataResultBean.msg);
            }
        }), observable);
    }

    /**
     * Sends the current key of each holder; a result whose success is false fails with -10001.
     */
    public void submitVerified(ExecuteObserver<Boolean> observable) {
        BusinessVerifiedBean.Body body = new BusinessVerifiedBean.Body();
        body.storeVideo = storeVideo.imagePath;
        body.doorHeadPhoto = doorPicture.imagePath;
        body.storePhoto1 = innerPicture.imagePath;
        execute(ApiManager.getInstance().getEBeaconApi().submitTrading(body).map(result -> {
            if (result.success) {
                return true;
            } else {
                throw new ExecuteException(-10001, result.msg);
            }
        }), observable);
    }


    public BusinessVerifiedBean getVerifiedBean() {
        return verifiedBean;
    }

    public void fetchCosUrls(String[] info, ExecuteObserver<Boolean> observable) {
        // Each returned entry is matched by cosKey against video, inner and door keys in that
        // order, so only the first equal key gets the URL; unmatched entries are ignored.
        execute(ApiManager.getInstance().getEStorageApi().getCosDownloadUrls(info).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            for (CosUploadBean e : result.data) {
                if (e.cosKey.equals(storeVideo.imagePath)) {
                    storeVideo.imageUrl = e.cosUrl;
                } else if (e.cosKey.equals(innerPicture.imagePath)) {
                    innerPicture.imageUrl = e.cosUrl;
                } else if (e.cosKey.equals(doorPicture.imagePath)) {
                    doorPicture.imageUrl = e.cosUrl;
                }
            }
            return true;
        }), observable);
    }

    public void loadBrandTypes(ExecuteObserver<List<BusinessTypeBean.BusinessSubTypeBean>> observable) {
        // Subscribed through RxHelper rather than execute. The first dictionary entry labelled
        // "fqlhdBrandType" is parsed from JSON into key/value pairs, which become subtype code and
        // name. A "200" with data but no such label returns an empty list; a non-"200" or empty
        // data throws with the server message.
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getSystemApi().queryGlobalConfigs().map(dictTypeBeans -> {
            if ("200".equals(dictTypeBeans.code)) {
                subTypes.clear();
                if (dictTypeBeans.data != null && !CollectionUtils.isEmptyCollection(dictTypeBeans.data)) {
                    for (DictTypeBean dt : dictTypeBeans.data) {
                        if ("fqlhdBrandType".equals(dt.dictLabel)) {
                            // The type token supplies the generic list type the JSON parser needs.
                            List<KeyValueEntity> subList = JsonUtils.fromJsonByType(dt.dictValue, new KeyValueListTypeToken(this).getType());
                            for (KeyValueEntity entity : subList) {
                                BusinessTypeBean.BusinessSubTypeBean bean = new BusinessTypeBean.BusinessSubTypeBean();
                                bean.businessSubType = entity.key;
                                bean.businessSubTypeName = entity.value;
                                subTypes.add(bean);
                            }
                            break;

                        }
                    }
                    return subTypes;
                }
            }
            throw new ExecuteException(-10001, dictTypeBeans.msg);
        }), observable);
    }

    public void putSubTypes(String typeTag, ArrayList<BusinessTypeBean.BusinessSubTypeBean> subTypeList) {
        // A repeated tag replaces the earlier list.
        subTypeMap.put(typeTag, subTypeList);
    }

    public List<BusinessTypeBean.BusinessSubTypeBean> getSubTypesByType(String typeTag) {
        return subTypeMap.get(typeTag);
    }


    public List<BusinessTypeBean.BusinessSubTypeBean> getSubTypes() {
        return subTypes;
    }
}
