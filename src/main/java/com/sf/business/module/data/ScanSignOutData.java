package com.sf.business.module.data;

import com.sf.frame.base.FrameBaseMarker;

import app.user.session.UserSession;

import java.io.Serializable;
import java.util.List;

/**
 * For otherSign, false stands for 代收 and true for 他人收, following the 0/1 codes in its comment.
 */
public class ScanSignOutData extends FrameBaseMarker implements Serializable {
    /**
     * 单号
     */
    public String billCode;
    /**
     * Timestamp and coordinates are taken when the object is created, not when it is sent; each
     * new instance reads the last location from the session.
     */
    public long scanTime = System.currentTimeMillis();
    public String operateLongitude = UserSession.getInstance().getLongitude();
    public String operateLatitude = UserSession.getInstance().getLatitude();
    /**
     * 签收方式，0代收，1他人收
     */
    public boolean otherSign;
    /**
     * 其他标记签收地址
     */
    public String otherSignAddress;
    /**
     * 其他标记签收人姓名
     */
    public String otherSignName;
    /**
     * 上传照片路径
     */
    public List<UploadImgBean> imageUploadCmds;

    public static class UploadImgBean implements Serializable {
        /**
         * 照片路径
         */
        public String cosKey;
        public String imageType;
    }

    public static class UploadTagBean implements Serializable {
        /**
         * 照片路径
         */
        public String cosKey;
        public String imgPath;
        public String exCode;
        public String orderId;
        public int position;
    }

    /**
     * 外发标识
     */
    public String outSource;

    public static class MiniUrlBody {
        public String billCode;
    }

}
