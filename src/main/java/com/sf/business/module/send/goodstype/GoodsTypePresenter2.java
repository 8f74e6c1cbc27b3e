/*
 * Drives the goods-type screen of a send order. It loads the good info, order, type list and
 * images from the launching intent, lets the user pick or type an item category, set quantity,
 * weight, volume and light factor, and attach photos, then validates and returns the edited good
 * info and image list as the activity result. All state lives in the GoodsTypeViewModel from
 * initModel, and the view is only driven through getView() calls. initIntentData must run first,
 * since most handlers read the send order and good info it stores. Photos upload one at a time,
 * each success starting the next, and submission either finishes at once or shows a prompt whose
 * confirmation finishes through onDialogConfirm.
 */
package com.sf.business.module.send.goodstype;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.bean.order.SendGoodAssociationBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.ScanSignOutData;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;
import app.upload.UploadImgManager;
import app.util2.FileUtils;
import app.util2.ImageUtils2;
import app.util2.StringUtil2;
import app.util2.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GoodsTypePresenter2 extends GoodsTypePresenter {

    /**
     * Latest search text, set by onSearchTextChanged; searchAssociation's callback shows results
     * only when they were fetched for this same text, so responses for earlier keywords are
     * dropped.
     */
    private String keyword;
    /**
     * From the "intoType" extra. True means decimal weight mode (isDecimalMode), turns on the
     * decimal-place and over-3 kg checks in submitGoodsInfo, and switches the volume tips from the
     * mother-order permit to the brand code.
     */
    private boolean intoType = false;
    /**
     * From the "ElectronicCommerceType" extra; the value "dw_return" locks the count and turns a
     * zero starting weight into 1.
     */
    private String electronicCommerceType = "";

    /**
     * Writes the chosen association's name and abbreviation into the good info, clears free-text
     * input, fills in photo keys and volume weight, then hands the good info and image list back
     * as the result and closes the view.
     */
    private void finishWithResult() {
        getModel().getGoodInfo().goodType = getModel().getSelectedAssociation().associationName;
        getModel().getGoodInfo().goodPropertyAbbr = getModel().getSelectedAssociation().goodPropertyAbbr;
        getModel().getGoodInfo().inputContent = "";
        getModel().getGoodInfo().isEnableInput = false;
        // The adapter's key list can hold empty entries; a copy is filtered so that, for example,
        // keys a, "", b become a, b. With no adapter or no keys, photoKeyList keeps its earlier
        // value.
        if (getView().getImageAdapter() != null && !CollectionUtils.isEmptyCollection(getView().getImageAdapter().getCosKeys())) {
            List<String> keys = new ArrayList<>(getView().getImageAdapter().getCosKeys());
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.isEmpty(iterator.next())) {
                    iterator.remove();
                }
            }
            getModel().getGoodInfo().photoKeyList = keys;
        }
        // Light factor and volume weight are recomputed only when all three dimensions are set;
        // the light factor text must parse as a whole number for parseInt to succeed.
        if (getModel().getGoodInfo().length != null && getModel().getGoodInfo().width != null && getModel().getGoodInfo().height != null) {
            if (!TextUtils.isEmpty(getView().getLightFactorText())) {
                getModel().getGoodInfo().lightFactor = Integer.parseInt(getView().getLightFactorText());
                StringUtil2.saveCoefficient(getModel().getSendOrder(), getModel().getGoodInfo().lightFactor);
            }
            //重新计算体积（计算抛比）
            getModel().getGoodInfo().volumeWeight = getModel().getVolumeWeight();
        }
        Intent intent = new Intent();
        intent.putExtra("intoData", getModel().getGoodInfo());
        intent.putExtra("intoData2", (Serializable) getModel().getImageList());
        getView().setResult(intent);
        getView().onFinish();
    }

    /**
     * Resolves the send order's stored photo keys to URLs through the model, then previews the
     * refreshed image list; a failure only shows the message.
     */
    private void loadAndPreviewImages(boolean z) {
        String[] keys = getModel().getSendOrder().goodInfo.photoKeyList.toArray(new String[0]);
        getModel().loadImageUrls(keys, new ExecuteObserver<Boolean>(z) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean o) throws Exception {
                previewImages(getModel().getImageList());
            }
        });
    }

    /**
     * Entries with an empty URL are skipped, so the viewer's indexes can differ from the list's;
     * the viewer opens on the first kept image.
     */
    private void previewImages(List<UploadImageData> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (UploadImageData uploadImageData : list) {
            if (!TextUtils.isEmpty(uploadImageData.imageUrl)) {
                arrayList.add(uploadImageData.imageUrl);
            }
        }
        ReadBigImageActivity.intoActivity(getView().getViewContext(), arrayList, 0);
    }

    /**
     * A positive stored volume is shown and forces the volume switch on; a null or non-positive
     * volume falls back to the saved send-volume switch setting.
     */
    private void showVolume(OrderGoodInfoBean goodInfo) {
        Double volume = goodInfo.volume;
        if (volume != null && volume > 0) {
            getView().showVolume(goodInfo.volume);
            getView().onVolumeSwitchChanged(true);
        } else {
            getView().onVolumeSwitchChanged(KvSettings.isSendVolumeSwitchOn());
        }
    }

    /**
     * Shows the good info's largestMotherWeight with a "kg" suffix, so a weight of 2.5 reads
     * 2.5kg.
     */
    private void showSpecificationWeight(List<OrderGoodInfoBean.CommoditySpecificationBean> list) {
        getView().setChildVolumeText(String.format("%skg", getModel().getGoodInfo().largestMotherWeight()));
    }

    /**
     * Recursive upload chain: the file is tagged with its parent directory's name and its position
     * in paths, and each success copies and uploads the next path, so uploads run strictly in
     * order and stop at the first failure.
     */
    private void uploadPhotoAt(String filePath, List<String> paths, int position) {
        try {
            File file = new File(filePath);
            UploadImgManager.getInstance().uploadTaggedFile(file.getParentFile().getName(), file, position, null, new UploadImgManager.UploadResultListener() {
                @Override
                public void onUploadSuccess(ScanSignOutData.UploadTagBean uploadTagBean) {
                    Logger.error(String.format("寄件商品图片保存成功：%s", filePath));
                    // The slot just before the first empty index is taken as the image just added,
                    // so addImagePath must run before these two lines that mark it uploaded.
                    getModel().addImagePath(paths.get(uploadTagBean.position));
                    getModel().getImageList().get(getModel().getFirstEmptyIndex() - 1).isUpload = true;
                    // The stored key gets the upload directory prefix, so a returned key abc.jpg
                    // is kept as /e-sendOrder/abc.jpg.
                    getModel().getImageList().get(getModel().getFirstEmptyIndex() - 1).cosKey = String.format("%s/%s", "/e-sendOrder", uploadTagBean.cosKey);
                    getView().onImagesUploaded(getModel().getImageList());
                    // With three paths, success at position 0 copies path 1 into the upload
                    // directory under the name generated for index 1 and uploads it; success at
                    // position 2 ends the chain and dismisses loading.
                    if (uploadTagBean.position < paths.size() - 1) {
                        String uploadSubDirPath = FileUtils.getUploadSubDirPath("/e-sendOrder");
                        String generateItemFileName = UploadImgManager.generateItemFileName(getModel().getSendOrder().orderCode, uploadTagBean.position + 1);
                        FileUtils.copyFileByPath(paths.get(uploadTagBean.position + 1), uploadSubDirPath + "/" + generateItemFileName);
                        uploadPhotoAt(uploadSubDirPath + "/" + generateItemFileName, paths, uploadTagBean.position + 1);
                    } else {
                        getView().dismissLoading();
                    }
                }

                @Override
                public void onUploadFail(int code, String msg) {
                    // A failure ends the chain: later pictures are never uploaded, while earlier
                    // ones stay recorded in the model.
                    Logger.error(String.format("商品图片保存失败：%s，msg:%s", filePath, msg));
                    getView().dismissLoading();
                    // The index shown in the toast is one-based, so the first picture reads as 1.
                    getView().showToastMessage(String.format("图片%s上传失败", position + 1));
                }
            });
        } catch (Exception e) {
            // Errors while starting an upload, such as a file with no parent directory, only
            // dismiss the loading indicator and show no toast.
            e.printStackTrace();
            getView().dismissLoading();
        }
    }

    /**
     * Starts the chain by copying the first picked path into the upload sub-directory under the
     * name generated from the order code and index 0; the list must not be empty, since get(0)
     * throws on an empty list.
     */
    private void uploadBatchPictures(List<String> list) {
        String uploadSubDirPath = FileUtils.getUploadSubDirPath("/e-sendOrder");
        String generateItemFileName = UploadImgManager.generateItemFileName(getModel().getSendOrder().orderCode, 0);
        FileUtils.copyFileByPath(list.get(0), uploadSubDirPath + "/" + generateItemFileName);
        uploadPhotoAt(uploadSubDirPath + "/" + generateItemFileName, list, 0);
    }

    @Override
    protected GoodsTypeViewModel initModel() {
        return new GoodsTypeViewModel();
    }

    @Override
    public void onQuantityChanged(double quantity) {
        // Above 30 the shown quantity is reset to 30 and the method returns before storing, so
        // commodityNum keeps its previous value.
        if (quantity > 30) {
            ToastUtil.getInstance().showToast("最大件数不能超过30件");
            getView().showQuantity(30);
            return;
        }
        // && binds tighter than ||, so tips show for (integer mode and the order permits mother
        // orders) or (decimal mode and the brand code matches).
        if (!intoType && getModel().getSendOrder().motherOrderTypePermit || intoType && "SF".equals(getModel().getSendOrder().expressBrandCode)) {
            getView().showVolumeTips(true, quantity);
        } else {
            getView().showVolumeTips(false, quantity);
        }
        // The cast drops any fraction, so 2.7 is stored as 2.
        getModel().getGoodInfo().commodityNum = (int) quantity;
    }

    @Override
    public void resetAssociation() {
        // Clearing the list and showing it with an empty keyword empties the suggestion list on
        // screen.
        getModel().getAssociationList().clear();
        getView().showAssociationList(getModel().getAssociationList(), "");
    }

    @Override
    public void onResetClick() {
        // With no selection, submitGoodsInfo rejects the form until a new association is chosen.
        getModel().setSelectedAssociation(null);
        getView().showAssociation(getModel().getSelectedAssociation(), false);
    }

    @Override
    public void refreshVolume() {
        // On a commodity-count mismatch the child weight text is blanked, and a multi-piece submit
        // is then refused until it is filled again.
        if (getModel().isCommodityNumMismatch()) {
            getView().setChildVolumeText("");
        } else {
            getView().setChildVolumeText(String.format("%skg", getModel().getGoodInfo().largestMotherWeight()));
        }
    }

    @Override
    public boolean isCountLocked() {
        // Only the "dw_return" type locks the count.
        return "dw_return".equals(electronicCommerceType);
    }

    @Override
    public boolean isDecimalMode() {
        return intoType;
    }

    @Override
    public void handleAction(String action) {
        switch (action) {
            // action must not be null: a switch on a null String throws NullPointerException.
            case "send_calculate_url":
                // Fetches the billing-standards URL first, then opens it in the web page screen; a
                // failure only shows the message.
                getModel().fetchBillingStandardsUrl(new com.sf.frame.execute.ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        getView().showToastMessage(msg);
                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) throws Exception {
                        WebLoadData loadData = new WebLoadData();
                        loadData.url = getModel().getBillingStandardsUrl();
                        WebActivity.start(getView().getViewContext(), loadData);
                    }
                });
                break;
            case "查看图片":
                // While the model reports uploading, image URLs are reloaded before previewing;
                // otherwise the current image list is previewed directly.
                if (getModel().isUploading()) {
                    loadAndPreviewImages(true);
                } else {
                    previewImages(getModel().getImageList());
                }
                break;
        }
    }

    @Override
    public void submitGoodsInfo(String goodsName) {
        // Checks run in order and the first failure shows a toast and returns: association set,
        // then multi-piece child weight, then single-piece weight and the decimal-mode rules.
        if (getModel().getSelectedAssociation() == null || TextUtils.isEmpty(getModel().getSelectedAssociation().associationName)) {
            ToastUtil.getInstance().showToast("请完善物品信息");
            return;
        }

        // With the volume switch off, volume fields are cleared before any check, so they stay
        // cleared even if a later check rejects the form.
        if (!getView().isSwitchChecked()) {
            getModel().getGoodInfo().resetVolume();
        }

        // Two or more pieces skip the weight checks and the over-limit prompts; they finish as
        // soon as the child weight text is non-empty.
        if (getModel().getGoodInfo().commodityNum >= 2) {
            if (!TextUtils.isEmpty(getView().getChildVolumeText())) {
                finishWithResult();
                return;
            }
            ToastUtil.getInstance().showToast("请填写重量体积");
            return;
        }

        if (getModel().getGoodInfo().weight <= 0) {
            ToastUtil.getInstance().showToast("请填写预估重量");
            return;
        }
        // 小数模式才校验，整数模式不校验
        if (intoType) {
            // 校验小数位
            if (!StringUtil2.isValidDecimal(getView().getWeightText())) {
                ToastUtil.getInstance().showToast("请填写预估重量并精确到小数点后一位");
                return;
            }
            // compareNumbers returning 1 is read as weight above 3, e.g. 3.5; such parcels need
            // length, width and height all non-null and non-zero.
            if (StringUtil2.compareNumbers(String.valueOf(getModel().getGoodInfo().weight), "3") == 1) {
                boolean lengthBlank = getModel().getGoodInfo().length == null || getModel().getGoodInfo().length == 0;
                boolean widthBlank = getModel().getGoodInfo().width == null || getModel().getGoodInfo().width == 0;
                boolean heightBlank = getModel().getGoodInfo().height == null || getModel().getGoodInfo().height == 0;
                if (lengthBlank || widthBlank || heightBlank) {
                    ToastUtil.getInstance().showToast("大于3kg需填写长宽高等体积信息，并上传包裹照片");
                    return;
                }
                // An empty image list passes this check, while a list of exactly one entry is
                // rejected.
                if (!CollectionUtils.isEmptyCollection(getModel().getImageList()) && getModel().getImageList().size() <= 1) {
                    ToastUtil.getInstance().showToast("请上传包裹照片");
                    return;
                }
            }
        }
        // The pattern rounds to two decimals, so 1.256 becomes 1.26, and 0.5 formats as .50, which
        // parseDouble still reads as 0.5.
        DecimalFormat df = new DecimalFormat("#.00");
        String weightStr = df.format(getModel().getGoodInfo().weight);
        getModel().getGoodInfo().weight = Double.parseDouble(weightStr);

        // Both limit checks use the rounded weight. Each of the three prompts uses the dialog type
        // "核实长宽" and passes goodsName, so confirming any of them reaches finishWithResult through
        // onDialogConfirm.
        boolean exceedWeight = getModel().exceedsDyWeight(getModel().getGoodInfo());
        boolean exceedLimit = getModel().exceedsDyLimit(getModel().getGoodInfo());

        if (exceedWeight && exceedLimit) {
            getView().showPromptDialog(
                    "温馨提示",
                    String.format("请核实物品是否超过%s厘米/%s公斤？", getModel().getDyMaxLength(), getModel().getDyMaxWeight()),
                    "确认无误", R.color.auto_sky_blue,
                    "重新修改", R.color.auto_enable_text, "核实长宽",
                    goodsName);
        } else if (exceedWeight) {
            getView().showPromptDialog(
                    "温馨提示",
                    String.format("请核实物品是否超过%s公斤？", getModel().getDyMaxWeight()),
                    "确认无误", R.color.auto_sky_blue,
                    "重新修改", R.color.auto_enable_text, "核实长宽",
                    goodsName);
        } else if (exceedLimit) {
            getView().showPromptDialog(
                    "温馨提示",
                    String.format("请核实长宽高是否超过%s厘米？", getModel().getDyMaxLength(), getModel().getDyMaxWeight()),
                    "确认无误", R.color.auto_sky_blue,
                    "重新修改", R.color.auto_enable_text, "核实长宽",
                    goodsName);
        } else {
            // Within both limits the result is returned at once without a prompt.
            finishWithResult();
        }
    }

    @Override
    public void onImageAction(int type, int pos) {
        // Type 0 opens the picker with the slots left, e.g. a maximum of 9 and first empty index 3
        // allow 6 more; type 2 previews uploaded images from pos; any other type removes the image
        // at pos and refreshes.
        if (type == 0) {
            getView().showMenuDialog(ImageUtils2.getImagePickOptions(),
                    getModel().getMaxImageCount() - getModel().getFirstEmptyIndex());
        } else if (type == 2) {
            ArrayList<String> imageList = getModel().getUploadedImageInfos();
            if (!CollectionUtils.isEmptyCollection(imageList)) {
                ReadBigImageActivity.intoActivity(getView().getViewContext(), imageList, pos);
            }
        } else {
            getModel().removeImage(pos);
            getView().onImagesUploaded(getModel().getImageList());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles its own results first; only request code 101 is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        // A null good info in the result still replaces the model's good
        // info, but the view is then left unchanged.
        if (requestCode == 101 && Activity.RESULT_OK == resultCode && data != null) {
            OrderGoodInfoBean goodInfo = (OrderGoodInfoBean) data.getSerializableExtra("intoData");
            getModel().setGoodInfo(goodInfo);
            if (goodInfo != null) {
                if (!CollectionUtils.isEmptyCollection(goodInfo.specificationList)) {
                    showSpecificationWeight(goodInfo.specificationList);
                } else {
                    getView().setChildVolumeText(String.format("%skg", getModel().getGoodInfo().largestMotherWeight()));
                }
            }
        }
    }

    @Override
    protected void onBatchPictureResult(List<String> imagePickResult) {
        getView().showLoading("上传中");
        uploadBatchPictures(imagePickResult);
    }

    @Override
    public void onDialogConfirm(String type, Object data) {
        // The base class sees every confirmation first; this class reacts only to the over-limit
        // prompt type.
        super.onDialogConfirm(type, data);
        // Only the over-limit prompts from submitGoodsInfo use this type. Confirming them accepts the
        // values as entered.
        if ("核实长宽".equals(type)) {
            finishWithResult();
        }
    }

    @Override
    public void initIntentData(Intent intent) {
        List<OrderGoodInfoBean> goodTypeList = null;
        List<UploadImageData> imageList = null;
        OrderGoodInfoBean goodInfo = null;
        // All model state comes from these extras: "intoData" good info, "intoData2" send order,
        // "intoData3" type and image lists, plus the mode flags.
        if (intent.getExtras() != null) {
            goodInfo = (OrderGoodInfoBean) intent.getExtras().getSerializable("intoData");
            SendOrderBean sendOrder = (SendOrderBean) intent.getExtras().getSerializable("intoData2");
            OrderGoodInfoBean.GoodsInfoDataList goodsInfoData = (OrderGoodInfoBean.GoodsInfoDataList) intent.getExtras().getSerializable("intoData3");
            intoType = intent.getExtras().getBoolean("intoType");
            electronicCommerceType = intent.getExtras().getString("ElectronicCommerceType");
            // View and model learn the weight mode before any value is shown.
            getView().setupWeightInput(intoType);
            getModel().setSfExpress(intoType);
            if (goodsInfoData != null) {
                goodTypeList = goodsInfoData.goodsTypeList;
                imageList = goodsInfoData.imageDataList;
            }

            // A zero weight defaults to 1 in integer mode and, for "dw_return", in either mode;
            // otherwise decimal mode keeps 0 so the user must enter one.
            if (goodInfo != null) {
                if (goodInfo.weight == 0 && !intoType) {
                    goodInfo.weight = 1;
                }
            }
            if (goodInfo != null && goodInfo.weight == 0 && "dw_return".equals(electronicCommerceType)) {
                goodInfo.weight = 1;
            }
            getModel().setGoodInfo(goodInfo);
            getModel().setSendOrder(sendOrder);
            getModel().setGoodInfoList(goodTypeList);
            getModel().setImageList(imageList);
        }

        getView().showGoodTypeList(getModel().getGoodInfoList());
        if (goodInfo != null) {
            if (goodInfo.weight > 0) {
                getView().showWeightValue(goodInfo.weight);
            }
            // Preselects the first type list entry whose goodType equals the incoming one,
            // converted with replaceAssBean.
            for (OrderGoodInfoBean bean : goodTypeList) {
                if (bean.goodType.equals(goodInfo.goodType)) {
                    getModel().setSelectedAssociation(bean.replaceAssBean());
                    break;
                }
            }
            // When no list entry matched but a type name exists, an association is built from the
            // stored name and abbreviation so the earlier choice still shows as selected.
            if (!TextUtils.isEmpty(goodInfo.goodType) && (getModel().getSelectedAssociation() == null || TextUtils.isEmpty(getModel().getSelectedAssociation().associationName))) {
                SendGoodAssociationBean.GoodAssociationBean goodAssociationBean = new SendGoodAssociationBean.GoodAssociationBean();
                goodAssociationBean.associationName = goodInfo.goodType;
                goodAssociationBean.goodPropertyAbbr = goodInfo.goodPropertyAbbr;
                getModel().setSelectedAssociation(goodAssociationBean);
            }

            // Decimal mode shows quantity and child weight only when the order's brand code
            // matches; integer mode always shows quantity, and child weight only when mother
            // orders are permitted and the count exceeds 1. Both then call onQuantityChanged to
            // store the count and set tips.
            if (intoType) {
                if ("SF".equals(getModel().getSendOrder().expressBrandCode)) {
                    getView().showQuantity(goodInfo.commodityNum);
                    if (getModel().getGoodInfo().commodityNum > 1) {
                        if (!CollectionUtils.isEmptyCollection(getModel().getGoodInfo().specificationList)) {
                            showSpecificationWeight(getModel().getGoodInfo().specificationList);
                        } else {
                            getView().setChildVolumeText(String.format("%skg", getModel().getGoodInfo().largestMotherWeight()));
                        }
                    }
                    getModel().setTotalNum(getModel().getGoodInfo().commodityNum);
                    onQuantityChanged(goodInfo.commodityNum);
                }
            } else {
                getView().showQuantity(goodInfo.commodityNum);
                if (getModel().getSendOrder().motherOrderTypePermit && getModel().getGoodInfo().commodityNum > 1) {
                    if (!CollectionUtils.isEmptyCollection(getModel().getGoodInfo().specificationList)) {
                        showSpecificationWeight(getModel().getGoodInfo().specificationList);
                    } else {
                        getView().setChildVolumeText(String.format("%skg", getModel().getGoodInfo().largestMotherWeight()));
                    }
                }
                getModel().setTotalNum(getModel().getGoodInfo().commodityNum);
                onQuantityChanged(goodInfo.commodityNum);
            }
        } else {
            // This default with weight 1 only feeds showVolume below; the model's good info is not
            // replaced.
            goodInfo = new OrderGoodInfoBean();
            goodInfo.weight = 1;
        }

        // Without a named selection the type list adapter is attached so the user can pick a
        // category.
        if (getModel().getSelectedAssociation() != null && !TextUtils.isEmpty(getModel().getSelectedAssociation().associationName)) {
            getView().showAssociation(getModel().getSelectedAssociation(), true);
        } else {
            getView().showAssociation(getModel().getSelectedAssociation(), false);
            getView().getGoodTypeList().setAdapter(getView().getGoodTypeAdapter());
        }
        // The trailing placeholder is ensured before the view draws the images.
        getModel().ensureTrailingPlaceholder(imageList);
        getView().showImages(imageList);
        showVolume(goodInfo);

        // The light factor editor is shown and the factor fetched when the source brand code
        // matches, or when the model flag is already set and the source is the other brand with
        // bill source "B2B"; the flag is then set to true.
        if (getModel().getSendOrder() != null && getModel().getSendOrder().sourceBean != null) {
            if ("SF".equals(getModel().getSendOrder().sourceBean.expressBrandCode) ||
                    (getModel().isDouyin()) && "JTSD".equals(getModel().getSendOrder().sourceBean.expressBrandCode) && "B2B".equals(getModel().getSendOrder().sourceBean.billSourceType)) {
                getView().showLightFactorEdit(true);
                getModel().setDouyin(true);
                // On failure the stored light factor is cleared to null; on success the factor is
                // shown and the volume display refreshed from the model's good info.
                getModel().calculateVolumetricFactor(new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        getModel().getGoodInfo().lightFactor = null;
                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) throws Exception {
                        getView().showLightFactor(getModel().getVolumetricFactor());
                        showVolume(getModel().getGoodInfo());
                    }
                });
            }
        }

    }

    @Override
    public void searchAssociation(String keyword) {
        // The keyword is handed to the observer as data, and getData() returns it in the callback
        // for the stale-result check.
        getModel().fetchAssociations(keyword, new ExecuteObserver<Boolean>(keyword) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                if (GoodsTypePresenter2.this.keyword != null && GoodsTypePresenter2.this.keyword.equals(getData())) {
                    getView().showAssociationList(getModel().getAssociationList(), (String) getData());
                }
            }
        });
    }

    @Override
    public void confirmAssociation(String inputText) {
        // An exact name match in the current suggestions is chosen; when none matches and nothing
        // is selected yet, an association holding only the typed name (no abbreviation) is
        // created. An earlier valid selection survives a failed match.
        if (!CollectionUtils.isEmptyCollection(getModel().getAssociationList())) {
            for (SendGoodAssociationBean.GoodAssociationBean goodAssociationBean : getModel().getAssociationList()) {
                if (goodAssociationBean.associationName.equals(inputText)) {
                    getModel().setSelectedAssociation(goodAssociationBean);
                    getView().showAssociation(getModel().getSelectedAssociation(), true);
                    break;
                }
            }
        }
        if (getModel().getSelectedAssociation() == null || TextUtils.isEmpty(getModel().getSelectedAssociation().associationName)) {
            SendGoodAssociationBean.GoodAssociationBean goodAssociationBean = new SendGoodAssociationBean.GoodAssociationBean();
            goodAssociationBean.associationName = inputText;
            getModel().setSelectedAssociation(goodAssociationBean);
            getView().showAssociation(getModel().getSelectedAssociation(), true);
        }
        getView().clearSearchInput();
    }

    @Override
    public void onGoodTypeSelected(int name, int pos, OrderGoodInfoBean goodInfoBean) {
        // Fetches suggestions for the tapped type, picks an exact name match, and otherwise
        // converts the type itself with replaceAssBean; as in confirmAssociation, an earlier valid
        // selection is kept when nothing matches.
        getView().showLoading("");
        getModel().fetchAssociations(goodInfoBean.goodType, new com.sf.frame.execute.ExecuteObserver<Boolean>(goodInfoBean) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                if (!CollectionUtils.isEmptyCollection(getModel().getAssociationList())) {
                    for (SendGoodAssociationBean.GoodAssociationBean goodAssociationBean : getModel().getAssociationList()) {
                        if (goodAssociationBean.associationName.equals(((OrderGoodInfoBean) getData()).goodType)) {
                            getModel().setSelectedAssociation(goodAssociationBean);
                            getView().showAssociation(getModel().getSelectedAssociation(), true);
                            break;
                        }
                    }
                }
                if (getModel().getSelectedAssociation() == null || TextUtils.isEmpty(getModel().getSelectedAssociation().associationName)) {
                    SendGoodAssociationBean.GoodAssociationBean goodAssociationBean = ((OrderGoodInfoBean) getData()).replaceAssBean();
                    getModel().setSelectedAssociation(goodAssociationBean);
                    getView().showAssociation(getModel().getSelectedAssociation(), true);
                }
                getView().clearSearchInput();
            }
        });
    }

    @Override
    public void onSearchTextChanged(String keyword) {
        // Only recorded here; searchAssociation compares against it when results arrive.
        this.keyword = keyword;
    }

    @Override
    public void onAssociationSelected(int name, int pos, SendGoodAssociationBean.GoodAssociationBean associationBean) {
        // The tapped suggestion replaces any previous selection and is shown as selected.
        getModel().setSelectedAssociation(associationBean);
        getView().showAssociation(getModel().getSelectedAssociation(), true);
    }

    @Override
    public void onWeightChanged(double weightValue) {
        // Stored as entered; rounding and validation happen only in submitGoodsInfo.
        getModel().getGoodInfo().weight = weightValue;
    }
}
