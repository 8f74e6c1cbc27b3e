/*
 * Routes a tap on a to-do popup button by its skipType. "to_app" decodes skipUrl as JSON into a
 * SkipUrlBean and hands its page fields to WorkBenchJumpHelper.jumpToPage. "to_h5" opens skipUrl
 * in WebActivity, and "to_mini" reads appletID and appletPath from skipUrl as a query string. Bad
 * or incomplete links end in a toast rather than an uncaught exception.
 */
package com.sf.business.module.home.workbench;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.sf.api.bean.home.ToDoPopupWindow;
import com.sf.business.module.data.SkipUrlBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.web.WebActivity;

import app.util2.JsonUtils;
import app.util2.ToastUtil;
import app.shared.Logger;
import app.shared.WeChatShare;

public class ToDoPopupJumpHelper {

    /**
     * 通过代办列表点击按钮跳转
     */
    public static void jumpByToDoButton(Activity activity, ToDoPopupWindow.Buttons buttonsBean) {
        if (buttonsBean == null) {
            return;
        }
        if (TextUtils.isEmpty(buttonsBean.skipType)) {
            Logger.error("自定义弹窗跳转类型参数为空");
            return;
        }
        // Any skipType other than the three below matches no case, so the tap does nothing.
        switch (buttonsBean.skipType) {
            case "to_app":
                try {
                    // Parse failures, and exceptions thrown while jumping (such as a non-numeric
                    // specialTag for the lamp page), are caught below and shown as the link-error
                    // toast.
                    SkipUrlBean skipUrlBean = JsonUtils.fromJson(buttonsBean.skipUrl, SkipUrlBean.class);
                    if (skipUrlBean != null) {
                        WorkBenchJumpHelper.jumpToPage(activity,
                                !TextUtils.isEmpty(skipUrlBean.androidPage) ? skipUrlBean.androidPage.trim() : "",
                                skipUrlBean.specialTag,
                                skipUrlBean.redirectUrl);
                    } else {
                        ToastUtil.getInstance().showToast("跳转链接错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showToast("跳转链接错误");
                }
                break;
            case "to_h5":
                WebLoadData webLoadData = new WebLoadData();
                webLoadData.url = buttonsBean.skipUrl;
                WebActivity.start(activity, webLoadData);
                break;
            case "to_mini":
                Uri url = Uri.parse("myhost://type?" + buttonsBean.skipUrl);
                if (url != null) {
                    String appletID = url.getQueryParameter("appletID");
                    String appletPath = url.getQueryParameter("appletPath");
                    // Both values are required; if either is missing or empty, no mini program is
                    // opened.
                    if (TextUtils.isEmpty(appletID) || TextUtils.isEmpty(appletPath)) {
                        ToastUtil.getInstance().showToast("暂不支持的链接");
                        return;
                    }
                    WeChatShare.getInstance().openMiniProgram(activity, appletID, appletPath);
                } else {
                    ToastUtil.getInstance().showToast("暂不支持的链接");
                }
                break;

        }
    }

}
