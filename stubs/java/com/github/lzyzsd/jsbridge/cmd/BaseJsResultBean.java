package com.github.lzyzsd.jsbridge.cmd;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the app's JsBridge fork (com.github.lzyzsd.jsbridge.cmd): the parameters of the
 * page commands, parsed from the message's JSON. params holds the command's own parameter bean.
 */
public class BaseJsResultBean implements Serializable {

    public Object params;

    /** savePicToAlbum: the picture to save (a URL or data URL). */
    public static class ParamBean implements Serializable {
        public String picData;
    }

    public static class ParamSelectPicBean implements Serializable {
        public int maxSelectNum;
        public int hasSelect;
    }

    /** The answer to selectPic: the pictures as Base64. */
    public static class ParamSelectPicCallBackBean implements Serializable {
        public List<String> data;
    }

    public static class ParamSelectVideoBean implements Serializable {
    }

    public static class ParamGoToNewWebViewBean implements Serializable {
        public String title;
        public String url;
        public boolean shouldToken;
    }

    /** webGoToNativeActivity: the activity's class name; params is a DateBean. */
    public static class ParamGotoNativeActivityBean extends BaseJsResultBean {
        public String routerName;
        public boolean needCloseSelf;

        public static class DateBean implements Serializable {
            public long data;
            public String billCode;
            public String declaredValue;
        }
    }

    public static class ParamWXAppletBean implements Serializable {
        public String appletID;
        public String appletPath;
    }

    public static class ParamWXServiceChatBean implements Serializable {
        public String corpId;
        public String kfUrl;
    }
}
