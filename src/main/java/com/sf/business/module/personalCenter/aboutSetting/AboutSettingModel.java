/*
 * Sends one log file to remote storage through the EStorage API. It passes the entity's remote
 * directory, file name and local file, and reports the outcome to the given observer.
 */
package com.sf.business.module.personalCenter.aboutSetting;

import com.sf.api.http.ApiManager;
import com.sf.business.module.data.LoggerFileEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;

public class AboutSettingModel extends TaskExecutor {

    public void uploadFile(LoggerFileEntity entity,ExecuteObserver<Boolean> observer){
        execute(ApiManager.getInstance().getEStorageApi().uploadFile(entity.dirPath,entity.fileName,entity.file),observer);
    }
}
