/*
 * Routes a tap on a configurable menu entry by its skipType: it opens a web page, opens a WeChat
 * mini program, or jumps to an in-app page through WorkBenchJumpHelper. Every tap on a non-null
 * item is tracked first, even when no target opens.
 */
package com.sf.business.module.home.personal;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.sf.api.bean.estation.CustomMineBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.workbench.WorkBenchJumpHelper;
import com.sf.business.web.WebActivity;

import app.analytics.EventTracker;
import app.util2.ToastUtil;
import app.shared.WeChatShare;

/**
 * 我的界面，自定义菜单跳转到页面的代理处理
 */
public class MineItemNavigator {

    /**
     * 处理点击我的定制菜单跳转页面的逻辑
     *
     * @param activity 执行跳转的Activity
     * @param item     点击的菜单模型
     */
    public static void handleMineItemClick(Activity activity, CustomMineBean.CustomItemMineBean item) {
        if (item == null) return;

        EventTracker.trackMenuClick(String.format("我的-%s", item.name));

        // A null skipType is mapped to the empty string because switching on a null String throws.
        // An empty or unknown type matches no case, so nothing opens.
        switch (item.skipType == null ? "" : item.skipType) {
            case "to_h5":
                if (TextUtils.isEmpty(item.skipUrl)) {
                    ToastUtil.getInstance().showToast("暂不支持的链接");
                } else {
                    WebLoadData webLoadData = new WebLoadData();
                    String skipUrl = item.skipUrl;
                    if ("true".equals(item.isAuthorization)) {
                        //需授权的h5页面追加urlType=1参数
                        String linkFlag = "";
                        if (item.skipUrl.contains("?")) {
                            if (!item.skipUrl.endsWith("&") && !item.skipUrl.endsWith("?")) {
                                linkFlag = "&";
                            }
                        } else {
                            linkFlag = "?";
                        }
                        skipUrl = String.format("%s%surlType=1", item.skipUrl, linkFlag);
                    }
                    webLoadData.url = skipUrl;
                    webLoadData.showTitle = true;
                    WebActivity.start(activity, webLoadData);
                }
                break;
            case "to_mini": {
                if (TextUtils.isEmpty(item.skipUrl)) {
                    ToastUtil.getInstance().showToast("暂不支持的链接");
                } else {
                    // skipUrl holds only a query string such as "appletID=x&appletPath=y". A
                    // placeholder scheme and host are prepended so Uri can parse it, and both
                    // parameters must then be non-empty.
                    Uri uri = Uri.parse("myhost://type?" + item.skipUrl);
                    if (uri != null) {
                        String id = uri.getQueryParameter("appletID");
                        String path = uri.getQueryParameter("appletPath");
                        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(path)) {
                            ToastUtil.getInstance().showToast("暂不支持的链接");
                        } else {
                            WeChatShare.getInstance().openMiniProgram(activity, id, path);
                        }
                    } else {
                        ToastUtil.getInstance().showToast("暂不支持的链接");
                    }
                }
            }
            break;
            case "to_app":
                WorkBenchJumpHelper.jumpToPage(activity,
                        TextUtils.isEmpty(item.androidPage) ? "" : item.androidPage.trim(),
                        item.specialTag, item.redirectUrl);
                break;
        }
    }
}
