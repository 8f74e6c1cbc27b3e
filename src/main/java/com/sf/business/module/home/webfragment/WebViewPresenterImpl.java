/*
 * Hosts a JS-bridge web page: handleArguments reads the load data, adds the urlType flag and
 * access token to the URL and loads it. Requests from the page arrive as keyed events on the Rx
 * bus, and onRxEvent dispatches them to save or pick pictures, open native or web screens, open
 * WeChat targets, refresh the token, preview media or dial. Replies go back through the bridge's
 * method map, which bindWebViewClient must fill before any reply is sent. Each reply handler is
 * removed when it is used, so each stored JS callback is answered at most once. The bus
 * subscription follows page visibility and onStart/onStop.
 */
package com.sf.business.module.home.webfragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.cmd.BaseJsResultBean;
import com.github.lzyzsd.jsbridge.cmd.JsBridgeCallBackHandler;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.business.video.VideoPayerActivity;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.upload.UploadImgManager;
import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.BitmapUtils;
import app.util2.ClassUtils;
import app.util2.FileUtils;
import app.util2.ImageUtils2;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.SystemUtil;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.WeChatShare;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebViewPresenterImpl extends WebViewPresenter{
    /**
     * File name prefix and upload sub-directory used when sendSelectedPics copies each picked
     * image before encoding it.
     */
    private String imageFilePrefix = "imgH5";
    private String imageDirPath = "/h5_img";
    /**
     * Filled from the arguments bundle. Its url is rewritten in place, so a reload in
     * onPageVisibilityChanged reuses the URL with the flag and token already added.
     */
    private WebLoadData webLoadData;
    /**
     * Pending JS callbacks keyed by bridge method name, such as "selectPic" and "refreshToken". It
     * is null until bindWebViewClient runs, so replies need that call to happen first.
     */
    Map<String, JsBridgeCallBackHandler> methodMap;
    private boolean showTitle;

    /**
     * 向Web页面发送图片base64数据
     */
    private void sendSelectedPics(List<String> selectedPics) {
        // Base64 strings are kept in the same order as the input paths. A null or empty input
        // still sends an empty list to the callback.
        List<String> base64Pic = new ArrayList<>();
        String subPath;
        String generateFileName;
        String bitmapPath = "";
        if (!CollectionUtils.isEmptyCollection(selectedPics)) {
            for (String item : selectedPics) {
                // 创建图片上传的文件夹
                subPath = FileUtils.getUploadSubDirPath(imageDirPath);
                generateFileName = UploadImgManager.generateItemFileName(imageFilePrefix, 0);
                // 将文件复制到指定的路径
                FileUtils.copyFileByPath(item, subPath + "/" + generateFileName);
                // The bitmap is decoded from the copy in the upload directory, not from the
                // original picked path.
                bitmapPath = subPath + "/" + generateFileName;
                base64Pic.add(FileUtils.bitmapToBase64(BitmapUtils.decodeFile(bitmapPath)));
            }
        }

        // Removing the handler makes the result fire once. A later pick with no new selectPic
        // request from the page finds no handler and is dropped.
        JsBridgeCallBackHandler callBack = methodMap.remove("selectPic");
        if (callBack != null) {
            BaseJsResultBean.ParamSelectPicCallBackBean picCallBack = new BaseJsResultBean.ParamSelectPicCallBackBean();
            picCallBack.data = base64Pic;
            callBack.onCallback(JsonUtils.serialize(picCallBack));
        }
    }

    @Override
    public void bindWebViewClient(BridgeWebViewClient client) {
        // Shares the client's map instead of copying it, so handlers the bridge stores later are
        // visible here.
        methodMap = client.getMethodMap();
    }

    @Override
    public void onPageVisibilityChanged(boolean hidden, boolean pageLoadSuccess) {
        // When the page is shown, the bus is re-registered and the stored URL is reloaded only if
        // the last load failed. When it is hidden, the bus is unregistered so a hidden page
        // ignores bridge events.
        if (!hidden) {
            registerRxBus();
            if (!pageLoadSuccess) {
                getView().loadUrl(webLoadData.url);
            }
        } else {
            unregisterRxBus();
        }
    }

    @Override
    void handleArguments(Bundle bundle) {
        registerRxBus();
        if (bundle != null) {
            // Load data comes under "intoData" and the title flag under "intoData2". With a null
            // bundle, showTitle stays false.
            webLoadData = (WebLoadData) bundle.getSerializable("intoData");
            showTitle = bundle.getBoolean("intoData2");
        }
        if (webLoadData != null && !TextUtils.isEmpty(webLoadData.url)) {
            // 需要带token时追加urlType=1参数
            if (webLoadData.shouldToken && !webLoadData.url.contains("urlType=1")) {
                String url = webLoadData.url;
                String connector;
                if (url.contains("?")) {
                    if (url.endsWith("&") || url.endsWith("?")) {
                        connector = "";
                    } else {
                        connector = "&";
                    }
                } else {
                    connector = "?";
                }
                webLoadData.url = String.format("%s%surlType=1", url, connector);
            }
            // The token step runs whether or not shouldToken is set, and it runs after the urlType
            // flag is added.
            webLoadData.url = StringUtil2.appendAccessToken(webLoadData.url);
            getView().loadUrl(webLoadData.url);
        }
        // Applied even when there is no URL to load.
        getView().setTitleBarVisible(showTitle);
    }

    @Override
    public void onRetry() {
        // Clearing the cache first, with disk files included, makes the reload fetch fresh content
        // instead of a failed cached response.
        getView().getWebView().clearCache(true);
        getView().getWebView().reload();
    }

    @Override
    protected TokenRefreshModel initModel() {
        return new TokenRefreshModel();
    }

    @Override
    protected void onBatchPictureResult(List<String> result) {
        sendSelectedPics(result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onRxEvent(KeyValueBox s) {
        super.onRxEvent(s);
        // Saving needs both storage permissions. If they are denied, nothing is downloaded and the
        // page gets no reply. On grant, Glide downloads picData and SavePicRequestListener handles
        // the result.
        if ("jsSavePicToAlum".equals(s.key)) {
            // H5页面要求保存图片到相册
            new RxPermissions((Activity) getView().getViewContext()).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            BaseJsResultBean jsData = (BaseJsResultBean) s.value;
                            if (jsData.params != null) {
                                Glide.with(getView().getViewContext()).downloadOnly().load(((BaseJsResultBean.ParamBean) jsData.params).picData)
                                        .listener(new SavePicRequestListener(this))
                                        .preload();
                            }
                        }
                    });

        } else if ("webGoToPage".equals(s.key)) {
            // H5页面要求跳转页面
            String page = (String) s.value;
            // "backPage" and any unknown value do nothing here.
            switch (page) {
                case "backPage":
                    break;
                case "toHome":
                    // The web screen finishes after starting home, so going back does not return
                    // to it.
                    HomeActivity.startActivity(getView().getViewContext(), false);
                    getView().onFinish();
                    break;
                case "toStationAuthentication":
                    // 站点认证
                    StationVerifiedActivity.startActivity(getView().getViewContext(), 0);
                    break;
            }
        } else if ("openBrowser".equals(s.key)) {
            // H5要求使用系统浏览器打开指定的网页地址
            SystemUtil.openInBrowser(getView().getViewContext(), (String) s.value);
        } else if ("jsSelectPic".equals(s.key)) {
            // H5需要调用原生的相册或相机功能
            // 需要申请相册权限、相机权限
            new RxPermissions((Activity) getView().getViewContext()).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            // With no params, the default allows 6 pictures.
                            BaseJsResultBean.ParamSelectPicBean params = (BaseJsResultBean.ParamSelectPicBean) s.value;
                            if (params == null) {
                                // 防止空指针问题
                                params = new BaseJsResultBean.ParamSelectPicBean();
                                params.maxSelectNum = 6;
                            }
                            // The picker limit is the maximum minus the pictures already chosen.
                            // For example, a maximum of 6 with 2 already selected allows 4 more.
                            getView().showMenuDialog(ImageUtils2.getImagePickOptions(),
                                    params.maxSelectNum - params.hasSelect);
                        }
                    });
        } else if ("go_to_new_webView".equals(s.key)) {
            BaseJsResultBean.ParamGoToNewWebViewBean jsBean = (BaseJsResultBean.ParamGoToNewWebViewBean) s.value;
            WebLoadData loadData = new WebLoadData();
            loadData.title = jsBean.title;
            loadData.url = jsBean.url;
            // The new web screen shows a title bar only when the page supplied a non-empty title.
            loadData.showTitle = !TextUtils.isEmpty(jsBean.title);
            loadData.shouldToken = jsBean.shouldToken;
            WebActivity.start((Activity) getView().getViewContext(), loadData);
        } else if ("webGoToNativeActivity".equals(s.key)) {
            BaseJsResultBean.ParamGotoNativeActivityBean jsBean = (BaseJsResultBean.ParamGotoNativeActivityBean) s.value;
            if (jsBean == null) {
                return;
            }
            // 判断目标界面是否已存在
            Class targetCls = ClassUtils.forName(jsBean.routerName);
            if (ActivityStack.getInstance().hasActivity(targetCls)) {
                // 直接结束掉本Web界面
                getView().setResult(new Intent());
                getView().onFinish();
                return;
            }
            if (targetCls != null) {
                Intent intent = new Intent(getView().getViewContext(), targetCls);
                // Only three routes get an "intoData" extra, and only when params is a DateBean.
                // The day screen gets data, the dispatch detail gets billCode, and the send detail
                // gets a SendOrderBean whose orderCode is the billCode. All other routes start
                // with no extras.
                if ("com.sf.business.module.home.businessgraph.daybusiness.BusinessDayActivity".equals(jsBean.routerName)) {
                    if (jsBean.params instanceof BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) {
                        intent.putExtra("intoData", ((BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) jsBean.params).data);
                    }
                } else if ("com.sf.business.module.dispatch.detail.DispatchDetailActivity".equals(jsBean.routerName)) {
                    if (jsBean.params instanceof BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) {
                        intent.putExtra("intoData", ((BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) jsBean.params).billCode);
                    }
                } else if ("com.sf.business.module.send.detail.SendDetailActivity".equals(jsBean.routerName)) {
                    if (jsBean.params instanceof BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) {
                        SendOrderBean bean = new SendOrderBean();
                        bean.orderCode = ((BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) jsBean.params).billCode;
                        intent.putExtra("intoData", bean);
                    }
                }
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                // The web page closes itself only when asked. Otherwise it stays under the new
                // screen.
                if (jsBean.needCloseSelf) {
                    getView().setResult(new Intent());
                    getView().onFinish();
                }
            } else {
                // A routerName that gives no class shows a "coming soon" toast instead of
                // navigating.
                getView().showToastMessage("功能暂未开放，敬请期待");
            }
        } else if ("jsRefreshToken".equals(s.key)) {
            // H5要求刷新Token
            getModel().refreshToken(new ExecuteObserver<Boolean>() {

                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    JsBridgeCallBackHandler handler = methodMap.remove("refreshToken");
                    if (handler != null) {
                        handler.onCallback(UserSession.getInstance().getToken());
                    }
                }

                @Override
                protected void onFail(int errorCode, String errorMsg) throws Exception {
                    JsBridgeCallBackHandler handler = methodMap.remove("refreshToken");
                    if (handler != null) {
                        handler.onCallback("");
                    }
                }
            });
        } else if ("logout_event".equals(s.key)) {
            UserSession.getInstance().logout(getView().getViewContext());
        } else if ("go_to_wx_applet".equals(s.key)) {
            BaseJsResultBean.ParamWXAppletBean jsBean = (BaseJsResultBean.ParamWXAppletBean) s.value;
            // Opens the WeChat mini program given by appletID and appletPath from the host
            // activity.
            WeChatShare.getInstance().openMiniProgram(getView().getHostActivity(), jsBean.appletID, jsBean.appletPath);
        } else if ("go_to_customer_wx_chat".equals(s.key)) {
            BaseJsResultBean.ParamWXServiceChatBean jsBean = (BaseJsResultBean.ParamWXServiceChatBean) s.value;
            // Opens WeChat customer-service chat using the page's corpId and kfUrl.
            WeChatShare.getInstance().openCustomerServiceChat(getView().getHostActivity(), jsBean.corpId, jsBean.kfUrl);
        } else if ("webPicPreView".equals(s.key)) {
            //展示大图详情
            ArrayList<String> picList = new ArrayList<>();
            picList.add((String) s.value);
            ReadBigImageActivity.intoActivity(getView().getHostActivity(), picList, 0);
        } else if ("webVideoPreview".equals(s.key)) {//视频预览界面
            // The page passes the video address as a string.
            VideoPayerActivity.startActivity(getView().getHostActivity(), (String) s.value);
        } else if ("call_Phone_event".equals(s.key)) {//拨打电话
            // The page passes the number to dial as a string.
            SystemUtil.callPhone(getView().getHostActivity(), (String) s.value);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers on start and unregisters on stop, so bridge events are handled only while the
        // screen is started.
        registerRxBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterRxBus();
    }
}
