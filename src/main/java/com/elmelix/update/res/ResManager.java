/*
 * Fetches resource packages from the server, stores them on disk and serves files from them.
 * update posts a request built from the sys code and the current "image" version, then parses the
 * reply into one package or a list of them. Packages download one at a time, using the
 * per-instance tasks queue and the static downloadState flag. Each package is skipped when its
 * version name matches the cached one for its type. Otherwise it is saved as a zip, MD5-checked
 * (except "encrypt"), and then unpacked or moved. Its version is recorded and older cached
 * versions are pruned. queryRes reads a named file from the current "image" version's directory
 * and falls back to assets.
 */
package com.elmelix.update.res;

import android.text.TextUtils;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.data.ClassifyData;
import com.elmelix.common.util.CloudFileUtils;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.log.PrintLogger;
import com.elmelix.model.ApiConfig;
import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;
import com.elmelix.update.listener.ResUpdateListener;
import com.elmelix.update.request.APIContentLoader;
import com.elmelix.update.response.ResZipInfoBean;
import com.elmelix.update.response.ResourcePkgInfos;
import com.elmelix.utils.PLFileUtil;
import com.elmelix.utils.ServerUtils;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResManager {
    private static final String TAG = "ResManager-";
    /**
     * 空闲状态
     */
    public static final int DOWNLOAD_IDEL = 0;
    /**
     * 下载中
     */
    public static final int DOWNLOAD_RUNNING = 1;
    
    /**
     * Static, so the flag is shared by every ResManager instance. It is RUNNING while a download
     * is in flight, and downloadSrc queues new packages instead of starting them in that state.
     */
    private static int downloadState = DOWNLOAD_IDEL;
    /**
     * Pending packages for this instance, filled by downloadList and by downloadSrc when a
     * download is already running. They are drained one by one through downloadListener.
     */
    private LinkedBlockingQueue<ResZipInfoBean> tasks = new LinkedBlockingQueue<>();
    
    /**
     * Single completion hook for every package in a run, including skipped ones. It clears the
     * busy flag and starts the next queued package.
     */
    OnDownloadListener downloadListener = new OnDownloadListener() {
        @Override
        public void onDownloadComplete(String resFileName,  ResUpdateListener mListener, APIContentLoader loader) {
            downloadState = DOWNLOAD_IDEL;
            // Success reaches the caller only once the queue is empty, so a list of three packages
            // yields one onResUpdateSuccess, carrying the last version name.
            if (tasks.isEmpty()) {
                mListener.onResUpdateSuccess(resFileName);
            } else {
                ResZipInfoBean downloadInfo = tasks.poll();
                downloadSrc(loader,downloadInfo, mListener);
            }
        }

        @Override
        public void onDownloadFail(int status, String msg, ResUpdateListener mListener, APIContentLoader loader) {
            // Each failed package is reported on its own and the queue still continues. A run can
            // therefore produce several onResUpdateFail calls, followed by onResUpdateSuccess if
            // the last package succeeds.
            mListener.onResUpdateFail(status, msg);
            downloadState = DOWNLOAD_IDEL;
            if (!tasks.isEmpty()) {
                ResZipInfoBean downloadInfo = tasks.poll();
                downloadSrc(loader,downloadInfo, mListener);
            }
        }
    };

    public ResManager() {
    }
    
    /**
     * 清理过期的历史资源
     */
    private void clearHistoryRes(String sp_version_key) {
        // The history is a comma-separated list of version names stored under the given key.
        String history = ResInfoCache.getHistoryVersion(sp_version_key);
        if (TextUtils.isEmpty(history)) return;
        String[] versions = history.split(",");
        List<String> tmp = new ArrayList<>(Arrays.asList(versions));
        // With fewer than three entries there is nothing to prune.
        if (tmp.size() < 3) return;
        // 保留记录中的前两个版本
        for (int index = versions.length - 1; index >= 2; index--) {
            String item = versions[index];
            if (!TextUtils.equals(item, versions[0]) && !TextUtils.equals(item, versions[1])) {
                File deleteDir = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), item);
                PLFileUtil.deleteDir(deleteDir);
                tmp.remove(item);
                PrintLogger.d("清理过期缓存目录：" + deleteDir.getAbsolutePath());
            }
        }
        // Writes the shortened list back, so pruned versions are not revisited.
        String his = TextUtils.join(",", tmp);
        PrintLogger.d(TAG + "更新资源历史记录:" + his);
        ResInfoCache.updateHistoryVersion(sp_version_key, his);
    }

    /**
     * 下载单个在线资源压缩包
     */
    private void download(APIContentLoader mLoader,ResZipInfoBean resZipInfoBean,final ResUpdateListener listener){
        // Drops anything left from an earlier run and forces the idle state, so the single package
        // starts at once.
        tasks.clear();
        downloadState = DOWNLOAD_IDEL;
        downloadSrc(mLoader,resZipInfoBean,listener);
    }
    
    /**
     * 下载多个在线资源压缩包
     */
    private void downloadList(APIContentLoader loader,List<ResZipInfoBean> pkgInfos,ResUpdateListener listener){
        // A null or empty list is reported with -5, whose message is "资源文件无需更新".
        if (pkgInfos == null || pkgInfos.size() <= 0) {
            // 列表数据为空
            PrintLogger.e(TAG + "downloadList未找到资源文件下载地址,或者文件类型、地址不合法");
            listener.onResUpdateFail(-5, ResultMessages.getResultMessage(-5));
            return;
        }
        tasks.clear();
        downloadState = DOWNLOAD_IDEL;
        for (ResZipInfoBean res : pkgInfos) {
            // Null entries and entries whose isValidate() returns false are dropped. If every
            // entry is dropped, no download starts here.
            if (res == null || !res.isValidate()) continue;
            tasks.add(res);
        }
        if (!tasks.isEmpty()) {
            // Only the head is started. The rest follow through downloadListener as each one
            // finishes or fails.
            downloadSrc(loader,tasks.poll(), listener);
        }
    }

    /**
     * 下载资源压缩包，并解压到本地目录中
     */
    private void downloadSrc(APIContentLoader mLoader,ResZipInfoBean resZipInfoBean,ResUpdateListener listener) {
        // 通用资源配置文件
        if(TextUtils.equals(resZipInfoBean.resourceType,"image") && TextUtils.equals(getResFileName(resZipInfoBean),ResInfoCache.getCurrentVersion())){
            // The version name equals the cached one, so no download happens. Going through
            // onDownloadComplete still advances the queue. The same applies to the three checks
            // below, one per resource type.
            PrintLogger.d(TAG + "通用本地资源版本号和服务器一致，无需更新" + ResInfoCache.getCurrentVersion());
            downloadListener.onDownloadComplete(getResFileName(resZipInfoBean),listener, mLoader);
            return;
        }
        // 个性化资源配置文件
        if(TextUtils.equals(resZipInfoBean.resourceType,"icon") && TextUtils.equals(getResFileName(resZipInfoBean),ResInfoCache.getIconRes())){
            PrintLogger.d(TAG + "个性化本地资源版本号和服务器一致，无需更新" + ResInfoCache.getIconRes());
            downloadListener.onDownloadComplete(getResFileName(resZipInfoBean),listener, mLoader);
            return;
        }
        // 公共资源配置文件
        if(TextUtils.equals(resZipInfoBean.resourceType,"commonIcon") && TextUtils.equals(getResFileName(resZipInfoBean),ResInfoCache.getCommonIconRes())){
            PrintLogger.d(TAG + "公共资源版本号和服务器一致，无需更新" + ResInfoCache.getCommonIconRes());
            downloadListener.onDownloadComplete(getResFileName(resZipInfoBean),listener, mLoader);
            return;
        }
        // 脱敏配置文件版本号
        if(TextUtils.equals(resZipInfoBean.resourceType,"encrypt") && TextUtils.equals(getResFileName(resZipInfoBean),ResInfoCache.getEncryptRes())){
            PrintLogger.d(TAG + "脱敏配置版本号和服务器一致，无需更新" + ResInfoCache.getEncryptRes());
            downloadListener.onDownloadComplete(getResFileName(resZipInfoBean),listener, mLoader);
            return;
        }
        // Only one download runs at a time. A package arriving while busy is appended and picked
        // up after the current one ends.
        if (downloadState == DOWNLOAD_IDEL) {
            downloadState = DOWNLOAD_RUNNING;
            // A GET on resourceUrl. The stream goes to saveZipFile, and a load failure counts as
            // RES_DOWNLOAD_ERROR.
            mLoader.download(new CloudClientUrl.Builder().method("GET").url(resZipInfoBean.resourceUrl).build()).loadData(new DataFetcher.DataCallback<InputStream>() {
                @Override
                public void onDataReady(InputStream inputStream) {
                    saveZipFile(resZipInfoBean,inputStream,downloadListener,listener,mLoader);
                }

                @Override
                public void onLoadFailed(Exception e) {
                    PrintLogger.e(TAG + "资源文件下载失败", e);
                    downloadListener.onDownloadFail(ErrorCode.RES_DOWNLOAD_ERROR, ResultMessages.getResultMessage(ErrorCode.RES_DOWNLOAD_ERROR),listener,mLoader);
                }
            });
        } else {
            tasks.add(resZipInfoBean);
        }
    }

    private String getResFileName(ResZipInfoBean resZipInfoBean) {
        // The version name is type plus version, and "icon" is additionally prefixed with the
        // update sys code. For example, type "image" with version "7" gives "image7", while "icon"
        // with sys code "S1" gives "S1icon7". The name serves both as the cache directory name and
        // as the value compared with ResInfoCache.
        return TextUtils.equals(resZipInfoBean.resourceType, "icon") ? MemorySysCode.getUpdateSysCode() + resZipInfoBean.resourceType + resZipInfoBean.version : resZipInfoBean.resourceType + resZipInfoBean.version;
    }

    /**
     * 资源更新，生成请求参数
     */
    private String makeRequestBody(List<ResourcePkgInfos> pkgInfos, String sysCode) {
        // A null list yields null, which update reports as -5. Otherwise the list's contents are
        // not read.
        if (pkgInfos == null) return null;
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks for every resource type, sending only the sys code and the current "image"
            // version.
            jsonObject.put("resourceType", "all");
            jsonObject.put("sysCode", sysCode);
            jsonObject.put("version", ResInfoCache.getCurrentVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 保存 zip 资源包到本地临时文件夹中
     */
    private void saveZipFile(ResZipInfoBean resZipInfoBean,InputStream inputStream,OnDownloadListener mListener,ResUpdateListener resultListener,APIContentLoader loader) {
        // The zip location is derived from type, version name and URL.
        File file = PLFileUtil.getResZipFile(InitConfig.getAppContext(),resZipInfoBean.resourceType,getResFileName(resZipInfoBean),resZipInfoBean.resourceUrl);
        String filePath = file.getAbsolutePath();
        PrintLogger.d(TAG + "资源升级包下载地址 " + filePath);
        try {
            // If writing fails, the partial file is deleted and the failure goes through the
            // listener, which moves the queue on.
            ServerUtils.readStreamToFile(inputStream, filePath);
        } catch (IOException e) {
            PrintLogger.e(TAG + "资源文件下载失败", e);
            PLFileUtil.safeDeleteFile(new File(filePath));
            mListener.onDownloadFail(ErrorCode.RES_DOWNLOAD_ERROR, ResultMessages.getResultMessage(ErrorCode.RES_DOWNLOAD_ERROR),resultListener,loader);
            return;
        }
        // The digest is taken from the file on disk, not from the stream.
        String md5 = PLFileUtil.getMD5(new File(filePath));
        PrintLogger.d(TAG + "下载文件 md5 计算值：" + md5);
        // 脱敏配置文件不校验md5
        if(TextUtils.equals(resZipInfoBean.resourceType,"encrypt") || TextUtils.equals(md5,resZipInfoBean.md5)){
            // "encrypt" packages skip the digest comparison; every other type must match the
            // server's md5 exactly.
            unZipResFile(resZipInfoBean,filePath,mListener,resultListener,loader);
        }else{
            PrintLogger.d(TAG + "下载文件md5计算值和服务器不一致 ，server md5 " + resZipInfoBean.md5);
            // A mismatched file is removed before reporting RES_CHECK_ERROR.
            PLFileUtil.safeDeleteFile(new File(filePath));
            mListener.onDownloadFail(ErrorCode.RES_CHECK_ERROR, ResultMessages.getResultMessage(ErrorCode.RES_CHECK_ERROR),resultListener,loader);
        }
    }

    /**
     * 解压缩资源包
     */
    private void unZipResFile(ResZipInfoBean resZipInfoBean,String filePath, OnDownloadListener mListener,ResUpdateListener resultListener,APIContentLoader loader) {
        try {
            String version_name = getResFileName(resZipInfoBean);
            // "encrypt" files are not extracted. They are moved to the path ResInfoCache gives for
            // the version name and then loaded into the database from there.
            if(TextUtils.equals(resZipInfoBean.resourceType,"encrypt")){// 脱敏资源不需要解压
                PLFileUtil.moveFile(filePath, ResInfoCache.getEncryptFileName(version_name));
                PLFileUtil.saveEncryptRulesTpDb(ResInfoCache.getEncryptFileName(version_name));
            }else{
                // Other types are extracted into a cache directory named after the version name,
                // the same directory queryRes and clearHistoryRes use.
                PLFileUtil.zipUncompress(filePath,PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(),version_name).getAbsolutePath());// zip包解压缩
            }
            PLFileUtil.safeDeleteFile(new File(filePath)); // 删除已经解压好的zip资源文件
            PrintLogger.d(TAG + " 资源文件解压成功,并清理压缩包文件 " + filePath);
            // Stays empty for unrecognised types, so for them no version is recorded and no
            // pruning runs.
            String sp_version_key = "";
            if (TextUtils.equals(resZipInfoBean.resourceType, "image")) {
                sp_version_key = "history_version";
                ResInfoCache.updateVersion(version_name);
            } else if (TextUtils.equals(resZipInfoBean.resourceType, "icon")) {
                // Icon history is kept per sys code, matching the sys-code prefix in their version
                // names.
                sp_version_key = "icon_history_version" + MemorySysCode.getUpdateSysCode();
                ResInfoCache.updateIconVersion(version_name);
            } else if (TextUtils.equals(resZipInfoBean.resourceType, "commonIcon")) {
                sp_version_key = "commonIcon_history_version";
                ResInfoCache.updateCommonIconVersion(version_name);
            }else if(TextUtils.equals(resZipInfoBean.resourceType, "encrypt")){
                sp_version_key = "encrypt_history_version";
                ResInfoCache.updateEncryptVersion(version_name);
            }
            if (!StringUtil.isEmpty(sp_version_key)) {
                // Pruning runs only after the new version is recorded.
                clearHistoryRes(sp_version_key);
            }
            // Reported only after files are in place and the version is stored, so a later skip
            // check sees this version.
            mListener.onDownloadComplete(version_name,resultListener,loader);
        } catch (Exception e) {
            e.printStackTrace();
            PrintLogger.e(TAG + " 资源文件zip 解压失败。" + filePath, e);
            mListener.onDownloadFail(ErrorCode.RES_UNZIP_ERROR, ResultMessages.getResultMessage(ErrorCode.RES_UNZIP_ERROR),resultListener,loader);
        }
    }

    /**
     * 外部类调用，获取压缩包中对应的文件内容
     */
    public ClassifyData<String> queryRes(String fileName) {
        // Only the "image" version is consulted; "0.0" means nothing has been downloaded yet.
        String currentVersion = ResInfoCache.getCurrentVersion();
        if (!TextUtils.equals(currentVersion, "0.0")) {// 本地磁盘已经有从服务器下载下来的版本
            File pack_dir = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), currentVersion);
            File file = new File(pack_dir, fileName);
            PrintLogger.d("ResManager- 从磁盘查找资源：" + file.getAbsolutePath());
            try {
                // True marks content read from the downloaded cache. The file is decoded as UTF-8.
                return new ClassifyData<String>(true, ServerUtils.readStreamToString(new FileInputStream(file), "UTF-8"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                PrintLogger.e("ResManager- 磁盘未找到该文件。", e);
            }
        }
        // 从assets 中读取文件
        try {
            PrintLogger.d(TAG + "将从 assets 查找资源：" + fileName);
            // False marks content that did not come from the downloaded cache.
            return new ClassifyData<String>(false, CloudFileUtils.getDataFromAssets(fileName));
        } catch (Exception e) {
            e.printStackTrace();
            PrintLogger.e(TAG + "从本地查找资源失败" + fileName, e);
        }
        // When both sources fail, the result is false with an empty string.
        return new ClassifyData<String>(false, "");
    }

    /**
     * 更新资源文件压缩包
     */
    public void update(List<ResourcePkgInfos> pkgInfos, String sysCode,@NonNull final ResUpdateListener listener) {
        String requestBody = makeRequestBody(pkgInfos, sysCode);
        PrintLogger.d(TAG + "资源更新请求参数：" + requestBody);
        if (TextUtils.isEmpty(requestBody)) {
            PrintLogger.d("资源升级信息为空，无需更新");
            listener.onResUpdateFail(-5, ResultMessages.getResultMessage(-5));
            return;
        }
        // One loader per update call. It is passed through the whole download chain, including
        // every queued package.
        final APIContentLoader mLoader = new APIContentLoader();
        mLoader.buildLoadData(new CloudClientUrl.Builder().method("POST").url(ApiConfig.getResUpdateURL())
                .body(requestBody).build()).loadData(new DataFetcher.DataCallback<String>() {
            @Override
            public void onLoadFailed(Exception e) {
                PrintLogger.e(TAG + "获取资源压缩包接口失败.", e);
                listener.onResUpdateFail(ErrorCode.API_ERROR, ResultMessages.getResultMessage(ErrorCode.API_ERROR));
            }

            @Override
            public void onDataReady(String content) {
                PrintLogger.d(TAG + "资源更新响应：" + content);
                // An empty reply is treated like having nothing to update.
                if(TextUtils.isEmpty(content)) {
                    listener.onResUpdateFail(-5, ResultMessages.getResultMessage(-5));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // A missing or non-boolean "success" reads as false and is reported as
                    // API_ERROR.
                    boolean success = jsonObject.optBoolean("success");
                    if (!success){
                        PrintLogger.d(TAG + " 资源更新响应：false");
                        listener.onResUpdateFail(ErrorCode.API_ERROR, ResultMessages.getResultMessage(ErrorCode.API_ERROR));
                        return;
                    }
                    // "obj" is parsed again as its own JSON object, so it must hold a JSON object
                    // or its string form.
                    String obj = jsonObject.optString("obj");
                    JSONObject object = new JSONObject(obj);
                    JSONArray array = object.optJSONArray("resourcePkgInfos");
                    // A non-empty "resourcePkgInfos" array means a list of packages; otherwise
                    // "obj" itself describes one package.
                    if (array != null && array.length() > 0) {
                        List<ResZipInfoBean> resourcePkgInfos = CloudPrintDataUtils.json2Array(array.toString(),ResZipInfoBean.class);
                        downloadList(mLoader,resourcePkgInfos, listener);
                    } else {// 没有资源包列表时，按单个资源包解析
                        ResZipInfoBean resZipInfoBean = CloudPrintDataUtils.json2Bean(obj, ResZipInfoBean.class);
                        download(mLoader,resZipInfoBean,listener);
                    }
                }catch (Exception e){
                    PrintLogger.e(TAG+"资源更新数据解析异常",e);
                    listener.onResUpdateFail(ErrorCode.RES_RESPONSE_ERROR, ResultMessages.getResultMessage(ErrorCode.RES_RESPONSE_ERROR));
                }
            }
        });
    }
}
