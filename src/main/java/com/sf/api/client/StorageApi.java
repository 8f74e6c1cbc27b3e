/*
 * Sends upload and download requests to the storage service under "/e-storage/" and performs the
 * file uploads. Each upload has two steps: a signed request asks the service for an upload URL
 * (cosUrl) and a key, then the file bytes go straight to that URL through ApiManager's no-body
 * API, and the response is mapped to true. Images are decoded, re-encoded by BitmapUtils and sent
 * as image/jpeg. Videos are read whole and sent as video/mp4, and non-image files in uploadFile
 * are sent as text/plain. Download URLs are fetched by cosKey, one at a time or in batch.
 */
package com.sf.api.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sf.api.service.CosUploadApi;
import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.bean.storage.IdentityCardBean;
import com.sf.api.http.ApiManager;
import com.sf.api.http.ServiceFactory;
import com.sf.api.http.SignUtil;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.execute.ExecuteException;

import app.util2.BitmapUtils;
import app.util2.FileUtils;
import app.shared.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * <p>
 * 上传下载的接口都放到这里
 */
public class StorageApi {

    private final CosUploadApi storageService;

    public StorageApi(String baseUrl, OkHttpClient client) {
        String url = baseUrl + "/e-storage/";
        storageService = ServiceFactory.createService(url, client, CosUploadApi.class);
    }

    public Observable<BaseResultBean<CosUploadBean>> getCosDownloadUrl(String cosKey) {
        CosUploadBean requestBean = new CosUploadBean();
        requestBean.cosKey = cosKey;
        return storageService.getCosDownloadUrl(requestBean);
    }

    public Observable<BaseResultBean<List<CosUploadBean>>> getCosDownloadUrls(String[] cosKeys) {
        CosUploadBean.Request requestBean = new CosUploadBean.Request();
        requestBean.cosKeys = cosKeys;
        return storageService.getCosDownloadUrls(requestBean);
    }

    /**
     * Mutates uploadImageData: once the service grants an upload URL, imagePath is replaced by the
     * server's cosKey and isUpload is set to true, before the file bytes are actually sent.
     */
    public Observable<Boolean> uploadImage(UploadImageData uploadImageData) {
        CosUploadBean.Request requestBean = new CosUploadBean.Request();
        requestBean.cosKey = uploadImageData.imagePath;
        requestBean.projectName = uploadImageData.dirPath;
        // The signature input lists randomFlag, cosKey, projectName and timestamp in this fixed
        // order, with a trailing "&". It reads the values already held by requestBean, so the hash
        // and the sent fields agree; changing any of them after this point would make them differ.
        String s = "key=YOUR_SIGN_KEY" +
                "&randomFlag=" + requestBean.randomFlag +
                "&cosKey=" + requestBean.cosKey +
                "&projectName=" + requestBean.projectName +
                "&timestamp=" + requestBean.timestamp + "&";
        String signKey = SignUtil.md5Hex(s);

        // A loadSourceType of "video" routes to uploadVideo; every other value, including null,
        // takes the compressed-image path. A failed response or one with no data becomes an
        // ExecuteException with code 0.
        return storageService.getCosUploadUrl(signKey, requestBean).flatMap(result -> {
            if (result.success && result.data != null) {
                uploadImageData.imagePath = result.data.cosKey;
                uploadImageData.isUpload = true;
                result.data.filePath = uploadImageData.filePath;
                return "video".equals(uploadImageData.loadSourceType) ? uploadVideo(result.data) : uploadCompressedImage(result.data);
            } else {
                return Observable.error(new ExecuteException(0, result.msg));
            }
        });
    }

    public Observable<BaseResultBean<IdentityCardBean>> recognizeIdentityCard(IdentityCardBean.Body body) {
        return storageService.recognizeIdentityCard(body);
    }

    public Observable<BaseResultBean<Boolean>> batchUpload(CosUploadBean.BatchUploadRequest requestBean) {
        return storageService.reportBatchUploadResults(requestBean);
    }

    /**
     * 压缩图片后上传
     */
    public Observable<Boolean> uploadCompressedImage(CosUploadBean bean) {
        // Wrapping the bean in Observable.just and flatMap defers the file read until
        // subscription, and an exception from opening the file reaches the subscriber as an error.
        return Observable.just(bean).flatMap(data -> {
            Bitmap source;
            try (FileInputStream in = new FileInputStream(data.filePath)) {
                source = BitmapFactory.decodeStream(in);
            }
            byte[] bytes;
            try {
                bytes = BitmapUtils.compressBitmap(source, 100);
            } finally {
                // Recycled in finally so the bitmap's memory is released even when compression
                // throws.
                BitmapUtils.recycleBitmap(source);
            }
            RequestBody compressedRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
            // The upload response body is discarded; success is reported only as true.
            return ApiManager.getInstance().getNoBodyApi().upload(data.cosUrl, compressedRequestBody)
                    .map(r -> true);
        });
    }

    /**
     * Uploads any file under the given project and key, signing the request the same way as
     * uploadImage.
     */
    public Observable<Boolean> uploadFile(String projectName, String cosKey, File file) {
        CosUploadBean.Request request = new CosUploadBean.Request();
        request.projectName = projectName;
        request.cosKey = cosKey;

        String s = "key=YOUR_SIGN_KEY" +
                "&randomFlag=" + request.randomFlag +
                "&cosKey=" + request.cosKey +
                "&projectName=" + request.projectName +
                "&timestamp=" + request.timestamp + "&";

        String signKey = SignUtil.md5Hex(s);

        return storageService.getCosUploadUrl(signKey, request).flatMap(result -> {
            if (!result.success) {
                throw new ExecuteException(-10001, result.msg);
            }
            RequestBody requestBody = null;
            Bitmap bitmap = null;
            try {
                // The path is chosen by a substring of the server-returned key, so both
                // "photo.jpg" and "jpg_notes.txt" go through bitmap compression. Keys containing
                // none of jpeg, jpg or png send the raw file as text/plain.
                if (result.data.cosKey.contains("jpeg") || result.data.cosKey.contains("jpg") || result.data.cosKey.contains("png")) {
                    //直接压缩图片
                    try (FileInputStream in = new FileInputStream(file)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    byte[] bytes = BitmapUtils.compressBitmap(bitmap, 100);
                    requestBody = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
                } else {
                    requestBody = RequestBody.create(MediaType.parse("text/plain"), file);
                }
            } catch (Exception e) {
                // A decoding or compression failure is logged and returned as an error Observable
                // instead of being thrown.
                e.printStackTrace();
                Logger.error(e);
                return Observable.error(e);
            } finally {
                // Runs on every path; bitmap stays null for non-image keys.
                BitmapUtils.recycleBitmap(bitmap);
            }

            return ApiManager.getInstance().getNoBodyApi().upload(result.data.cosUrl, requestBody)
                    .map(r -> true);
        });
    }

    public Observable<BaseResultBean<Boolean>> confirmUpload(CosUploadBean.UploadRequest body){
        return storageService.reportUploadResult(body);
    }

    /**
     * 上传视频
     *
     * @param bean 包含文件
     */
    private ObservableSource<Boolean> uploadVideo(CosUploadBean bean) {
        return Observable.just(bean).flatMap(data -> {
            // Reads the whole video into a byte array before sending, so memory use grows with
            // file size.
            byte[] bytes = FileUtils.readFileBytes(data.filePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), bytes);
            return ApiManager.getInstance().getNoBodyApi().upload(data.cosUrl, requestBody)
                    .map(r -> true);
        });
    }
}
