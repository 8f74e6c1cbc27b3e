package com.sf.business.module.send.waitTask;

import com.sf.frame.base.TaskExecutor;

/**
 * 待处理任务页面数据逻辑
 */
public class WaitSendTaskModel extends TaskExecutor {
}
