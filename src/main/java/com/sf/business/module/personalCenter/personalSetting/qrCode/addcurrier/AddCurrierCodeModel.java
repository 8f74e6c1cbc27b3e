package com.sf.business.module.personalCenter.personalSetting.qrCode.addcurrier;

import com.sf.frame.base.TaskExecutor;

/**
 * @Description: 加快递员可单独跳转的页面Model
 */
public class AddCurrierCodeModel extends TaskExecutor {
}
