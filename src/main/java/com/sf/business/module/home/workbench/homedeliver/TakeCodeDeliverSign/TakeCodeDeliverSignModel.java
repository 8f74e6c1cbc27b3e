/*
 * Holds the working state of a home-delivery sign-out screen: scanned order details, the photos
 * taken after scanning and at the door, the chosen sign type, records staged for later upload, and
 * the building and house-number list used to step to the next door. Scans enter through
 * addOutOrderDetail, newest first, and buildScanPicList mirrors them by position; signOut then
 * sends one command per detail that carries its detail photo, every door photo and the selected
 * sign type. The result is passed to onSignSuccess or handleSignFailure, which write the photos to
 * upload files and prune the lists. stageAllDetails instead persists everything into the staged
 * list saved under a KvSettings key. scanPicList, doorPicList and waybillResultMap are static, so
 * every instance of this model shares them.
 */
package com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.helper.UserSessionHelper;
import com.sf.api.bean.deliver.HomeDeliverFloorBean;
import com.sf.api.bean.deliver.HomeDeliverFloorBean.HomeDeliverFloorInnerBean;
import com.sf.api.bean.deliver.HomeDeliverFloorBean.HomeDeliverHouseNumInnerBean;
import com.sf.api.bean.deliver.HomeDeliverSignOutBean;
import com.sf.api.bean.scrowWarehouse.OnlySysSignBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.utils.watermask.WaterMaskUtils;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.warehouse.outbound.OutWarehouseModel;
import app.upload.UploadImgManager;
import app.util2.JsonUtils;
import app.util2.BitmapUtils;
import app.util2.StringUtil2;
import app.util2.FileUtils;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.RxHelper;
import app.util2.DateUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * <p> 送货上门签收-数据模型
 */
public class TakeCodeDeliverSignModel extends OutWarehouseModel {
    /**
     * Scanned details, newest at index 0; created lazily by addOutOrderDetail, so it stays null
     * until the first scan.
     */
    private List<OutOrderDetail> outOrderDetails;
    private HomeDeliverFloorBean.HomeDeliverHouseInfoBean houseInfo;
    /**
     * Staged records persisted as JSON under KvSettings.getDeliverWaitLoadDataKey(); stays null
     * until loadSpBeanList or setSpBeanList runs, and both staging methods add to it.
     */
    private List<OutOrderDetail.OrderDetailSpBean> spBeanList; //暂存数据
    private List<HomeDeliverFloorBean.HomeDeliverFloorInnerBean> floorList; //门牌号数据
    /**
     * Replaced as a whole map by loadWaybillResults rather than filled in place; volatile makes
     * the new reference visible to readers on other threads.
     */
    public static volatile HashMap<String, QueryOutOrder.Result> waybillResultMap = new HashMap<>(); //运单数据
    private List<DictTypeBean> signTypeList = new ArrayList<>();//签收方式
    /**
     * Filled by loadAddSignTypes; each entry has remark "add" and the server recordId as
     * dictValue.
     */
    private List<DictTypeBean> addSignTypeList = new ArrayList<>();//仅由系统签收的签收方式
    /**
     * Sign types parsed from the "home_delivery_sign_mode" global config; when set,
     * refreshSignTypes puts them first in signTypeList.
     */
    private List<DictTypeBean.SimpleDictTypeBean> simpleDictList; //签收方式使用（缓存）
    /**
     * Starts as an empty bean, not null, so the "1001" fallbacks further down only apply after the
     * selection has been set to null.
     */
    private DictTypeBean selectedSignType = new DictTypeBean();//选择的签收方式
    private String savedSignType;
    private boolean queried;//是否查询过异常件
    private boolean signing;//是否正在签收中...
    /**
     * Kept index-aligned with outOrderDetails, because buildScanPicList copies that list in order
     * and removeOutOrderDetail removes the same position from both.
     */
    public static ArrayList<ScanTakePicEntity> scanPicList;//扫码之后拍的拍照图列表---跟详情的数量对应

    public static ArrayList<ScanTakePicEntity> doorPicList;//可能有多张的门外拍照图
    private List<HomeDeliverHouseNumInnerBean> houseNumList = new ArrayList<>();
    /**
     * Looks up house numbers by buildHouseKey(homeBuildInfo, houseNumber); rebuilt only by
     * loadHouseFloors.
     */
    private HashMap<String, HomeDeliverHouseNumInnerBean> houseNumMap = new HashMap<>();
    /**
     * Handle of the running query; loadWaybillResults checks it so that only one query runs at a
     * time.
     */
    private Disposable queryDisposable;//查询异常件的任务
    /**
     * Key in buildHouseKey form, set by queryWaybillDetail or setCurrentHouseKey, and used to find
     * the current and next house number.
     */
    private String currentHouseKey;
    private int maxPicCount = 5;//门口拍照的最大张数
    private boolean pending;//是否正在等待中

    /**
     * 添加详情单
     *
     * @param orderDetail
     * @param result
     */
    public void addOutOrderDetail(OutOrderDetail orderDetail, QueryOutOrder.Result result) {
        // Created on first use, so the other methods that iterate outOrderDetails without a null
        // check depend on at least one scan having been added.
        if (outOrderDetails == null) {
            outOrderDetails = new ArrayList<>();
        }
        // The photo key comes from bill code and brand; saveDetailBitmap and saveDetailPicFile use
        // it as the file name, and signOut sends it under "/e-ant-photo/".
        orderDetail.imgCosKey = UploadImgManager.generatePhotoOutWarehouseName(orderDetail.billCode, orderDetail.expressBrandCode);
        if (result != null) {
            orderDetail.houseInfoVO = result.houseInfoVO;
        }
        // Server time, not device time, so scan times are on the same clock as the sign-out
        // request.
        orderDetail.scanTime = DateUtils.getServerTimeMillis();
        // Inserted at index 0 so the newest scan comes first; buildScanPicList then keeps the same
        // order.
        outOrderDetails.add(0, orderDetail);
    }

