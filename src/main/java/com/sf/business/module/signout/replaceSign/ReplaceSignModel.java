/*
 * Holds the proxy-sign data and network calls: two tag lists (names and addresses) filled from
 * server dictionaries, the photos and signature taken from the launch intent, and the sign-out
 * submission. The presenter reads and changes the same list objects it gets from here, and the
 * activity's adapters draw those same objects, so a selection flag set anywhere shows up
 * everywhere. Each list may end in one synthetic add tile, which getSelectedTags leaves out.
 * submitSign needs setUploadTag to have run first, because it reads the bill code and image keys
 * from that value.
 */
package com.sf.business.module.signout.replaceSign;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.bean.userSystem.InsteadInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.ScanSignOutData;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 代签
 */
public class ReplaceSignModel extends TaskExecutor {
    /**
     * Cap on list length used by addAddTag: once a list holds this many entries (15 by default),
     * no add tile is appended.
     */
    private int maxTags = 15;
    /**
     * Both lists are synchronized Vectors. Type 1 tags go here and type 2 tags go to addressTags,
     * matching getTagsByType.
     */
    private List<InsteadInfoBean> nameTags = new Vector<InsteadInfoBean>();      // 姓名标签
    private List<InsteadInfoBean> addressTags = new Vector<InsteadInfoBean>();      // 地址标签

    private List<UploadImageData> uploadImages = new ArrayList<>();
    private ScanSignOutData.UploadTagBean uploadTag;

    /**
     * Turns dictionary entries into tags of the given type, copying only the label into
     * signContent, and appends them. Existing entries stay, and a type other than 1 or 2, or an
     * empty list, adds nothing.
     */
    private void parseDictTags(int type, List<DictTypeBean> dataList) {
        switch (type) {
            case 1:
                if (!CollectionUtils.isEmptyCollection(dataList)) {
                    for (DictTypeBean i : dataList) {
                        InsteadInfoBean tag = new InsteadInfoBean();
                        tag.type = 1;
                        tag.signContent = i.dictLabel;
                        nameTags.add(tag);
                    }
                }
                break;
            case 2:
                if (!CollectionUtils.isEmptyCollection(dataList)) {
                    for (DictTypeBean i : dataList) {
                        InsteadInfoBean tag = new InsteadInfoBean();
                        tag.type = 2;
                        tag.signContent = i.dictLabel;
                        addressTags.add(tag);
                    }
                }
                break;
        }
    }

    public void batchUpload(CosUploadBean.BatchUploadRequest request) {
        execute(ApiManager.getInstance().getEStorageApi().batchUpload(request), new ExecuteObserver<BaseResultBean<Boolean>>() {
            @Override
            protected void onSuccess(BaseResultBean<Boolean> result) throws Exception {

            }

            @Override
            protected void onFail(int code, String message) throws Exception {

            }
        });

    }


    /**
     * Clears isSelected on every tag, add tiles included, but skips any list with one entry or
     * none, so a lone tag keeps its flag.
     */
    void clearSelection() {
        if (nameTags.size() > 1) {
            for (InsteadInfoBean tag : nameTags) {
                if (tag.isSelected()) {
                    tag.isSelected = false;
                }
            }
        }
        if (addressTags.size() > 1) {
            for (InsteadInfoBean tag : addressTags) {
                if (tag.isSelected()) {
                    tag.isSelected = false;
                }
            }
        }
    }

    public List<InsteadInfoBean> getAddressTags() {
        return addressTags;
    }

    /**
     * Any type other than 1 maps to the address list.
     */
    public List<InsteadInfoBean> getTagsByType(int type) {
        switch (type) {
            case 1:
                return nameTags;
            default:
                return addressTags;
        }
    }

    public List<InsteadInfoBean> getNameTags() {
        return nameTags;
    }

    /**
     * Collects selected tags from both lists, names first, leaving out add tiles. As in
     * clearSelection, a list with a single entry contributes nothing. Example: names [A selected,
     * B, add tile selected] give [A].
     */
    List<InsteadInfoBean> getSelectedTags() {
        List<InsteadInfoBean> result = new ArrayList<>();
        if (nameTags.size() > 1) {
            for (InsteadInfoBean tag : nameTags) {
                if (tag.isSelected() && !tag.isAddTag) {
                    result.add(tag);
                }
            }
        }
        if (addressTags.size() > 1) {
            for (InsteadInfoBean tag : addressTags) {
                if (tag.isSelected && !tag.isAddTag) {
                    result.add(tag);
                }
            }
        }
        return result;
    }

    public ScanSignOutData.UploadTagBean getUploadTag() {
        return uploadTag;
    }

    public List<UploadImageData> getUploadImages() {
        return uploadImages;
    }

    /**
     * Checks for a duplicate in the list of the tag's own type, using List.contains and therefore
     * InsteadInfoBean's equals.
     */
    boolean containsTag(InsteadInfoBean data) {
        return getTagsByType(data.type).contains(data);
    }

