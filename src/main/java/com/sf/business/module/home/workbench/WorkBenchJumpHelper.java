/*
 * Turns workbench banners and page names into navigation. jumpByBanner first reports the banner as
 * read when it has a position, then picks a target from skipType, or from the shape of
 * externalLinks when skipType is null. Its "to_app" case, like the to-do popup helper, ends in
 * jumpToPage, which delegates to jumpToPageWithTask. That method resolves a class name, loads the
 * class, adds page-specific extras and starts the activity through ActivityRouter.
 * reportAdvertisingRead sends its request without acting on the outcome.
 */
package com.sf.business.module.home.workbench;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sf.api.bean.beacon.ReadAdvertisingBean;
import com.sf.api.bean.home.MyTaskBean;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util.ActivityRouter;
import app.util2.ClassUtils;
import app.util2.ToastUtil;
import app.shared.RxHelper;
import app.shared.WeChatShare;

/**
 * =====================================
 * 描 述：工作台--跳转工具
 * =====================================
 */
public class WorkBenchJumpHelper {

    public static void jumpByBanner(Activity activity, BannerBean item) {
        // The read report is sent before any link check, so a banner with a position but no link
        // is still reported.
        if (!TextUtils.isEmpty(item.position)) {
            WorkBenchJumpHelper.reportAdvertisingRead(item.advertisingId, item.position);
        }
        if (TextUtils.isEmpty(item.externalLinks)) {
            return;
        }
        // With no skipType, the link itself decides: an address starting with "http" opens in
        // WebActivity, a query string containing "type" is parsed, and anything else gets the
        // unsupported-link toast.
        if (item.skipType == null) {
            if (item.externalLinks.startsWith("http")) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("intoData", new WebLoadData("", item.externalLinks));
                ActivityRouter.startRoutedActivity(activity, intent);
            } else if (item.externalLinks.contains("type")) {
                // The dummy scheme and host make externalLinks parseable as a query; for example,
                // "type=applet&appletID=a&appletPath=b" yields type "applet".
                Uri url = Uri.parse("myhost://type?" + item.externalLinks);
                if (url != null) {
                    String type = url.getQueryParameter("type");
                    // A missing type is mapped to "", so the switch never sees null and falls to
                    // the default toast.
                    switch (type == null ? "" : type) {
                        case "applet":
                            String appletID = url.getQueryParameter("appletID");
                            String appletPath = url.getQueryParameter("appletPath");
                            WeChatShare.getInstance().openMiniProgram(activity, appletID, appletPath);
                            break;
                        default:
                            ToastUtil.getInstance().showToast("暂不支持的链接");
                            break;
                    }
                } else {
                    ToastUtil.getInstance().showToast("暂不支持的链接");
                }
            } else {
                ToastUtil.getInstance().showToast("暂不支持的链接");
            }
        } else {
            // "none" is an explicit no-op, and a skipType that matches no case is ignored as well.
            switch (item.skipType) {
                case "to_app":
                    try {
                        if (!TextUtils.isEmpty(item.externalLinks)) {
                            // Unlike the popup helper, externalLinks here is the page name itself
                            // rather than JSON.
                            WorkBenchJumpHelper.jumpToPage(activity,
                                    !TextUtils.isEmpty(item.externalLinks) ? item.externalLinks.trim() : "",
                                    item.specialTag,
                                    item.redirectUrl);
                        } else {
                            ToastUtil.getInstance().showToast("跳转链接错误");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showToast("跳转链接错误");
                    }
                    break;
                case "none":
                    break;
                case "to_h5":
                    WebLoadData webLoadData = new WebLoadData();
                    webLoadData.url = item.externalLinks;
                    // Banner web pages set showTitle to true, while the to-do popup's "to_h5"
                    // leaves it unset.
                    webLoadData.showTitle = true;
                    WebActivity.start(activity, webLoadData);
                    break;
                case "to_mini":
                    Uri url = Uri.parse("myhost://type?" + item.externalLinks);
                    if (url != null) {
                        String appletID = url.getQueryParameter("appletID");
                        String appletPath = url.getQueryParameter("appletPath");
                        // Unlike the null-skipType applet path above, this branch refuses to open
                        // a mini program when either the ID or the path is empty.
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

    /**
     * 跳转页面
     *
     * @param activity    activity
     * @param androidPage android_page 字段
     * @param specialTag  特定标志类
     * @param redirectUrl 非空时替代 androidPage
     */
    public static void jumpToPage(Activity activity, String androidPage, String specialTag, String redirectUrl) {
        jumpToPageWithTask(activity, androidPage, specialTag, redirectUrl, null);
    }

    /**
     * 跳转页面
     */
    public static void jumpToPageWithTask(Activity activity, String pageName,
                                          String specialTag, String redirectUrl,
                                          MyTaskBean task) {
        // "inventoryList" is checked first and always becomes the child-station activity, even
        // when redirectUrl is set; otherwise a non-empty redirectUrl replaces pageName. For
        // example, ("stockPage", "x.Y") resolves to "x.Y", while ("inventoryList", "x.Y") resolves
        // to the child-station class.
        pageName = "inventoryList".equals(pageName) ? "com.sf.business.module.parentAndChildStation.child.operation.OperationChildStationActivity" : (!TextUtils.isEmpty(redirectUrl) ? redirectUrl : pageName);
        Class cls = ClassUtils.forName(pageName);
        // When ClassUtils.forName gives null, the user sees the not-yet-available toast instead of
        // a launch.
        if (cls != null) {
            // Extras depend on the resolved name. The lamp-detail page gets specialTag through
            // Integer.valueOf, which throws NumberFormatException for a null or non-numeric tag;
            // the "to_app" callers catch that in their try blocks. The courier page gets a fixed
            // wait_audit flag.
            Intent intent = new Intent(activity, cls);
            if ("com.sf.business.module.parentAndChildStation.child.operation.OperationChildStationActivity".equals(pageName)) {
                intent.putExtra("intoData2", 101);
                intent.putExtra("intoData2_extra", specialTag);
                intent.putExtra("intoType", "warehousingManager");
            } else if ("com.sf.business.module.home.personal.personalInformation.station.StationInformationActivity".equals(pageName) ||
                    "com.sf.business.module.home.personal.personalInformation.station.stationbaseinfo.StationBaseInfoModifyActivity".equals(pageName)) {
                // The task extra is added only when a task was passed, and jumpToPage always
                // passes null.
                if (task != null) {
                    intent.putExtra("intoData2_extra", task);
                }
            } else if ("com.sf.business.module.personalCenter.device.light.manager.detail.FlashLampManagerDetailActivity".equals(pageName)) {
                //流水灯管理页面
                intent.putExtra("index", Integer.valueOf(specialTag));
            } else if ("com.sf.business.module.personalCenter.courier.CourierManagerActivity".equals(pageName)) {
                //快递员管理页面
                intent.putExtra("wait_audit", "wait_audit");
            }
            ActivityRouter.startRoutedActivity(activity, intent);
        } else {
            ToastUtil.getInstance().showToast("功能暂未开放，敬请期待");
        }
    }

    /**
     * 阅读轮播图消息上报
     */
    public static void reportAdvertisingRead(long advertisingId, String position) {
        ReadAdvertisingBean readAdvertisingBean = new ReadAdvertisingBean();
        readAdvertisingBean.advertisingId = advertisingId;
        readAdvertisingBean.position = position;

        // The response maps to true only for code "200", and any other code becomes an
        // ExecuteException. Both callbacks are empty, so the result never reaches the UI.
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getEBeaconApi().markAdvertisingRead(readAdvertisingBean)
                .map(response -> {
                    if ("200".equals(response.code)) {
                        return true;
                    } else {
                        throw new ExecuteException(response.code, response.msg);
                    }
                }), new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {

            }

            @Override
            protected void onFail(int code, String message) throws Exception {

            }
        });
    }

}
