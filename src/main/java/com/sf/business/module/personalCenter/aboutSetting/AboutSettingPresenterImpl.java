/*
 * Finds uploadable log files and uploads the one the user picks. showUploadDialog scans the logger
 * directory one level deep, keeps only non-empty files, and gives each a remote directory. It then
 * passes the list to the view, or shows a toast when nothing qualifies. uploadLogFile sends the
 * chosen entry through the model and reports the result as a toast.
 */
package com.sf.business.module.personalCenter.aboutSetting;

import com.sf.business.module.data.LoggerFileEntity;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.util2.FileUtils;
import app.shared.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AboutSettingPresenterImpl extends AboutSettingPresenter {
    @Override
    void uploadLogFile(LoggerFileEntity logFile) {
        // Both callbacks dismiss the loading state first; a failure shows the model's message as
        // the toast.
        getView().showLoading("上传中...");
        getModel().uploadFile(logFile, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("上传成功");

            }

            @Override
            protected void onFail(int errCode, String localMessage) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(localMessage);
            }
        });
    }

    /**
     * 扫描日志文件：
     * 1. 读取logger/crash、/logger文件夹下的内容
     * 2. 过滤掉为空的文件，只显示非空的日志
     * 3. 让用户选择要上传的日志文件
     */
    @Override
    void showUploadDialog() {
        // 检查logger目录是否存在
        File loggerDir = new File(FileUtils.getLoggerDir());
        if (!loggerDir.exists()) {
            getView().showToastMessage("没有可上传日志文件");
            return;
        }
        // File.listFiles returns null when the path is not a directory or cannot be read, and that
        // case gets the same toast as a missing directory.
        File[] loggerFiles = loggerDir.listFiles();
        if (loggerFiles == null) {
            getView().showToastMessage("没有可上传日志文件");
            return;
        }

        // 构建远端目录前缀
        String remoteBasePath = "logger/" + UserSession.getInstance().getUserInfo().account;

        // 从/logger目录收集非空文件
        List<LoggerFileEntity> appLogFiles = new ArrayList<>();
        // Only the top level and one level of subdirectories are scanned.
        for (File file : loggerFiles) {
            if (file.isDirectory()) {
                // 如果是目录，检查是否是crash目录
                File[] subFiles = file.listFiles();
                if (null != subFiles) {
                    for (File subLogFile : subFiles) {
                        if (subLogFile.exists() && subLogFile.length() > 0) {
                            // 处理crash目录下的文件，远端保留绝对路径为logger/crash
                            String dirPathRemote = "crash".equals(file.getName()) ? "logger/crash" : remoteBasePath;
                            appLogFiles.add(new LoggerFileEntity(dirPathRemote, subLogFile.getName(), subLogFile));
                        }
                    }
                }
            } else {
                // 如果是普通文件，检查文件是否为空
                if (file.exists() && file.length() > 0) {
                    // 处理根目录下的文件，远端路径为logger/{account}/
                    appLogFiles.add(new LoggerFileEntity(remoteBasePath, file.getName(), file));
                }
            }
        }


        // The list can be empty even when the directory exists, for example when every file has
        // zero length. Only a non-empty list reaches the view.
        if (CollectionUtils.isEmptyCollection(appLogFiles)) {
            getView().showToastMessage("没有可上传日志文件");
            return;
        }
        getView().showLoggerFiles(appLogFiles);
    }

    @Override
    protected AboutSettingModel initModel() {
        return new AboutSettingModel();
    }
}
