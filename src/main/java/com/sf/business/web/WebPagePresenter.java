/*
 * Presenter for a web page screen that talks to page script through a JS bridge and an Rx event
 * bus. handleIntent reads the WebLoadData extra, decorates its URL and loads it. After that,
 * requests from the page arrive as keyed events in onRxEvent, which starts screens, asks for
 * permissions, picks pictures or video, refreshes the token or closes the page. Asynchronous
 * answers go back through the bridge: the handler stored under a name such as "selectPic",
 * "selectVideo" or "refreshToken" is removed from callbackHandlers and invoked. pickerType, set
 * when a pick starts, decides how onPictureResult treats the file it gets.
 */
package com.sf.business.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.util2.JsonUtils;
import app.util2.ImageUtils2;
import app.util2.BitmapUtils;
import app.util2.ClassUtils;
import app.util2.StringUtil2;
import app.util2.SystemUtil;
import app.util2.FileUtils;
import app.core.ActivityStack;
import app.shared.KeyValueBox;
import app.shared.CollectionUtils;
import app.shared.WeChatShare;
import app.upload.UploadImgManager;
import app.util.ActivityRouter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebPagePresenter extends WebPresenter {

    /**
     * Prefix passed to UploadImgManager when naming each copied picture.
     */
    private String imageDirName = "imgH5";

    /**
     * Upload subdirectory that selected pictures are copied into before they are encoded.
     */
    private String imageCachePath = "/h5_img";

    /**
     * Set to the video marker in the jsSelectVideo branch and to "" in the jsSelectPic branch;
     * onPictureResult reads it to choose between the video upload path and the superclass picture
     * path.
     */
    private String pickerType;

    /**
     * Page settings from the launching intent; the URL in it is rewritten in place before loading.
     */
    private WebLoadData loadData;

    /**
     * The same map object the bridge client returns, so handlers registered by the client are
     * visible here; each is removed when answered, so a handler is called at most once.
     */
    Map<String, JsBridgeCallBackHandler> callbackHandlers;

    @Override
    public void bindWebViewClient(BridgeWebViewClient viewClient) {
        // Must run before any bridge answer is sent, since handleSelectedPics and the upload and
        // token callbacks read this map without a null check.
        callbackHandlers = viewClient.getMethodMap();
    }

    @Override
    void handleIntent(Intent data) {
        // Subscribes to the bus before loading, so events from the page's first script calls are
        // not missed.
        registerRxBus();

        loadData = (WebLoadData) data.getSerializableExtra("intoData");

        getView().setToolbarVisible(loadData.showTitle, loadData.title);
        //是否显示确认按钮
        getView().setConfirmVisible(loadData.isMustSlideEnd);
        if (loadData != null && !TextUtils.isEmpty(loadData.url)) {
            //需要加accessToken
            if (loadData.shouldToken && !loadData.url.contains("urlType=1")) {
                String getAppendSeparator = "?";
                if (loadData.url.contains("?") && !loadData.url.endsWith("&") && !loadData.url.endsWith("?")) {
                    getAppendSeparator = "&";
                } else if (loadData.url.contains("?")) {
                    getAppendSeparator = "";
                }
                loadData.url = String.format("%s%surlType=1", loadData.url, getAppendSeparator);
            }
            // The access token is appended whenever the URL is non-empty, whether or not
            // shouldToken is set; only the urlType marker depends on shouldToken.
            loadData.url = StringUtil2.appendAccessToken(loadData.url);
        }
        getView().loadUrl(loadData.url);
    }

    @Override
    void updateTitle(String title) {
        // A fixed title from the intent wins; the page's own title is shown only when none was
        // supplied.
        if (loadData == null || TextUtils.isEmpty(loadData.title)) {
            getView().setToolbarTitle(title);
        }
    }

    @Override
    protected void onBatchPictureResult(List<String> pictureList) {
        handleSelectedPics(pictureList);
    }

    @Override
    protected WebModel initModel() {
        return new WebModel();
    }

    /**
     * 从相册或者照相回来的图片
     */
    private void handleSelectedPics(List<String> pictureList) {
        // An empty or null list still reaches the callback below, which then receives an empty
        // data array.
        List<String> picData = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(pictureList)) {
            for (String data : pictureList) {
                // Each picture is copied into the cache directory and decoded from the copy, so
                // the base64 string is built from the cached file, not the source path.
                String dirPath = FileUtils.getUploadSubDirPath(imageCachePath);
                String filename = UploadImgManager.generateItemFileName(imageDirName, 0);

                FileUtils.copyFileByPath(data, dirPath + "/" + filename);

                Bitmap bmImgOld = BitmapUtils.decodeFile(dirPath + "/" + filename);
                String base64Str = FileUtils.bitmapToBase64(bmImgOld);
                picData.add(base64Str);
            }
        }
        // Removing rather than reading means a second picture result finds no handler and is not
        // sent to the page.
        JsBridgeCallBackHandler jsBridgeCallBackHandler = callbackHandlers.remove("selectPic");
        if (jsBridgeCallBackHandler != null) {
            BaseJsResultBean.ParamSelectPicCallBackBean callBackBean = new BaseJsResultBean.ParamSelectPicCallBackBean();
            callBackBean.data = picData;
            // The page receives JSON of ParamSelectPicCallBackBean, with the base64 strings in the
            // order of the input list.
            jsBridgeCallBackHandler.onCallback(JsonUtils.serialize(callBackBean));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerRxBus in handleIntent.
        unregisterRxBus();
    }

    @Override
    protected void onPictureResult(String pictureResultPath) {
        // Only the pick started by jsSelectVideo sets this marker; any other pick, including
        // pickerType still null, goes to the superclass.
        if ("店内视频".equals(pickerType)) {
            getView().showLoading("视频压缩中");
            // Two steps run in order: compress the picked file, then upload the compressed path
            // from onSuccess. A blank path from compression is reported as a file error and
            // nothing is uploaded.
            getModel()
                    .compressImage((Activity) getView().getViewContext(), pictureResultPath, new ExecuteObserver<String>() {
                        @Override
                        protected void onSuccess(String coverData) throws Exception {
                            getView().dismissLoading();
                            if (!TextUtils.isEmpty(coverData)) {
                                getView().showLoading("视频上传中");
                                // The return value of uploadVideo is kept in a field, and the
                                // success callback below sends that field to the page.
                                uploadedVideoUrl = getModel().uploadVideo(coverData, new ExecuteObserver<Boolean>() {
                                    @Override
                                    protected void onFail(int code, String msg) throws Exception {
                                        getView().dismissLoading();
                                        getView().showToastMessage(msg);
                                    }

                                    @Override
                                    protected void onSuccess(Boolean isSuc) throws Exception {
                                        getView().dismissLoading();
                                        getView().showToastMessage("视频上传成功");
                                        // The compressed file is deleted only after a successful
                                        // upload; on failure it is left on disk.
                                        FileUtils.deleteFileByPath(coverData);
                                        JsBridgeCallBackHandler jsBridgeCallBackHandler = callbackHandlers.remove("selectVideo");

                                        if (jsBridgeCallBackHandler != null) {
                                            // The page gets the value returned by uploadVideo, not
                                            // the Boolean passed to onSuccess.
                                            jsBridgeCallBackHandler.onCallback(uploadedVideoUrl);
                                        }
                                    }
                                });
                            } else {
                                getView().showToastMessage("视频文件异常");
                            }
                        }

                        @Override
                        protected void onFail(int errorCode, String errorMessage) throws Exception {
                            getView().dismissLoading();
                            getView().showToastMessage("视频文件异常");
                        }
                    });
        } else {
            super.onPictureResult(pictureResultPath);
        }
    }

    /**
     * Written when an upload starts and read when it succeeds.
     */
    private String uploadedVideoUrl;

    @SuppressLint("CheckResult")
    @Override
    protected void onRxEvent(KeyValueBox eventData) {
        // The superclass sees every event first; only the keys below are handled here, and any
        // other key is ignored.
        super.onRxEvent(eventData);
        if ("jsSavePicToAlum".equals(eventData.key)) {
            // The picture is saved only if both storage permissions are granted; on refusal
            // nothing happens and the page gets no reply.
            new RxPermissions((Activity) getView().getViewContext())
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            BaseJsResultBean jsParam = (BaseJsResultBean) eventData.value;
                            if (jsParam.params != null) {
                                // Glide downloads the picData source into its cache without
                                // showing it; SavePicListener receives the result.
                                Glide.with(getView().getViewContext())
                                        .downloadOnly()
                                        .load(((BaseJsResultBean.ParamBean) jsParam.params).picData)
                                        .listener(new SavePicListener(this))
                                        .preload();
                            }
                        }
                    });
        } else if ("webGoToPage".equals(eventData.key)) {
            String page = (String) (eventData.value);
            // Any page name not listed below does nothing.
            switch (page) {
                case "backPage":
                    getView().closePage();
                    break;
                case "toHome":
                    // The home screen is started and then this page is finished.
                    HomeActivity.startActivity(getView().getViewContext(), false);
                    getView().onFinish();
                    break;
                case "toStationAuthentication":
                    StationVerifiedActivity.startActivity(getView().getViewContext(), 0);
                    break;
            }
        } else if ("openBrowser".equals(eventData.key)) {
            SystemUtil.openInBrowser(getView().getViewContext(), ((String) eventData.value));
        } else if ("jsSelectPic".equals(eventData.key)) {
            new RxPermissions((Activity) getView().getViewContext())
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            BaseJsResultBean.ParamSelectPicBean data = (BaseJsResultBean.ParamSelectPicBean) eventData.value;
                            // If the page sends no parameters, up to 6 pictures may be picked.
                            if (data == null) {
                                data = new BaseJsResultBean.ParamSelectPicBean();
                                data.maxSelectNum = 6;
                            }
                            // An empty pickerType sends the next picture result to the superclass
                            // instead of the video branch.
                            pickerType = "";
                            // The menu limit is the remaining room, for example maxSelectNum 6
                            // with hasSelect 2 allows 4 more.
                            getView().showMenuDialog(ImageUtils2.getImagePickOptions(), data.maxSelectNum - data.hasSelect);
                        }
                    });
        } else if ("jsSelectVideo".equals(eventData.key)) {
            new RxPermissions((Activity) getView().getViewContext())
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {
                            BaseJsResultBean.ParamSelectVideoBean data = (BaseJsResultBean.ParamSelectVideoBean) eventData.value;
                            if (data == null) {
                                data = new BaseJsResultBean.ParamSelectVideoBean();
                            }
                            // pickerType must be set before onVideo so that the returned file
                            // takes the compress-and-upload path.
                            pickerType = "店内视频";
                            onVideo();
                        }
                    });
        } else if ("go_to_new_webView".equals(eventData.key)) {
            BaseJsResultBean.ParamGoToNewWebViewBean jsParam = (BaseJsResultBean.ParamGoToNewWebViewBean) eventData.value;
            // A new local WebLoadData is built for the new page; the field of this page is left
            // unchanged.
            WebLoadData loadData = new WebLoadData();
            loadData.title = jsParam.title;
            loadData.url = jsParam.url;
            // The toolbar is shown only when the page supplied a title.
            loadData.showTitle = !TextUtils.isEmpty(loadData.title);
            loadData.shouldToken = jsParam.shouldToken;
            // The view context is cast to WebActivity, so this event works only when this
            // presenter is hosted by one.
            WebActivity.start((WebActivity) getView().getViewContext(), loadData);
        } else if ("webGoToNativeActivity".equals(eventData.key)) {
            BaseJsResultBean.ParamGotoNativeActivityBean jsParam = (BaseJsResultBean.ParamGotoNativeActivityBean) eventData.value;
            if (jsParam != null) {
                // The class is resolved from the name the page sends; a null result ends in the
                // toast below.
                Class<?> aClass = ClassUtils.forName(jsParam.routerName);
                // If an instance of the target screen is already in the stack, this page returns a
                // result and closes so control goes back to it, instead of starting another copy.
                if (aClass != null && ActivityStack.getInstance().hasActivity(aClass)) {
                    // For these two routes the page's DateBean params go back as the
                    // "InsuranceInfo" extra; the cast fails if params has another type.
                    if ("com.sf.business.module.send.input.SendInputActivity".equals(jsParam.routerName) || "com.sf.business.module.send.detail.SendDetailActivity".equals(jsParam.routerName)) {
                        Intent intent = new Intent();
                        intent.putExtra("InsuranceInfo", (BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) jsParam.params);
                        getView().setResult(intent);
                    } else {
                        getView().setResult(new Intent());
                    }
                    getView().onFinish();
                } else if (aClass != null) {
                    // New screen. The "intoData" extra depends on the route: the day business
                    // screen gets data, the dispatch detail gets billCode, and the send detail
                    // gets a SendOrderBean with billCode as orderCode. Each extra is added only
                    // when params is a DateBean.
                    Intent intent = new Intent(getView().getViewContext(), aClass);
                    if ("com.sf.business.module.home.businessgraph.daybusiness.BusinessDayActivity".equals(jsParam.routerName)) {
                        if(jsParam.params instanceof BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) {
                            intent.putExtra("intoData", ((BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) jsParam.params).data);
                        }
                    } else if ("com.sf.business.module.dispatch.detail.DispatchDetailActivity".equals(jsParam.routerName)) {
                        if(jsParam.params instanceof BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) {
                            intent.putExtra("intoData", ((BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) jsParam.params).billCode);
                        }
                    } else if ("com.sf.business.module.send.detail.SendDetailActivity".equals(jsParam.routerName)) {
                        if(jsParam.params instanceof BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) {
                            SendOrderBean sendOrderBean = new SendOrderBean();
                            sendOrderBean.orderCode = ((BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) jsParam.params).billCode;
                            intent.putExtra("intoData", sendOrderBean);
                        }
                    }
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                    // Once the new screen is started, this page can close itself with an empty
                    // result if the page asks for it.
                    if (jsParam.needCloseSelf) {
                        getView().setResult(new Intent());
                        getView().onFinish();
                    }
                } else {
                    getView().showToastMessage("功能暂未开放，敬请期待");
                }
            }
        } else if ("jsRefreshToken".equals(eventData.key)) {
            // Both outcomes answer the page once: success sends the token from UserSession, and
            // failure sends an empty string.
            getModel().refreshToken(new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean result) throws Exception {
                    JsBridgeCallBackHandler jsBridgeCallBackHandler = callbackHandlers.remove("refreshToken");
                    if (jsBridgeCallBackHandler != null) {
                        jsBridgeCallBackHandler.onCallback(UserSession.getInstance().getToken());
                    }
                }

                @Override
                protected void onFail(int errorCode, String errorMessage) throws Exception {
                    JsBridgeCallBackHandler jsBridgeCallBackHandler = callbackHandlers.remove("refreshToken");
                    if (jsBridgeCallBackHandler != null) {
                        jsBridgeCallBackHandler.onCallback("");
                    }
                }
            });
        } else if ("logout_event".equals(eventData.key)) {
            UserSession.getInstance().logout(getView().getViewContext());
        } else if ("go_to_wx_applet".equals(eventData.key)) {
            BaseJsResultBean.ParamWXAppletBean data = (BaseJsResultBean.ParamWXAppletBean) eventData.value;
            // Opens the mini program given by appletID and appletPath from the page's parameters.
            WeChatShare.getInstance().openMiniProgram(getView().getActivity(), data.appletID, data.appletPath);
        } else if ("go_to_customer_wx_chat".equals(eventData.key)) {
            BaseJsResultBean.ParamWXServiceChatBean data = (BaseJsResultBean.ParamWXServiceChatBean) eventData.value;
            // Opens the customer service chat given by corpId and kfUrl.
            WeChatShare.getInstance().openCustomerServiceChat(getView().getActivity(), data.corpId, data.kfUrl);
        } else if ("webPicPreView".equals(eventData.key)) {
            // A one-item list is passed so the viewer opens the single picture at index 0.
            ArrayList<String> data = new ArrayList<>();
            data.add((String) eventData.value);
            ReadBigImageActivity.intoActivity(getView().getActivity(), data, 0);
        } else if ("webVideoPreview".equals(eventData.key)) {
            VideoPayerActivity.startActivity(getView().getActivity(), (String) eventData.value);
        } else if ("sf_sighed_order_callback".equals(eventData.key)) {
            // The page signals that it is done; an empty result is set before this page finishes.
            getView().setResult(new Intent());
            getView().onFinish();
        } else if ("call_Phone_event".equals(eventData.key)) {
            String phoneNum = (String) eventData.value;
            SystemUtil.callPhone(getView().getActivity(), phoneNum);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers again on each start after onStop has unregistered, so bus events are handled
        // only while the screen is started.
        registerRxBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterRxBus();
    }
}
