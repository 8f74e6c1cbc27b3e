/*
 * Static helpers that send the user to another screen. handleTaskSkip reads a task's skip type and
 * picks one of three routes: a WeChat mini program whose id and path come from a query string, an
 * in-app page described by JSON, or an H5 page that gets the task ids appended. The other methods
 * open fixed web pages or test a parameter map. No state is kept between calls.
 */
package com.sf.business.module.home.workbench.messageWorkBench;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sf.api.bean.euc.StationStatusInfoBean;
import com.sf.api.bean.home.MyTaskBean;
import com.sf.business.module.data.SkipUrlBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.workbench.WorkBenchJumpHelper;
import com.sf.business.web.WebActivity;

import app.shared.WeChatShare;
import app.util.ActivityRouter;
import app.util2.JsonUtils;
import app.util2.ToastUtil;

import java.util.HashMap;

/**
 * 根据不同条件跳转到不同页面
 */
public class MessageSkipUtils {

    /**
     * Opens WebActivity with the home business web page data; the item argument is not read.
     */
    public static void openHomeBusiness(Activity context, StationStatusInfoBean item) {
        WebActivity.start(context, WebLoadData.getHomeOpenSFBusiness());
    }

    /***
     * 打开条款协议页面
     */
    public static void openClause(Activity context, StationStatusInfoBean item) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.VI_FACE_AUTH));
        // The page is started for a result with request code 101, so the calling activity gets its
        // answer in onActivityResult under that code.
        ActivityRouter.startRoutedActivityForResult(context, 101, intent);
    }

    public static boolean isDirectInvalidEmpNo(HashMap<String, String> params) {
        // Calling equals on the constant gives false rather than an exception when the key is
        // absent, but the map itself must not be null.
        return "direct".equals(params.get("invalidEmpNoType"));
    }

    /**
     * A null item does nothing, an empty skip type shows a toast, and any skip type other than the
     * three handled here is ignored without feedback.
     */
    public static void handleTaskSkip(Activity context, MyTaskBean item) {
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.skipType)) {
            ToastUtil.getInstance().showToast("跳转类型参数为空");
            return;
        }
        SkipUrlBean source;
        switch (item.skipType) {
            case "to_mini":
                // skipUrl is expected to be a bare query string such as appletID=a&appletPath=b; a
                // placeholder scheme and host are added in front so that Uri can parse it and
                // getQueryParameter can read the two values.
                Uri uri = Uri.parse("myhost://type?" + item.skipUrl);
                if (uri != null) {
                    String appletID = uri.getQueryParameter("appletID");
                    String appletPath = uri.getQueryParameter("appletPath");
                    // Both the applet id and the path are required; if either is missing, no
                    // launch is attempted.
                    if (TextUtils.isEmpty(appletID) || TextUtils.isEmpty(appletPath)) {
                        ToastUtil.getInstance().showToast("暂不支持的链接");
                    } else {
                        WeChatShare.getInstance().openMiniProgram(context, appletID, appletPath);
                    }
                } else {
                    ToastUtil.getInstance().showToast("暂不支持的链接");
                }
                break;
            case "to_app":
                try {
                    // For this type skipUrl holds JSON for SkipUrlBean; a parse exception and a
                    // null result both end in the same error toast.
                    source = JsonUtils.fromJson(item.skipUrl, SkipUrlBean.class);
                    if (source != null) {
                        // A null or empty androidPage is passed as "" and any other value is
                        // trimmed, so the helper never receives a null page name.
                        WorkBenchJumpHelper.jumpToPageWithTask(context, TextUtils.isEmpty(source.androidPage) ? "" : source.androidPage.trim(), source.specialTag, source.redirectUrl, item);
                    } else {
                        ToastUtil.getInstance().showToast("跳转链接错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showToast("跳转链接错误");
                }
                break;
            case "to_h5":
                if (TextUtils.isEmpty(item.skipUrl)) {
                    ToastUtil.getInstance().showToast("跳转url为空");
                    return;
                }
                WebLoadData data = new WebLoadData();
                data.title = "任务详情";
                String split = item.skipUrl.contains("?") ? item.skipUrl.endsWith("&") || item.skipUrl.endsWith("?") ? "" : "&" : "?";
                data.url = String.format("%s%staskRecordId=%s&receiveId=%s",
                        item.skipUrl, split,item.taskRecordId,item.receiveId);
                data.showTitle = true;
                WebActivity.start(context, data);
                break;
            default:
                break;
        }

    }
}
