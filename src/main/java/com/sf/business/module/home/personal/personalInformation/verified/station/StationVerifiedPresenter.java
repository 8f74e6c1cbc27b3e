/*
 * Drives the station verification screen. initData reads the entry type and asks the model whether
 * audit details exist. If they do, editing is locked and the audit outcome and stored media are
 * shown; if not, business types are loaded and the first type and subtype are preselected. The
 * chosen type, subtype, brand and promoter are kept in fields that the select and choose methods
 * share and that submit reads. pickPicture records the media slot in pictureType, and
 * onPictureResult uploads into that slot. When the form is editable, submit saves the type
 * selection first and only then submits the verification.
 */
package com.sf.business.module.home.personal.personalInformation.verified.station;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.estation.BusinessNewTypeBean;
import com.sf.api.bean.estation.BusinessTypeBean;
import com.sf.api.bean.estation.BusinessVerifiedBean;
import com.sf.api.bean.estation.SfEmployeeEntity;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.video.VideoPayerActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.tracer.ClickTracer;

import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.ImageUtils2;
import app.util2.ToastUtil;
import app.shared.CollectionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class StationVerifiedPresenter extends BaseStationPresenter {
    /**
     * Code of the chosen major type. submit and chooseSubType treat an empty value as no choice
     * made.
     */
    private String businessType;
    /**
     * Bean currently marked selected. selectType compares against it and unmarks it when
     * switching, so the selected flag moves rather than accumulates.
     */
    private BusinessTypeBean selectedType;
    /**
     * Code of the chosen subtype. It is set to null when a different major type is picked, and
     * "fq_lhd" here makes a brand mandatory.
     */
    private String businessSubType;
    private BusinessTypeBean.BusinessSubTypeBean selectedSubType;
    /**
     * Entry type from the intent extra "intoType", or -1 when absent. Values 199 and 198 keep the
     * page open after submitting.
     */
    private int intoType;
    /**
     * Set to false once audit details exist. submit then skips the type, subtype, brand and
     * promoter checks and the type save.
     */
    private boolean editable = true;
    /**
     * Brand code chosen through selectBrandSubType. submit requires it when the subtype is
     * "fq_lhd" and sends it whenever it is non-empty.
     */
    private String fqBrandType;
    private BusinessTypeBean.BusinessSubTypeBean selectedBrandSubType;
    /**
     * Slot title recorded by pickPicture before the camera or picker opens. onPictureResult and
     * onPictureUploaded branch on it, so it must already hold one of the three slot titles when a
     * result arrives.
     */
    private String pictureType;


    /**
     * The loading indicator shown here stays up until a callback dismisses it. In the no-details
     * branch it is dismissed only after the second request, for business types, returns.
     */
    private void loadVerifiedInfo() {
        getView().showLoading("加载数据...");
        getModel().loadAuditDetail(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean hasInfo) throws Exception {
                if (hasInfo) {//判断有资料信息,显示审核状态
                    // Locking editing here is what makes submit bypass the selection checks and go
                    // straight to the final submission.
                    editable = false;
                    getView().showVerifiedContent();
                    getView().dismissLoading();
                    BusinessVerifiedBean bean = getModel().getVerifiedBean();
                    // Resolves display URLs for the media already on record, so all three slots
                    // show their stored content.
                    uploadPictures();
                    if ("no_pass".equals(bean.stateCode)) {//审核不通过
                        String auditTime = DateUtils.formatMillis(bean.auditTime, "yyyy-MM-dd HH:mm:ss");
                        getView().showRejectReason(auditTime, bean.auditDesc);
                    } else if ("pass".equals(bean.stateCode)) {
                        if (!TextUtils.isEmpty(UserSession.getInstance().getDisableType())
                                && "temporary".equals(UserSession.getInstance().getDisableType())) {
                            String title = "驿站已关停";
                            String disableTips = UserSession.getInstance().getDisableReason();
                            getView().showStationClosed(title, disableTips);
                        } else {
                            String auditTime = DateUtils.formatMillis(bean.auditTime, "认证通过yyyy-MM-dd HH:mm:ss");
                            getView().showAuditStatus(true, auditTime);//审核状态-通过
                        }
                    } else {
                        // Any state other than "no_pass" and "pass" counts as under review. The
                        // shown completion date is the commit time plus three days.
                        String auditTime = DateUtils.formatMillis(DateUtils.addDays(bean.commitTime, 3), "审核中(预计MM月dd号完成审核)");
                        getView().showAuditStatus(false, auditTime);//审核状态-审核中
                    }
                } else {
                    // With no details on record the form is editable, and the business types are
                    // fetched to fill in defaults.
                    editable = true;
                    getView().resetReviewView();
                    //刷新基本信息
                    getModel().loadBusinessTypes(new ExecuteObserver<Boolean>() {
                        @Override
                        protected void onSuccess(Boolean aBoolean) throws Exception {
                            getView().dismissLoading();
                            if (!CollectionUtils.isEmptyCollection(getModel().getBusinessTypes())) {
                                // Preselecting the first type, and its first subtype, gives submit
                                // non-empty codes without any user action. When the list is empty
                                // nothing is preselected, and submit stops at the major-type
                                // check.
                                getModel().getBusinessTypes().get(0).setSelected(true);
                                selectedType = getModel().getBusinessTypes().get(0);
                                businessType = selectedType.businessType;
                                getView().showTypeName(selectedType.businessTypeName);
                                if (!CollectionUtils.isEmptyCollection(selectedType.businessSubType)) {
                                    getModel().getBusinessTypes().get(0).businessSubType.get(0).setSelected(true);
                                    selectedSubType = selectedType.businessSubType.get(0);
                                    businessSubType = selectedSubType.businessSubType;
                                    getView().showSubTypeName(selectedSubType.businessSubTypeName);
                                    // Caches the subtype list under the type code, so
                                    // chooseSubType can later fetch it through getSubTypesByType.
                                    getModel().putSubTypes(businessType, selectedType.businessSubType);
                                }
                            }
                        }

                        @Override
                        protected void onFail(int code, String msg) throws Exception {
                            getView().showErrorDialog(msg);
                            getView().dismissLoading();
                        }
                    });
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showErrorDialog(msg);
                getView().dismissLoading();
            }
        });
    }

    /**
     * The video path is included only when non-empty, so two or three paths are sent. On success
     * each slot is shown with the model's resolved imageUrl and its has-media flag; on failure
     * only a toast appears.
     */
    private void uploadPictures() {
        String[] urls = null;
        if (TextUtils.isEmpty(getModel().getStoreVideo().imagePath)) {
            urls = new String[]{
                    getModel().getDoorPicture().imagePath,
                    getModel().getInnerPicture().imagePath,
            };
        } else {
            urls = new String[]{
                    getModel().getStoreVideo().imagePath,
                    getModel().getDoorPicture().imagePath,
                    getModel().getInnerPicture().imagePath,
            };
        }
        getModel().fetchCosUrls(urls, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean urls) throws Exception {
                getView().showImageItem("店内视频", getModel().getStoreVideo().imageUrl, getModel().hasStoreVideo());
                getView().showImageItem("门头照片", getModel().getDoorPicture().imageUrl, getModel().hasDoorPicture());
                getView().showImageItem("店内照片", getModel().getInnerPicture().imageUrl, getModel().hasInnerPicture());
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * A null or empty brand list shows a no-data toast instead of opening the dialog.
     */
    private void showBrandList(List<BusinessTypeBean.BusinessSubTypeBean> subTypes) {
        if (!CollectionUtils.isEmptyCollection(subTypes)) {
            getView().showBrandDialog("竞合店品牌", "business_small_type", subTypes);
        } else {
            ToastUtil.getInstance().showToastForce("暂无数据");
        }
    }

    /**
     * Performs the final verification submission. It runs after the type save succeeds, or
     * directly when the form is not editable, and it dismisses the loading that submit started in
     * both outcomes.
     */
    private void onSubmitSuccess() {
        getModel().submitVerified(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("资料提交成功,请耐心等待审核");
                // Entry types 199 and 198 stay on the page. Every other entry returns an empty
                // result Intent and finishes.
                if (intoType == 199 || intoType == 198) {
                    //these entry types stay on the page after submitting
                    getView().onSubmitDone();
                } else {
                    getView().setResult(new Intent());
                    getView().onFinish();
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showErrorDialog(msg);
                getView().dismissLoading();
            }
        });
    }

    @Override
    protected StationVerifiedModel initModel() {
        return new StationVerifiedModel();
    }

    /**
     * Whether a submit is possible is decided entirely by the model's needsResubmit.
     */
    @Override
    public boolean canSubmit() {
        return getModel().needsResubmit();
    }

    /**
     * Checks run in a fixed order: type, subtype, brand for "fq_lhd", promoter, door photo,
     * in-store photo, then video. The first failing check shows its toast and returns.
     */
    @Override
    void submit() {
        if (editable && TextUtils.isEmpty(businessType)) {
            getView().showToastMessage("请选择驿站大类");
            return;
        }

        if (editable && TextUtils.isEmpty(businessSubType)) {
            getView().showToastMessage("请选择驿站小类");
            return;
        }
        //竞合店家需要选择品牌
        if (editable && !TextUtils.isEmpty(businessSubType) && "fq_lhd".equals(businessSubType) && TextUtils.isEmpty(fqBrandType)) {
            getView().showToastMessage("请选择驿站竞合品牌");
            return;
        }
        // A typed promoter number with an empty promoter name on the view blocks submission with
        // the "employee number does not exist" toast.
        if (editable && !TextUtils.isEmpty(getView().getPromoterNo()) && TextUtils.isEmpty(getView().getPromoterName())) {
            getView().showToastMessage("该工号不存在");
            return;
        }
        // The media checks apply whether or not the form is editable.
        if (getModel().getDoorPicture() == null) {
            getView().showToastMessage("请先拍摄门头照片");
            return;
        }
        if (getModel().getInnerPicture() == null) {
            getView().showToastMessage("请先拍摄店内照片");
            return;
        }
        if (getModel().getStoreVideo() == null) {
            getView().showToastMessage("请先拍摄店内视频");
            return;
        }
        // The loading shown here is dismissed only by the callbacks of saveBusinessType or
        // submitVerified.
        getView().showLoading("提交数据...");
        if (editable) {
            //驿站类型上传
            BusinessNewTypeBean bean = new BusinessNewTypeBean();
            bean.businessType = businessType;
            bean.businessSubType = businessSubType;
            if (!TextUtils.isEmpty(fqBrandType)) {
                bean.fqBrandType = fqBrandType;
            }

            // Promoter fields are sent only when the view has a number and the model holds an
            // employee with a non-empty name. The number comes from the view and the name from the
            // model.
            if (!TextUtils.isEmpty(getView().getPromoterNo()) && getModel().getEmployee() != null && !TextUtils.isEmpty(getModel().getEmployee()
                    .empName)) {
                bean.promotionEmpNo = getView().getPromoterNo();
                bean.promotionEmpName = getModel().getEmployee().empName;
            }
            // The verification is submitted only after the type save succeeds. On failure the
            // loading is dismissed and the message is toasted, with no submission.
            getModel().saveBusinessType(bean, new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    onSubmitSuccess();
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(msg);
                }
            });
        } else {
            onSubmitSuccess();
        }

    }

    @Override
    @ClickTracer
    public void clearDoorPhoto() {
        // Each clear method empties the model slot, then resets its tile with an empty path and a
        // false has-media flag.
        getModel().clearDoorPicture();
        getView().showImageItem("门头照片", "", false);
    }

    @Override
    @ClickTracer
    public void clearStorePhoto() {
        getModel().clearInnerPicture();
        getView().showImageItem("店内照片", "", false);
    }

    @Override
    @ClickTracer
    public void clearStoreVideo() {
        getModel().clearStoreVideo();
        getView().showImageItem("店内视频", "", false);
    }

    @Override
    int getIntoType() {
        return intoType;
    }

    @Override
    public void searchPromoter(String empNo) {
        // An empty number is rejected before any request is made.
        if (TextUtils.isEmpty(empNo)) {
            getView().showToastMessage("请输入推广人工号");
            return;
        }
        getView().showLoading("加载中");
        getModel().queryEmployee(empNo, new ExecuteObserver<SfEmployeeEntity>() {
            @Override
            protected void onSuccess(SfEmployeeEntity employee) throws Exception {
                getView().dismissLoading();
                // On failure the loading is dismissed without any message. submit later reads the
                // employee through the model's getEmployee.
                getView().showPromoter(employee);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
            }
        });
    }

    /**
     * Picking the brand that is already selected, matched by code, does nothing. Otherwise the old
     * bean is unmarked and the new one marked, fqBrandType is updated and the name is shown. The
     * title argument is not read.
     */
    @Override
    public void selectBrandSubType(String title, BusinessTypeBean.BusinessSubTypeBean subTypeBean) {
        if (selectedBrandSubType != null) {
            if (subTypeBean.businessSubType.equals(selectedBrandSubType.businessSubType)) {
                return;
            } else {
                selectedBrandSubType.setSelected(false);
            }
        }
        selectedBrandSubType = subTypeBean;
        selectedBrandSubType.setSelected(true);
        fqBrandType = selectedBrandSubType.businessSubType;
        getView().showBrandName(this.selectedBrandSubType.businessSubTypeName);
    }

    /**
     * Same single-selection handling as selectBrandSubType, but for the subtype. The new code is
     * also pushed to the view.
     */
    @Override
    public void selectSubType(String title, BusinessTypeBean.BusinessSubTypeBean subTypeBean) {
        if (selectedSubType != null) {
            if (subTypeBean.businessSubType.equals(selectedSubType.businessSubType)) {
                return;
            } else {
                selectedSubType.setSelected(false);
            }
        }
        selectedSubType = subTypeBean;
        selectedSubType.setSelected(true);
        businessSubType = selectedSubType.businessSubType;
        getView().showSubTypeName(this.selectedSubType.businessSubTypeName);
        getView().showSubTypeCode(businessSubType);
    }

    /**
     * Branches on pictureType. The video is compressed before upload, while photos upload
     * directly. When an upload fails, the model slot for that media is cleared. A pictureType
     * matching none of the three titles does nothing.
     */
    @Override
    protected void onPictureResult(final String path) {
        if ("店内视频".equals(pictureType)) {
            getView().showLoading("视频压缩中");
            getModel().compressVideo(getView().getActivity(), path, new ExecuteObserver<String>() {
                @Override
                protected void onSuccess(String videoPath) throws Exception {
                    getView().dismissLoading();
                    // An empty compressed path counts as a bad file, and no upload is started.
                    if (!TextUtils.isEmpty(videoPath)) {
                        getView().showLoading("视频上传中");
                        //视频上传
                        getModel().uploadStoreVideo(videoPath, new ExecuteObserver<Boolean>() {
                            @Override
                            protected void onSuccess(Boolean aBoolean) throws Exception {
                                getView().dismissLoading();
                                getView().showToastMessage("视频上传成功");
                                // The compressed copy is deleted after upload. The tile then shows
                                // the originally captured path, not the compressed one.
                                FileUtils.deleteFileByPath(videoPath);
                                onPictureUploaded(path);
                            }

                            @Override
                            protected void onFail(int code, String msg) throws Exception {
                                getView().dismissLoading();
                                getView().showToastMessage(msg);
                                getModel().clearStoreVideo();
                            }
                        });
                    } else {
                        getView().showToastMessage("视频文件异常");
                    }
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage("视频文件异常");
                }
            });
        } else if ("门头照片".equals(pictureType)) {
            getView().showLoading("上传图片中");
            getModel().uploadDoorPicture(path, new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    getView().dismissLoading();
                    onPictureUploaded(path);
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(msg);
                    getModel().clearDoorPicture();
                }
            });
        } else if ("店内照片".equals(pictureType)) {
            getView().showLoading("上传图片中");
            getModel().uploadInnerPicture(path, new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    getView().dismissLoading();
                    onPictureUploaded(path);
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(msg);
                    getModel().clearInnerPicture();
                }
            });
        }
    }

    final void onPictureUploaded(String path) {
        boolean hasData = false;
        switch (pictureType) {
            case "门头照片":
                hasData = getModel().hasDoorPicture();
                break;
            case "店内照片":
                hasData = getModel().hasInnerPicture();
                break;
            case "店内视频":
                hasData = getModel().hasStoreVideo();
                break;
        }
        getView().showImageItem(pictureType, "file:///" + path, hasData);
        // Submit is enabled only when all three model slots are non-null. A single upload can
        // therefore enable it only after the other two are already present.
        getView().setSubmitEnabled(getModel().getStoreVideo() != null && getModel().getInnerPicture() != null && getModel()
                .getDoorPicture() != null);
    }

    /**
     * Acts only for the key "business_type", which chooseType passes to its dialog. Re-picking the
     * same type code does nothing.
     */
    @Override
    public void selectType(String title, BusinessTypeBean typeBean) {
        if ("business_type".equals(title)) {
            if (selectedType != null) {
                if (typeBean.businessType.equals(selectedType.businessType)) {
                    return;
                } else {
                    selectedType.setSelected(false);
                }
            }
            selectedType = typeBean;
            selectedType.setSelected(true);
            getView().showTypeName(selectedType.businessTypeName);
            // The subtype is cleared only when an earlier non-empty type code differs from the new
            // one. On the first pick the subtype fields stay as they were.
            if (!TextUtils.isEmpty(businessType) && !businessType.equals(typeBean.businessType)) {
                //清除选择的小类
                getView().clearSelectedSubType();
                selectedSubType = null;
                businessSubType = null;
            }
            businessType = typeBean.businessType;
            // Unmarks every subtype of the new type, so none appears selected until selectSubType
            // marks one.
            if (!CollectionUtils.isEmptyCollection(selectedType.businessSubType)) {
                //清除之前的选择
                for (BusinessTypeBean.BusinessSubTypeBean bean : selectedType.businessSubType) {
                    bean.setSelected(false);
                }
            }
            // Caches this type's subtype list for chooseSubType, even when the list is empty or
            // null.
            getModel().putSubTypes(businessType, selectedType.businessSubType);
        }
    }

    @Override
    void initData(Intent intent) {
        // A missing extra gives -1, which falls into the finish-after-submit path of
        // onSubmitSuccess.
        intoType = intent.getIntExtra("intoType", -1);
        loadVerifiedInfo();
    }

    @Override
    @ClickTracer
    @SuppressLint("CheckResult")
    void pickPicture(String title) {
        pictureType = title;
        // Location and camera permissions are requested together. The callback checks only the
        // camera grant, and only to decide whether to start a new capture.
        RxPermissions rxPermissions = new RxPermissions((Activity) getView().getViewContext());
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
                .permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA).subscribe(aBoolean -> {
            // Only the camera is needed here; a refused location does not stop the capture.
            boolean cameraGranted = rxPermissions.isGranted(Manifest.permission.CAMERA);
            if ("店内视频".equals(title)) {
                // A slot that already holds media is previewed, whatever the permission result. A
                // new capture starts only when the slot is empty and the camera was granted.
                if (getModel().hasStoreVideo()) {
                    // Prefers the model's local video path and falls back to the remote URL.
                    String videoUrl = TextUtils.isEmpty(getModel().getVideoPath()) ? getModel().getStoreVideo().imageUrl : getModel()
                            .getVideoPath();
                    VideoPayerActivity.startActivity(getView().getViewContext(), videoUrl);
                } else if (cameraGranted) {
                    //调用摄像机
                    onVideo();
                }
            } else if ("门头照片".equals(title)) {
                if (getModel().hasDoorPicture()) {
                    ArrayList<String> pictureList = new ArrayList<>();
                    if (!TextUtils.isEmpty(getModel().getDoorPicture().filePath)) {
                        pictureList.add("file:///" + getModel().getDoorPicture().filePath);
                    } else {
                        pictureList.add(getModel().getDoorPicture().imageUrl);
                    }
                    ReadBigImageActivity.intoActivity(getView().getViewContext(), pictureList, 0);
                } else if (cameraGranted) {
                    getView().showMenuDialog(ImageUtils2.getImagePickOptions(), 1);
                }
            } else if ("店内照片".equals(title)) {
                if (getModel().hasInnerPicture()) {
                    ArrayList<String> pictureList = new ArrayList<>();
                    if (!TextUtils.isEmpty(getModel().getInnerPicture().filePath)) {
                        pictureList.add("file:///" + getModel().getInnerPicture().filePath);
                    } else {
                        pictureList.add(getModel().getInnerPicture().imageUrl);
                    }
                    ReadBigImageActivity.intoActivity(getView().getViewContext(), pictureList, 0);
                } else if (cameraGranted) {
                    getView().showMenuDialog(ImageUtils2.getImagePickOptions(), 1);
                }
            }
        });

    }

    @Override
    public void chooseSubType() {
        // Needs a major type first, because subtypes are cached per type code.
        if (TextUtils.isEmpty(businessType)) {
            getView().showToastMessage("请选择驿站大类");
            return;
        }
        List<BusinessTypeBean.BusinessSubTypeBean> subTypes = getModel().getSubTypesByType(businessType);
        // Only a null list shows the no-data toast. An empty, non-null list still opens the
        // dialog.
        if (subTypes != null) {
            getView().showSubTypeDialog("驿站小类", "business_small_type", subTypes);
        } else {
            ToastUtil.getInstance().showToastForce("暂无数据");
        }
    }


    @Override
    public void chooseType() {
        List<BusinessTypeBean> types = getModel().getBusinessTypes();
        // As in chooseSubType, a null list toasts while an empty list opens an empty dialog.
        if (types != null) {
            getView().showTypeDialog("驿站类型", "business_type", types);
        } else {
            ToastUtil.getInstance().showToastForce("暂无数据");
        }
    }

    @Override
    public void chooseBrand() {
        if (TextUtils.isEmpty(businessSubType)) {
            getView().showToastMessage("请选择驿站小类");
            return;
        }
        // Brands apply only to the "fq_lhd" subtype. For any other subtype this returns silently.
        if (!"fq_lhd".equals(businessSubType)) {
            return;
        }
        List<BusinessTypeBean.BusinessSubTypeBean> brands = getModel().getSubTypes();
        // When the model's cached list is null or empty, brands are fetched from the server.
        // Otherwise the cached list is shown without a request.
        if (CollectionUtils.isEmptyCollection(brands)) {
            //重新加载brand详情
            getModel().loadBrandTypes(new ExecuteObserver<List<BusinessTypeBean.BusinessSubTypeBean>>() {
                @Override
                protected void onSuccess(List<BusinessTypeBean.BusinessSubTypeBean> subTypeBeans) throws Exception {
                    showBrandList(subTypeBeans);
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    getView().showToastMessage(msg);
                }
            });

        } else {
            showBrandList(brands);
        }
    }
}