    /**
     * 移除当前项
     *
     * @param position
     */
    public void removeOutOrderDetail(int position) {
        // Both lists lose the same position, which is only correct while scanPicList is still
        // aligned with outOrderDetails as built by buildScanPicList.
        if (!CollectionUtils.isEmptyCollection(getOutOrderDetails())) {
            getOutOrderDetails().remove(position);
        }
        if (!CollectionUtils.isEmptyCollection(scanPicList)) {
            scanPicList.remove(position);
        }
    }

    /**
     * 获取详情单图片的cosKey
     *
     * @param billCode
     * @return
     */
    public String getImgCosKey(String billCode) {
        // Linear search with the first match winning; returns null when the list is empty or no
        // detail has this bill code.
        if (!CollectionUtils.isEmptyCollection(outOrderDetails)) {
            for (OutOrderDetail orderDetail : outOrderDetails) {
                if (billCode.equals(orderDetail.billCode)) {
                    return orderDetail.imgCosKey;
                }
            }
        }
        return null;
    }

    /**
     * 是否包含这个单号了
     *
     * @param billCode
     * @return
     */
    public boolean containsBillCode(String billCode) {
        // Checks both the current scans and the staged records, so a bill code that was already
        // staged counts as present and is not scanned twice.
        if (!CollectionUtils.isEmptyCollection(getOutOrderDetails())) {
            for (OutOrderDetail orderDetail : getOutOrderDetails()) {
                if (orderDetail.billCode.equals(billCode)) {
                    return true;
                }
            }
        }
        if (!CollectionUtils.isEmptyCollection(spBeanList)) {
            for (OutOrderDetail.OrderDetailSpBean orderDetail : spBeanList) {
                if (orderDetail.billCode.equals(billCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 构建扫码拍照图列表
     */
    public ArrayList<ScanTakePicEntity> buildScanPicList() {
        // The static list is reused and refilled, not replaced, so any screen that holds the
        // earlier reference sees the new contents.
        if (scanPicList == null) {
            scanPicList = new ArrayList<>();
        } else {
            scanPicList.clear();
        }
        if (!CollectionUtils.isEmptyCollection(outOrderDetails)) {
            for (OutOrderDetail orderDetail : outOrderDetails) {
                addScanPic(orderDetail);
            }
        }
        return scanPicList;
    }

    /**
     * 添加扫码拍照图
     *
     * @param orderDetail
     */
    private void addScanPic(OutOrderDetail orderDetail) {
        ScanTakePicEntity scanTakePicEntity = new ScanTakePicEntity();
        scanTakePicEntity.billCode = orderDetail.billCode;
        scanTakePicEntity.bitmap = orderDetail.bitmap;
        // The type tag marks a photo taken at scan time; door photos get "type_where_door" in
        // addDoorPic.
        scanTakePicEntity.type = "type_where_scan";
        scanTakePicEntity.imgCosKey = orderDetail.imgCosKey;
        // Needs scanPicList to be non-null, which buildScanPicList guarantees before it calls
        // this.
        scanPicList.add(scanTakePicEntity);
    }

    /**
     * 添加门外拍照
     */
    public void addDoorPic(Bitmap result) {
        if (doorPicList == null) {
            doorPicList = new ArrayList<>();
        }
        ScanTakePicEntity pic = new ScanTakePicEntity();
        pic.bitmap = result;
        pic.type = "type_where_door";
        // The door photo gets its own attach key, not tied to a bill; signOut sends this key for
        // every detail in the batch.
        pic.imgCosKey = UploadImgManager.generatePhotoOutAttachName();
        // Newest door photo first, matching the order of the detail list.
        doorPicList.add(0, pic);
    }

    /**
     * 移除门外图片
     */
    public void removeDoorPic(int position) {
        // Unlike removeOutOrderDetail, this touches only the door list, because door photos are
        // not indexed by detail.
        if (!CollectionUtils.isEmptyCollection(doorPicList)) {
            doorPicList.remove(position);
        }
    }

    /**
     * 签收成功后的处理方法
     */
    public void onSignSuccess(HomeDeliverSignOutBean bean) {
        // Door photos are saved while outOrderDetails is still full, so the bill-code JSON that
        // saveScanPicFile attaches names every signed bill; clearScanLists must come after both
        // loops.
        for (ScanTakePicEntity scanTakePicEntity : getDoorPicList()) {
            saveScanPicFile(scanTakePicEntity);
        }
        for (OutOrderDetail orderDetail : outOrderDetails) {
            saveDetailBitmap(orderDetail);
        }
        clearScanLists();
    }

    /**
     * Splits the batch result: bills that failed are dropped from the scan list, bills already
     * signed are staged, and bills signed normally are saved and then removed. Example: details A,
     * B and C, with A failing under the matched error code, B failing otherwise and C normal; A is
     * staged, A and B are removed, C's photo is saved and C is removed, and the emptied list
     * clears the door photos.
     */
    public void handleSignFailure(HomeDeliverSignOutBean bean) {
        // Runs first, so each door photo's JSON still lists every bill in the batch, failed ones
        // included.
        for (ScanTakePicEntity scanTakePicEntity : getDoorPicList()) {
            saveScanPicFile(scanTakePicEntity);
        }
        if (!CollectionUtils.isEmptyCollection(bean.failedBillCodeList) && !CollectionUtils.isEmptyCollection(outOrderDetails)) {
            //失败的详情单
            List<OutOrderDetail> failedList = new ArrayList<>();
            // Nested match over both lists; a detail named by two failed entries is added twice,
            // which removeAll tolerates.
            for (OutOrderDetail orderDetail : outOrderDetails) {
                for (HomeDeliverSignOutBean.FailedBillBean failedBillBean : bean.failedBillCodeList) {
                    if (failedBillBean.billCode.equals(orderDetail.billCode)) {
                        failedList.add(orderDetail);
                    }
                }
            }
            //如果签收失败的运单发现已经签收过
            for (HomeDeliverSignOutBean.FailedBillBean failedBillBean : bean.failedBillCodeList) {
                // Staging has to happen before removeAll below, because saveDetailByBillCode looks
                // the bill up in outOrderDetails; it also needs spBeanList to be loaded.
                if ("ant-escrow_102_B_100".equals(failedBillBean.errorCode)) {
                    // Sets signing to true; signOut resets it to false at the start of each
                    // request.
                    setSigning(true);
                    saveDetailByBillCode(failedBillBean.billCode);
                }
            }
            if (!CollectionUtils.isEmptyCollection(failedList)) {
                outOrderDetails.removeAll(failedList);
                // Once no details are left, the door photos belong to nothing, so they are dropped
                // as well.
                if (outOrderDetails.size() == 0) {
                    if (!CollectionUtils.isEmptyCollection(doorPicList)) {
                        doorPicList.clear();
                    }
                }
            }
        }
        // Only details that neither failed nor were removed get their watermarked photo written.
        for (OutOrderDetail orderDetail : outOrderDetails) {
            saveDetailBitmap(orderDetail);
        }
        if (!CollectionUtils.isEmptyCollection(bean.normalBillCodeList) && !CollectionUtils.isEmptyCollection(outOrderDetails)) {
            //移除已成功签收的详情单
            List<OutOrderDetail> failedList = new ArrayList<>();
            for (OutOrderDetail orderDetail : outOrderDetails) {
                for (String string : bean.normalBillCodeList) {
                    if (string.equals(orderDetail.billCode)) {
                        failedList.add(orderDetail);
                    }
                }
            }
            if (!CollectionUtils.isEmptyCollection(failedList)) {
                outOrderDetails.removeAll(failedList);
                if (outOrderDetails.size() == 0) {
                    if (!CollectionUtils.isEmptyCollection(doorPicList)) {
                        doorPicList.clear();
                    }
                }
            }
        }
    }

    /**
     * 获取门口拍照列表
     *
     * @return
     */
    public ArrayList<ScanTakePicEntity> getDoorPicList() {
        return doorPicList;
    }

    /**
     * 是不是门口拍照达到最大张数
     *
     * @return
     */
    public boolean isPicLimitReached() {
        // True once the door list holds maxPicCount or more photos; for example 5 photos with the
        // limit of 5 gives true, and a null or empty list gives false.
        return (!CollectionUtils.isEmptyCollection(doorPicList) && doorPicList.size() >= maxPicCount); //门口拍照达到最大张数
    }

    public int getMaxPicCount() {
        return maxPicCount;
    }

    private void saveDetailBitmap(OutOrderDetail orderDetail) {
        // Writes to the upload subdirectory; saveDetailPicFile writes to the upload copy directory
        // instead, under the same file name.
        File uploadSubDirFile = FileUtils.getUploadSubDirFile("/e-ant-photo");                       //临时文件目录
        Logger.info("TakeCodeDeliverSignModel", "文件目录：" + uploadSubDirFile.getAbsolutePath());
        File saveFile = new File(uploadSubDirFile, orderDetail.imgCosKey);//图片
        Logger.info("TakeCodeDeliverSignModel", "图片地址：" + saveFile.getAbsolutePath());
        // No file is written when the bitmap is not usable; the detail's bill code is stamped onto
        // the photo as a watermark before saving.
        if (BitmapUtils.isAvailable(orderDetail.bitmap)) {
            //添加水印
            Bitmap mask = WaterMaskUtils.createWaterMark(ActivityStack.getInstance().getContext(), 0, orderDetail.bitmap, orderDetail.billCode, 2);
            UploadImgManager.getInstance().saveBitmapToFile(saveFile, mask);
        }
    }

    /**
     * 保存详情单的要上传的图片
     *
     * @param orderDetail
     */
    private void saveDetailPicFile(OutOrderDetail orderDetail, UploadImageData uploadImageData) {
        // Used only for staging; unlike saveDetailBitmap it reports the path back through
        // uploadImageData.
        File uploadSubDirFile = FileUtils.getUploadCopyFile("/e-ant-photo");                       //临时文件目录
        Logger.info("TakeCodeDeliverSignModel", "saveSpScanDetailInFile 文件目录：" + uploadSubDirFile.getAbsolutePath());
        File saveFile = new File(uploadSubDirFile, orderDetail.imgCosKey);          //图片
        Logger.info("TakeCodeDeliverSignModel", "saveSpScanDetailInFile 图片地址：" + saveFile.getAbsolutePath());
        if (BitmapUtils.isAvailable(orderDetail.bitmap)) {
            //添加水印
            Bitmap mask = WaterMaskUtils.createWaterMark(ActivityStack.getInstance().getContext(), 0, orderDetail.bitmap, orderDetail.billCode, 2);
            UploadImgManager.getInstance().saveBitmapWithCallback(saveFile, mask, true);
        }
        // The path is set even when no bitmap was written, so the staged record may point to a
        // file that does not exist.
        uploadImageData.filePath = saveFile.getAbsolutePath();
    }

    /**
     * 保存门口的要上传的图片
     */
    private void saveDoorPicFile(ScanTakePicEntity scanTakePicEntity, UploadImageData uploadImageData) {
        File uploadSubDirFile = FileUtils.getUploadCopyFile("/e-ant-photo");                       //临时文件目录
        Logger.info("TakeCodeDeliverSignModel", "saveSpDoorInFile 文件目录：" + uploadSubDirFile.getAbsolutePath());
        // The file name comes from the per-bill cos key the caller put into uploadImageData, not
        // from the photo's own imgCosKey, so each bill gets its own copy of the door photo.
        File saveFile = new File(uploadSubDirFile, uploadImageData.cosKey);          //图片
        Logger.info("TakeCodeDeliverSignModel", "saveSpDoorInFile 图片地址：" + saveFile.getAbsolutePath());
        if (BitmapUtils.isAvailable(scanTakePicEntity.bitmap)) {
            // Door photos are saved without a watermark, unlike detail photos.
            UploadImgManager.getInstance().saveBitmapWithCallback(saveFile, scanTakePicEntity.bitmap, true);
        }
        uploadImageData.filePath = saveFile.getAbsolutePath();
    }

    /**
     * 保存门口拍照图片，附带所有运单信息
     *
     * @param scanTakePicEntity
     */
    private void saveScanPicFile(ScanTakePicEntity scanTakePicEntity) {
        File uploadSubDirFile = FileUtils.getUploadSubDirFile("/e-ant-photo");                       //临时文件目录
        Logger.info("TakeCodeDeliverSignModel", "saveBitmapInFile 文件目录：" + uploadSubDirFile.getAbsolutePath());
        // Named by the photo's own attach key, which is the same key signOut sends for this door
        // photo.
        File saveFile = new File(uploadSubDirFile, scanTakePicEntity.imgCosKey);         //图片
        Logger.info("TakeCodeDeliverSignModel", "saveBitmapInFile 图片地址：" + saveFile.getAbsolutePath());
        if (BitmapUtils.isAvailable(scanTakePicEntity.bitmap)) {
            List<ScanTakePicEntity.PicResultBean> resultBeanList = new ArrayList<>();
            // Attaches every current bill and brand code as JSON, so one door photo stands for the
            // whole batch; the result depends on how many details are still in the list when this
            // runs.
            if (!CollectionUtils.isEmptyCollection(getOutOrderDetails())) {
                for (OutOrderDetail scrowOrderDetail : getOutOrderDetails()) {
                    ScanTakePicEntity.PicResultBean picResultBean = new ScanTakePicEntity.PicResultBean();
                    picResultBean.billCode = scrowOrderDetail.billCode;
                    picResultBean.expCode = scrowOrderDetail.expressBrandCode;
                    resultBeanList.add(picResultBean);
                }
            }
            UploadImgManager.getInstance().saveDeliverBitmap(saveFile, scanTakePicEntity.bitmap, JsonUtils.toJson(resultBeanList));
        }
    }

    /**
     * 保存所有运单的信息和图片
     */
    private void saveAllDetails() {
        // Builds one staged record per detail and persists the whole staged list; callers must
        // have loaded spBeanList first, as stageAllDetails does.
        if (!CollectionUtils.isEmptyCollection(getOutOrderDetails())) {
            List<OutOrderDetail.OrderDetailSpBean> spList = new ArrayList<>();
            //保存信息
            for (OutOrderDetail orderDetail : getOutOrderDetails()) {
                //添加详情单图片
                UploadImageData image = new UploadImageData();
                image.cosKey = orderDetail.imgCosKey;
                saveDetailPicFile(orderDetail, image);
                ArrayList<UploadImageData> list = new ArrayList<>();
                list.add(image);
                // Each detail gets its own copy of every door photo; for example 2 details with 3
                // door photos give 2 lists of 4 images and write 6 door-photo files.
                if (!CollectionUtils.isEmptyCollection(doorPicList)) {
                    for (int i = 0; i < doorPicList.size(); i++) {
                        UploadImageData spImage = new UploadImageData();
                        //添加其他照片
                        spImage.cosKey = UploadImgManager.generatePhotoOutAttachNameWithCode(orderDetail.billCode,
                                orderDetail.expressBrandCode);
                        saveDoorPicFile(doorPicList.get(i), spImage);
                        list.add(spImage);
                    }
                }
                orderDetail.picList = list;
                orderDetail.selected = true;
                if (getSelectedSignType() != null) {
                    // A user-added type (remark "add") sends a null code and only its label,
                    // because its dictValue is a record id and not a dictionary code.
                    orderDetail.signTypeCode = ("add".equals(getSelectedSignType().remark) ? null : getSelectedSignType().dictValue);
                    orderDetail.signTypeName = getSelectedSignType().dictLabel;
                    orderDetail.remark = getSelectedSignType().remark;
                } else {
                    orderDetail.signTypeCode = "1001";//本人签收
                    orderDetail.signTypeName = "本人";
                }
                spList.add(OutOrderDetail.copy2SpBean(orderDetail));
            }
            // Inserted at the front so the newest staged records come first; the whole list is
            // then written back as JSON.
            spBeanList.addAll(0, spList);
            JsonUtils.saveObject(ActivityStack.getInstance().getContext(), KvSettings.getDeliverWaitLoadDataKey(), spBeanList);
        }
    }

    /**
     * 暂存所有运单后清除扫码数据
     */
    public void stageAllDetails() {
        // The order matters: the staged list is loaded so that saveAllDetails can add to it, and
        // the scan lists are cleared only after their photos and records are saved.
        loadSpBeanList();
        saveAllDetails();
        clearScanLists();
    }

    /**
     * Same steps as saveAllDetails but for the first detail with a matching bill code, stopping at
     * the break; if nothing matches, the staged list is saved again unchanged.
     */
    public void saveDetailByBillCode(String billCode) {
        if (!CollectionUtils.isEmptyCollection(getOutOrderDetails())) {
            List<OutOrderDetail.OrderDetailSpBean> spList = new ArrayList<>();
            //保存信息
            for (OutOrderDetail orderDetail : getOutOrderDetails()) {
                if (!orderDetail.billCode.equals(billCode)) {
                    continue;
                }
                //添加详情单图片
                UploadImageData image = new UploadImageData();
                image.cosKey = orderDetail.imgCosKey;
                saveDetailPicFile(orderDetail, image);
                ArrayList<UploadImageData> list = new ArrayList<>();
                list.add(image);
                if (!CollectionUtils.isEmptyCollection(doorPicList)) {
                    for (int i = 0; i < doorPicList.size(); i++) {
                        UploadImageData spImage = new UploadImageData();
                        //添加其他照片
                        spImage.cosKey = UploadImgManager.generatePhotoOutAttachNameWithCode(orderDetail.billCode,
                                orderDetail.expressBrandCode);
                        saveDoorPicFile(doorPicList.get(i), spImage);
                        list.add(spImage);
                    }
                }
                orderDetail.picList = list;
                orderDetail.selected = true;
                if (getSelectedSignType() != null) {
                    orderDetail.signTypeCode = ("add".equals(getSelectedSignType().remark) ? null : getSelectedSignType().dictValue);
                    orderDetail.signTypeName = getSelectedSignType().dictLabel;
                    orderDetail.remark = getSelectedSignType().remark;
                } else {
                    orderDetail.signTypeCode = "1001";//本人签收
                    orderDetail.signTypeName = "本人";
                }
                spList.add(OutOrderDetail.copy2SpBean(orderDetail));
                break;
            }
            spBeanList.addAll(0, spList);
            JsonUtils.saveObject(ActivityStack.getInstance().getContext(), KvSettings.getDeliverWaitLoadDataKey(), spBeanList);
        }
    }

    /**
     * 清除数据
     */
    private void clearScanLists() {
        // Empties the shared lists but keeps their instances, unlike clear(), which also sets the
        // static photo lists to null.
        if (!CollectionUtils.isEmptyCollection(doorPicList)) {
            doorPicList.clear();
        }
        if (!CollectionUtils.isEmptyCollection(scanPicList)) {
            scanPicList.clear();
        }
        if (!CollectionUtils.isEmptyCollection(outOrderDetails)) {
            outOrderDetails.clear();
        }
    }

    /**
     * 清除所有的数据
     */
    public void clear() {
        // Full reset: the lists are nulled only when they were non-empty, and an empty
        // houseNumList instance is kept as it is.
        if (!CollectionUtils.isEmptyCollection(getOutOrderDetails())) {
            getOutOrderDetails().clear();
        }
        if (!CollectionUtils.isEmptyCollection(scanPicList)) {
            scanPicList.clear();
            scanPicList = null;
        }
        if (!CollectionUtils.isEmptyCollection(doorPicList)) {
            doorPicList.clear();
            doorPicList = null;
        }
        if (!CollectionUtils.isEmptyCollection(houseNumList)) {
            houseNumList.clear();
            houseNumList = null;
        }
        // The waybill map is emptied in place, but queried is not reset, so loadWaybillResults
        // will not query again.
        if (!CollectionUtils.isEmptyMap(waybillResultMap)) {
            waybillResultMap.clear();
        }
        houseInfo = null;
        floorList = null;
    }

    /**
     * 加载签收方式
     */
    public void loadSignMode() {
        // The sign type list is only loaded from this global config when it is non-empty.
        // Otherwise simpleDictList keeps its earlier value.
        String signMode = KvSettings.getInstance().getGlobalConfig("home_delivery_sign_mode");
        // The saved selection is stored as JSON under the sign-type key; an empty string means the
        // user never picked one.
        savedSignType = KvSettings.getInstance().getString(null, KvSettings.getInstance().getSignTypeSelectedKey(), "");
        if (!TextUtils.isEmpty(savedSignType)) {//用户自己选择过
            // Without a saved value, the earlier in-memory selection stays, which at first is the
            // empty bean.
            selectedSignType = JsonUtils.fromJson(savedSignType, DictTypeBean.class);
        }
        if (!TextUtils.isEmpty(signMode)) {
            Type listType = new com.google.gson.reflect.TypeToken<List<DictTypeBean.SimpleDictTypeBean>>() {
            }.getType();
            simpleDictList = JsonUtils.fromJsonByType(signMode, listType);
        }
    }

    public void setSelectedSignType(DictTypeBean selectedSignType) {
        this.selectedSignType = selectedSignType;
        KvSettings.getInstance().setString(null, KvSettings.getInstance().getSignTypeSelectedKey(), JsonUtils.toJson(selectedSignType));
    }

    public DictTypeBean getSelectedSignType() {
        return selectedSignType;
    }

    /**
     * 刷新签收方式
     */
    public void refreshSignTypes(List<DictTypeBean> mSignList) {
        // Result order: config entries (cloned) come first, then mSignList entries. The saved
        // selection is matched by dictValue; if nothing was saved or nothing matches, entry 0 is
        // selected and persisted. Example: with a saved value "X" that matches no entry, the first
        // config type becomes the selection.
        loadSignMode();
        boolean hasSelect = false;
        if (!CollectionUtils.isEmptyCollection(simpleDictList)) {
            signTypeList.clear();
            for (int i = 0; i < simpleDictList.size(); i++) {
                // Cloned so that marking one as selected does not change the cached
                // simpleDictList.
                DictTypeBean bean = simpleDictList.get(i).clone();
                if (selectedSignType != null) {
                    // This pass does not check hasSelect, so every config entry with the matching
                    // value is marked; the mSignList pass below marks at most one.
                    if (bean.dictValue.equals(selectedSignType.dictValue)) {
                        bean.setSelected(true);
                        // Saves the same selection again, which rewrites its JSON in KvSettings.
                        setSelectedSignType(selectedSignType);
                        hasSelect = true;
                    }
                }
                signTypeList.add(bean);
            }
            if (!CollectionUtils.isEmptyCollection(mSignList)) {
                for (DictTypeBean property : mSignList) {
                    if (!hasSelect && selectedSignType != null) {
                        if (property.dictValue.equals(selectedSignType.dictValue)) {
                            property.setSelected(true);
                            setSelectedSignType(selectedSignType);
                            hasSelect = true;
                        }
                    }
                    signTypeList.add(property);
                }
            }
            if (TextUtils.isEmpty(savedSignType) || !hasSelect) {
                // Safe here, because this branch runs only when simpleDictList is non-empty, so
                // signTypeList has at least one entry.
                signTypeList.get(0).setSelected(true);
                setSelectedSignType(signTypeList.get(0));
            }
        } else {
            // Without config types, the dictionary config is reloaded and only mSignList is used;
            // an empty mSignList leaves signTypeList empty and the selection unchanged.
            UserSessionHelper.loadDictConfig();
            signTypeList.clear();
            if (!CollectionUtils.isEmptyCollection(mSignList)) {
                for (DictTypeBean property : mSignList) {
                    if (selectedSignType != null) {
                        if (property.dictValue.equals(selectedSignType.dictValue)) {
                            property.setSelected(true);
                            setSelectedSignType(selectedSignType);
                            hasSelect = true;
                        }
                    }
                    signTypeList.add(property);
                }
                if (TextUtils.isEmpty(savedSignType) || !hasSelect) {
                    signTypeList.get(0).setSelected(true);
                    setSelectedSignType(signTypeList.get(0));
                }
            }
        }
    }

    /**
     * 获取签收方式列表
     *
     * @return
     */
    public List<DictTypeBean> getSignTypeList() {
        return signTypeList;
    }

    public List<DictTypeBean> getAddSignTypeList() {
        return addSignTypeList;
    }

    public List<OutOrderDetail> getOutOrderDetails() {
        return outOrderDetails;
    }

    public QueryOutOrder.Result getWaybillResult(String billCode) {
        // Returns null both when the cache is empty and when the bill code is missing from it.
        if (isWaybillMapEmpty()) {
            return null;
        }
        return waybillResultMap.get(billCode);
    }

    /**
     * 签收出库
     */
    void signOut(ExecuteObserver<HomeDeliverSignOutBean> observer) {
        // Resets the already-signed flag before each request; handleSignFailure may set it again.
        setSigning(false);
        HomeDeliverSignOutBean.HomeDeliverSignOutBody body = new HomeDeliverSignOutBean.HomeDeliverSignOutBody();
        body.cmdList = new ArrayList<>();
        // Builds one command per scanned detail; the list is assumed non-null, as it is after at
        // least one addOutOrderDetail.
        for (OutOrderDetail orderDetail : getOutOrderDetails()) {
            HomeDeliverSignOutBean.PhotoWarehouseCmd cmd = new HomeDeliverSignOutBean.PhotoWarehouseCmd();
            cmd.scanTime = orderDetail.scanTime;
            cmd.billCode = orderDetail.billCode;
            cmd.deliveryMode = "home_delivery";
            cmd.outSource = "APP";
            List<HomeDeliverSignOutBean.ImageUploadCmd> imageCmds = new ArrayList<>();
            //详情单图片
            HomeDeliverSignOutBean.ImageUploadCmd detailImage = new HomeDeliverSignOutBean.ImageUploadCmd();
            // The "/e-ant-photo/" prefix matches the directory the save methods write into, so the
            // server key and the file agree.
            detailImage.cosKey = "/e-ant-photo/" + orderDetail.imgCosKey;
            detailImage.imageType = "photo_out_warehouse";
            imageCmds.add(detailImage);
            //门口拍照图片
            for (ScanTakePicEntity doorPic : getDoorPicList()) {
                HomeDeliverSignOutBean.ImageUploadCmd doorImage = new HomeDeliverSignOutBean.ImageUploadCmd();
                doorImage.cosKey = "/e-ant-photo/" + doorPic.imgCosKey;
                doorImage.imageType = "photo_out_warehouse";
                imageCmds.add(doorImage);
            }
            cmd.imageUploadCmds = imageCmds;
            if (getSelectedSignType() != null) {
                // Same sign-type rule as in staging: a user-added type sends a null code.
                cmd.signTypeCode = ("add".equals(getSelectedSignType().remark) ? null : getSelectedSignType().dictValue);
                cmd.signTypeName = getSelectedSignType().dictLabel;
            } else {
                cmd.signTypeCode = "1001";//本人签收
                cmd.signTypeName = "本人";
            }
            body.cmdList.add(cmd);
        }
        execute(ApiManager.getInstance().getEscrowWarehouseTimeOutApi().homeDeliverSignOut(body)
                .map(response -> {
                    // Only code "200" with non-null data succeeds; any other response, including
                    // "200" with null data, reaches the observer as an ExecuteException with code
                    // -10001 and the server message.
                    if ("200".equals(response.code)) {
                        if (response.data != null) {
                            return response.data;
                        }
                    }
                    throw new ExecuteException(-10001, response.msg);
                }), observer);
    }

    public void addSignType(String signTypeName, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().addSignType(signTypeName)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        // Non-200 responses are turned into errors; on success the observer
                        // receives true, and the caller is expected to reload the list, since this
                        // list is not updated here.
                        throw new ExecuteException(response.code, response.msg);
                    }
                    return true;
                }), observer);
    }

    public void deleteSignType(String recordId, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().deleteSignType(recordId)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(response.code, response.msg);
                    }
                    return true;
                }), observer);
    }

    /**
     * 加载新增的签收方式
     */
    public void loadAddSignTypes(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().listSignTypes()
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(response.code, response.msg);
                    }
                    // Cleared only after a 200 response, so a failed request keeps the earlier
                    // list.
                    addSignTypeList.clear();
                    if (!CollectionUtils.isEmptyCollection(response.data)) {
                        for (OnlySysSignBean.AddSignTypeBean bean : response.data) {
                            DictTypeBean property = new DictTypeBean();
                            property.dictLabel = bean.signTypeName;
                            // The record id is stored as dictValue, so deleteSignType can be
                            // called with it.
                            property.dictValue = bean.recordId;
                            property.remark = "add";
                            addSignTypeList.add(property);
                        }
                    }
                    return true;
                }), observer);
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setSigning(boolean signing) {
        this.signing = signing;
    }

    public boolean isSigning() {
        return signing;
    }

    /**
     * 判断是否有货到付款
     *
     * @return
     */
    public boolean hasCodDetail() {
        // Returns true on the first detail with cash on delivery; like the two checks below, it
        // assumes the detail list is non-null.
        for (OutOrderDetail bean : getOutOrderDetails()) {
            if (bean.hasCod()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否有代收产品
     *
     * @return
     */
    public boolean hasCollectDetail() {
        for (OutOrderDetail bean : getOutOrderDetails()) {
            if (bean.hasCollect()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasCommandDetail() {
        for (OutOrderDetail bean : getOutOrderDetails()) {
            if (bean.hasCommand()) {
                return true;
            }
        }
        return false;
    }

    public void loadSpBeanList() {
        if (spBeanList == null) {
            // Loaded from storage only while spBeanList is still null; after that, the in-memory
            // list is the source of truth.
            spBeanList = JsonUtils.loadObjectByType(ActivityStack.getInstance().getContext(), KvSettings.getDeliverWaitLoadDataKey(),
                    new com.google.gson.reflect.TypeToken<List<OutOrderDetail.OrderDetailSpBean>>() {
                    }.getType());               //获取暂存数据
        }
        if (spBeanList == null) {                   //没有数据则新建实体
            spBeanList = new ArrayList<>();
        }
    }

    public List<OutOrderDetail.OrderDetailSpBean> getSpBeanList() {
        return spBeanList;
    }

    public void setSpBeanList(List<OutOrderDetail.OrderDetailSpBean> spList) {
        spBeanList = spList;
    }

    public boolean isQueried() {
        return queried;
    }

    public boolean isWaybillMapEmpty() {
        return CollectionUtils.isEmptyMap(waybillResultMap);
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * 收件人的楼栋信息是否改变过
     *
     * @return
     */
    public boolean isHouseChanged(QueryOutOrder.Result result) {
        // No house info on either side counts as unchanged; exactly one side present counts as
        // changed; with both present, homeBuildInfo is compared with null treated as "". Example:
        // null and "" are equal and give false, while "B1" and "B2" give true.
        if (houseInfo == null && result.houseInfoVO == null) {
            return false;
        }
        if (houseInfo != null && result.houseInfoVO != null) {
            if (StringUtil2.nullToEmpty(result.houseInfoVO.homeBuildInfo).equals(StringUtil2.nullToEmpty(houseInfo.homeBuildInfo))) {
                return false;
            }
        }
        return true;
    }

    public void setHouseInfo(HomeDeliverFloorBean.HomeDeliverHouseInfoBean houseInfo) {
        this.houseInfo = houseInfo;
    }

    public void setCurrentHouseKey(String currentHouseKey) {
        this.currentHouseKey = currentHouseKey;
    }

    public List<HomeDeliverFloorBean.HomeDeliverFloorInnerBean> getFloorList() {
        return floorList;
    }

    /**
     * 加载楼栋
     */
    public void loadHouseFloors(String communityKey, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getHomeDeliverFloor(communityKey)
                .map(response -> {
                    if (!"200".equals(response.code)) {
                        throw new ExecuteException(response.code, response.msg);
                    }
                    if (response.data != null) {
                        if (!CollectionUtils.isEmptyCollection(response.data.floorList)) {
                            // The sort order is a stored preference that defaults to descending;
                            // the comparators receive this model.
                            if (KvSettings.getInstance().getBoolean(null, KvSettings.getInstance().getFloorSortDescKey(), true)) {
                                Collections.sort(response.data.floorList, new FloorDescComparator(this));
                            } else {
                                Collections.sort(response.data.floorList, new FloorAscComparator(this));
                            }
                            // Map and list are rebuilt together so that house-number lookups and
                            // the "next" order describe the same floors.
                            houseNumMap.clear();
                            houseNumList.clear();
                            for (HomeDeliverFloorInnerBean floorBean : response.data.floorList) {
                                if (!CollectionUtils.isEmptyCollection(floorBean.houseNumberList)) {
                                    for (HomeDeliverHouseNumInnerBean mInnerBean : floorBean.houseNumberList) {
                                        // Building, unit and build info are copied down to each
                                        // house number, so the house key can be built from the
                                        // number alone.
                                        mInnerBean.homeBuildInfo = response.data.homeBuildInfo;
                                        mInnerBean.communityBuildingNumber = response.data.communityBuildingNumber;
                                        mInnerBean.communityUnitNumber = response.data.communityUnitNumber;
                                        houseNumMap.put(buildHouseKey(mInnerBean.homeBuildInfo, mInnerBean.houseNumber), mInnerBean);
                                        houseNumList.add(mInnerBean);
                                    }
                                }
                            }
                        }
                        // Replaced even when the floor list is empty; when data is null, the
                        // earlier floorList stays.
                        floorList = response.data.floorList;
                    }
                    return true;
                }), observer);
    }

    public void buildHouseNumList(boolean desc) {
        if (CollectionUtils.isEmptyCollection(floorList)) {
            return;
        }
        if (CollectionUtils.isEmptyCollection(houseNumList)) {
            return;
        }
        // Reverses floorList in place, so two calls restore the original order; houseNumMap keeps
        // its keys and needs no rebuild.
        Collections.reverse(floorList);
        if (!CollectionUtils.isEmptyCollection(houseNumList)) {
            houseNumList.clear();
        }
        for (HomeDeliverFloorInnerBean floorBean : floorList) {
            if (!CollectionUtils.isEmptyCollection(floorBean.houseNumberList)) {
                for (HomeDeliverHouseNumInnerBean mInnerBean : floorBean.houseNumberList) {
                    houseNumList.add(mInnerBean);
                }
            }
        }
    }

    public HomeDeliverHouseNumInnerBean getCurrentHouseNum() {
        return houseNumMap.get(currentHouseKey);
    }

    /**
     * Finds the current house by a linear key match and returns the one after it; returns null
     * with no current key, an unknown key or the last house. Example: with 3 house numbers and the
     * current one at index 2, the result is null.
     */
    public HomeDeliverHouseNumInnerBean getNextHouseNum() {
        if (CollectionUtils.isEmptyCollection(houseNumList)) {
            return null;
        }
        if (TextUtils.isEmpty(currentHouseKey)) {
            return null;
        }
        HomeDeliverHouseNumInnerBean currentNumInnerBean = houseNumMap.get(currentHouseKey);
        if (currentNumInnerBean == null) {
            return null;
        }
        int index = -1;
        for (int i = 0; i < houseNumList.size(); i++) {
            if (currentHouseKey.equals(buildHouseKey(houseNumList.get(i).homeBuildInfo, houseNumList.get(i).houseNumber))) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        if (index < houseNumList.size() - 1) {
            return houseNumList.get(index + 1);
        } else {
            return null;
        }
    }

    /**
     * 查询异常件，查询成功后缓存结果
     */
    public void loadWaybillResults() {
        //控制一下次数
        if (!queried && !RxHelper.isNotDisposed(queryDisposable)) {
            queryDisposable = RxHelper.subscribeIoToMain(ApiManager.getInstance().getEscrowWarehouseApi().listOutOrdersByRemark()
                    .map(response -> {
                        if (!"200".equals(response.code)) {
                            throw new ExecuteException(response.code, response.msg);
                        }
                        HashMap<String, QueryOutOrder.Result> resultMap = new HashMap<>();

                        if (!CollectionUtils.isEmptyCollection(response.data)) {
                            for (QueryOutOrder.Result result : response.data) {
                                if (result.currentWaybill != null) {
                                    // Results without a current waybill are skipped; a repeated
                                    // bill code keeps the last result.
                                    resultMap.put(result.currentWaybill.billCode, result);
                                }
                            }
                        }
                        // Swaps in a whole new map, so readers never see one that is only half
                        // filled.
                        waybillResultMap = resultMap;
                        return true;
                    }), new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean data) throws Exception {
                    queried = true;
                    // Disposing after completion clears the running state, so the isNotDisposed
                    // guard does not block later calls.
                    RxHelper.dispose(queryDisposable);
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    queried = false;
                    RxHelper.dispose(queryDisposable);
                }
            });
        }
    }

    String buildHouseKey(String buildInfo, String houseNum) {
        // Joins the two values with an underscore; for example "B1" and "302" give "B1_302", and a
        // null part is formatted as "null".
        return String.format("%s_%s", buildInfo, houseNum);
    }

    /**
     * 查询运单详情
     *
     * @param billCode
     * @param observer
     */
    void queryWaybillDetail(String billCode, ExecuteObserver<QueryOutOrder.Result> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseTimeOutApi().queryOutOrder(billCode)
                .map(result -> {
                    // A null result or a missing current waybill is reported as error -10001, so
                    // observers never receive an empty waybill.
                    if (result == null || result.currentWaybill == null) {
                        throw new ExecuteException(-10001, "查询运单信息为空");
                    }
                    if (result.houseInfoVO != null) {
                        // Uses communityHouseNumber, which has to line up with houseNumber in the
                        // keys that loadHouseFloors builds, or getCurrentHouseNum finds nothing.
                        currentHouseKey = buildHouseKey(result.houseInfoVO.homeBuildInfo, result.houseInfoVO.communityHouseNumber);
                    } else {
                        currentHouseKey = null;
                    }
                    return result;
                }), observer);
    }

}