    /**
     * Fetches the address dictionary. On code 200 it appends the entries as type 2 tags before the
     * observer sees true; any other code becomes an ExecuteException carrying the server code and
     * message.
     */
    void loadAddressTags(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("other_sign_address")
                .map((todo) -> {
                    if ("200".equals(todo.code)) {
                        parseDictTags(2, todo.data);
                        return true;
                    } else {
                        throw new ExecuteException(todo.code, todo.msg);
                    }
                }), observer);
    }

    /**
     * Same as loadAddressTags, but for the name dictionary, appending type 1 tags.
     */
    void loadNameTags(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("other_sign_name")
                .map((todo) -> {
                    if ("200".equals(todo.code)) {
                        parseDictTags(1, todo.data);
                        return true;
                    } else {
                        throw new ExecuteException(todo.code, todo.msg);
                    }
                }), observer);
    }

    void saveTag(InsteadInfoBean data, ExecuteObserver<Boolean> observer) {

    }

    /**
     * Removes only a trailing add tile: [A, B, add] becomes [A, B], while [A, add, B] and an empty
     * list are left unchanged.
     */
    public void removeAddTag(List<InsteadInfoBean> tags) {
        int size = tags.size();
        if (size > 0) {
            size--;
            if (tags.get(size).isAddTag) {
                tags.remove(size);
            }
        }
    }

    /**
     * Appends an add tile unless the list already ends with one or has reached maxTags. With 14
     * tags a tile is added, making 15; with 15 nothing changes. The tile starts selected, with
     * networkId -1.
     */
    public void addAddTag(List<InsteadInfoBean> tags, int type) {
        int size = tags.size();
        if (size > 0) {
            if (tags.get(size - 1).isAddTag) {
                return;
            }
        }
        if (size >= maxTags) {
            return;
        }

        InsteadInfoBean tag = new InsteadInfoBean();
        tag.networkId = "-1";
        tag.type = type;
        tag.signContent = "添加";
        tag.isAddTag = true;
        tag.isSelected = true;
        tags.add(tag);
    }

    public void setUploadTag(ScanSignOutData.UploadTagBean uploadTag) {
        this.uploadTag = uploadTag;
    }

    public void setUploadImages(List<UploadImageData> list) {
        uploadImages = list;
    }

    /**
     * Builds the sign-out request for uploadTag's bill, marked as a proxy sign with the chosen
     * receiver and location text, and posts it. uploadTag is dereferenced at once, so it must
     * already be set.
     */
    public void submitSign(String signReceiver, String signLocation, ExecuteObserver<Boolean> requestObserver) {
        ScanSignOutData scanSignOutData = new ScanSignOutData();
        scanSignOutData.billCode = uploadTag.orderId;
        List<ScanSignOutData.UploadImgBean> cmds = new ArrayList<>();
        // Only photos flagged isUpload are sent, each as imageType photographing. The signature
        // key, when present, is appended last as imageType signature. Example: two photos with one
        // uploaded, plus a signature, give two commands.
        if (!CollectionUtils.isEmptyCollection(uploadImages)) {
            for (UploadImageData item : uploadImages) {
                if (item.isUpload) {
                    ScanSignOutData.UploadImgBean cmd = new ScanSignOutData.UploadImgBean();
                    cmd.cosKey = item.cosKey;
                    cmd.imageType = "photographing";
                    cmds.add(cmd);
                }
            }
        }
        if (!TextUtils.isEmpty(uploadTag.cosKey)) {
            ScanSignOutData.UploadImgBean cmd = new ScanSignOutData.UploadImgBean();
            cmd.cosKey = uploadTag.cosKey;
            cmd.imageType = "signature";
            cmds.add(cmd);
        }
        scanSignOutData.imageUploadCmds = cmds;

        scanSignOutData.otherSign = true;
        scanSignOutData.otherSignName = signReceiver;
        scanSignOutData.otherSignAddress = signLocation;
        scanSignOutData.outSource = "e_ant_android";

        execute(ApiManager.getInstance().getEscrowWarehouseApi().signOutScan(scanSignOutData)
                .map((todo) -> {
                    // On success each image command is mirrored into a batch upload entry with the
                    // bill code and uploadTag.exCode. The batch call is fired without waiting, so
                    // its outcome does not affect the true returned here.
                    if ("200".equals(todo.code)) {
                        CosUploadBean.BatchUploadRequest request = new CosUploadBean.BatchUploadRequest();
                        ArrayList<CosUploadBean.UploadRequest> uploads = new ArrayList<>();
                        for (ScanSignOutData.UploadImgBean item : scanSignOutData.imageUploadCmds) {
                            CosUploadBean.UploadRequest upload = new CosUploadBean.UploadRequest();
                            upload.billCode = uploadTag.orderId;
                            upload.imageType = item.imageType;
                            upload.expressBrandCode = uploadTag.exCode;
                            upload.cosKey = item.cosKey;
                            uploads.add(upload);
                        }
                        request.uploadImageResultCmdList = uploads;
                        batchUpload(request);
                        return true;
                    } else if ("ant-escrow_104_B_108".equals(todo.code)
                            || "ant-escrow_104_B_110".equals(todo.code)) {
                        throw new ExecuteException(104109, todo.msg);
                    } else if ("ant-escrow_104_B_109".equals(todo.code)
                            || "ant-escrow_104_B_111".equals(todo.code)) {
                        throw new ExecuteException(104108, todo.msg);
                    } else {
                        throw new ExecuteException(todo.code, todo.msg);
                    }
                }), requestObserver);
    }

}
