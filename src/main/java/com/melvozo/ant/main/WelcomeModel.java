package com.melvozo.ant.main;

import com.sf.frame.base.TaskExecutor;

/**
 * 启动页的任务执行：升级与配置请求由各自的管理类发起
 */
public class WelcomeModel extends TaskExecutor {
}
