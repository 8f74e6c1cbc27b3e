/*
 * Wraps the WeChat OpenSDK API in a lazily created singleton, created and registered with the app
 * id read from ConfigUtils. Share methods wrap a media object in a WXMediaMessage, add a title, a
 * description and a PNG thumbnail when given, and send it as a SendMessageToWX request to the
 * chosen scene. The launch methods first check the reported API level and whether WeChat is
 * installed; if either check fails they show a toast and return, otherwise they send their
 * request.
 */
package app.shared;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.ActivityStack;
import app.util2.ConfigUtils;
import app.util2.DateUtils;
import app.util2.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class WeChatShare {
    private IWXAPI wxApi;
    private static volatile WeChatShare instance;
    /**
     * Read once at class initialization, before the constructor registers the app with this id.
     */
    public static final String appId = (String) ConfigUtils.getValue("WX_APPID");

    private WeChatShare(){
        wxApi = WXAPIFactory.createWXAPI(ActivityStack.getInstance().getContext(), appId, true);
        // 将该app注册到微信
        wxApi.registerApp(appId);
    }

    private byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression must come before recycle, since a recycled bitmap can no longer be read.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static WeChatShare getInstance(){
        if(instance == null)
            synchronized (WeChatShare.class) {
                if(instance == null){
                    instance = new WeChatShare();
                }
            }
        return instance;
    }

    private boolean shareMediaWithThumb(WXMediaMessage.IMediaObject mediaObject, Bitmap thumb, int scene){
        return sendMediaMessage(mediaObject, null, thumb, null, scene);
    }

    private boolean sendMediaMessage(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumb, String description, int scene){
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        if (title != null)
            msg.title = title;
        if (description != null)
            msg.description = description;

        if (thumb != null)
            msg.thumbData = bitmapToPngBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the server time in milliseconds as text, which gives each request a
        // time-based id.
        req.transaction = String.valueOf(DateUtils.getServerTimeMillis());
        req.message = msg;
        req.scene = scene;

        return wxApi.sendReq(req);
    }

    public boolean isWeChatApiSupported(){
        return wxApi.getWXAppSupportAPI() >= 0x21020001;
    }

    public boolean isWeChatInstalled(Context context){
        if (wxApi.isWXAppInstalled()){
            return true;
        }else{
            // 通过已安装应用列表再次检查
            List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
            if (pinfo != null){
                for(int i = 0; i < pinfo.size(); i++){
                    if(pinfo.get(i).packageName.equalsIgnoreCase("com.tencent.mm")){
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public void openCustomerServiceChat(Activity context, String corpId, String url){
        // The same not-installed toast also shows when WeChat is installed but fails the API
        // check.
        if(!isWeChatApiSupported() || !isWeChatInstalled(context)){
            ToastUtil.getInstance().showToast("未安装微信");
            return;
        }

        // A second, higher API threshold gates the customer service request; below it, the user is
        // asked to upgrade instead.
        if (wxApi.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corpId;
            req.url = url;
            wxApi.sendReq(req);
        } else {
            ToastUtil.getInstance().showToast("当前微信版本不支持拉起客服会话，请升级微信");
        }
    }

    public boolean shareImage(Bitmap bitmap, int scene){
        // The full bitmap becomes the image and a 60×60 scaled copy becomes the thumbnail; only
        // that copy is recycled.
        Bitmap pngBitmap = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
        return shareMediaWithThumb(new WXImageObject(bitmap), pngBitmap, scene);
    }

    public boolean shareWebpage(String url, String title, Bitmap thumb, String description, int scene){
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = url;
        return sendMediaMessage(object, title, thumb, description, scene);
    }

    public void openMiniProgram(Activity context, String miniPrograId, String extPath){
        if(!isWeChatApiSupported() || !isWeChatInstalled(context)){
            ToastUtil.getInstance().showToast("未安装微信");
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniPrograId;
        req.path = extPath;
        // Always opens the release build of the mini program; userName carries the mini program id
        // that was passed in.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        wxApi.sendReq(req);
    }
}
