/*
 * Pairs the splash view with its presenter. The activity calls onInit and then checkUploadDialog,
 * and onNext on the view is the single callback for when the checks are done.
 */
package com.melvozo.ant.main;

import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.BaseView;

/**
 * 启动页：权限申请、补丁与升级检查，完成后进入下一页
 */
public interface WelcomeContract {

    interface View extends BaseView {
        /**
         * 检查完成，进入登录页
         */
        void onNext();
    }

    abstract class Presenter extends BasePresenter<View, WelcomeModel> {
        /**
         * 注册事件并加载字典配置
         */
        public abstract void onInit();

        /**
         * 申请权限，检查补丁版本与升级
         */
        public abstract void checkUploadDialog();
    }
}
