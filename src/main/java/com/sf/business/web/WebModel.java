/*
 * Background tasks for the web screen, each run through TaskExecutor.execute with the caller's
 * observer: video compression, token refresh and media upload. refreshToken writes new tokens into
 * the UserSession user and saves them. uploadVideo fills a reused UploadImageData and passes it to
 * uploadMedia, which sets the storage directory and calls the storage API.
 */
package com.sf.business.web;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.iceteck.silicompressorr.SiliCompressor;
import com.sf.api.bean.euc.RefreshToken;
import com.sf.api.bean.userSystem.UserInfo;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.FileUtils;
import com.sf.api.http.ApiManager;

import java.util.ArrayList;

public class WebModel extends TaskExecutor {

    private UploadImageData uploadImageData;

    public WebModel(){
        new ArrayList<>();
    }

    public void compressImage(Activity activity, String filePath, ExecuteObserver<String> observer){
        // Runs SiliCompressor's compressVideo on the given file, writing into the video directory.
        // It emits the output path, or "" when the compressor returns an empty path.
        execute(io.reactivex.Observable.just(true).map(aBoolean -> {
            String pathDir = FileUtils.getVideoDir();
            String compressPath = SiliCompressor.with(activity).compressVideo(filePath, pathDir);
            if(!TextUtils.isEmpty(compressPath)){
                return compressPath;
            }
            return "";
        }), observer);
    }

    public void refreshToken(ExecuteObserver<Boolean> observer){
        Log.e("aaaaa", "刷新token");
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // With no logged-in user it returns without calling the observer, so the caller receives
        // no callback at all.
        if(userInfo == null){
            return;
        }
        RefreshToken refreshToken = new RefreshToken();
        refreshToken.refresh_token = userInfo.refreshToken;
        execute(ApiManager.getInstance().getEUcApi().refreshToken(refreshToken).map(baseResultBean -> {
            // Only code "200" counts as success. Any other code throws ExecuteException -10104
            // inside map, which ends the stream with that error for the observer.
            if("200".equals(baseResultBean.code)){
                UserSession.getInstance().getUserInfo().token = baseResultBean.data.accessToken;
                UserSession.getInstance().getUserInfo().refreshToken = baseResultBean.data.refreshToken;
                UserSession.getInstance().saveUserInfo();
                return true;
            }else{
                throw new ExecuteException(-10104, "登录失效");
            }
        }), observer);
    }

    public String uploadVideo(String filePath, ExecuteObserver<Boolean> observer){
        if(uploadImageData == null){
            uploadImageData = new UploadImageData();
        }
        // The same UploadImageData object is reused, so each call overwrites the fields set by the
        // previous one.
        uploadImageData.filePath = filePath;
        // The file name is "station_verified_" plus the current time in yyyy_MM_dd_HH_mm_ss form
        // and ".mp4", so two uploads in the same second get the same name.
        uploadImageData.imagePath = "station_verified_" + DateUtils.formatNow("yyyy_MM_dd_HH_mm_ss") + ".mp4";
        uploadImageData.loadSourceType = "video";

        uploadMedia(uploadImageData, observer);
        // The returned path joins "/verified/" with the file name, matching the dirPath set in
        // uploadMedia. It is returned right away, before the upload finishes.
        return "/verified/" + uploadImageData.imagePath;
    }

    public void uploadMedia(UploadImageData data, ExecuteObserver<Boolean> observer){
        data.dirPath = "verified";

        execute(ApiManager.getInstance().getEStorageApi().uploadImage(data), observer);
    }
}
