/*
 * Groups image upload beans. Request carries one or more cosKeys under a fixed project name, with
 * a random flag and a timestamp. UploadRequest reports one image's cosKey against one or several
 * bill codes, and fills station, location and business time when it is constructed.
 * BatchUploadRequest sends several UploadRequest items in one body. The outer fields hold a
 * cosKey, a local file path, a URL and image keys.
 */
package com.sf.api.bean.storage;

import app.user.session.UserSession;
import app.util2.DateUtils;

import java.io.Serializable;
import java.util.List;

public class CosUploadBean implements Serializable {

    public static class Request {

        /**
         * 固定值 e-ant
         */
        public String projectName = "e-ant";

        /**
         * 是否需要获取随机值
         */
        public boolean randomFlag;

        /**
         * 图片 cosKeys
         */
        public String[] cosKeys;

        /**
         * 图片 cosKey
         */
        public String cosKey;

        /**
         * Set from DateUtils.getServerTimeMillis when the object is constructed, unlike
         * UploadRequest.bizTime, which uses System.currentTimeMillis.
         */
        public long timestamp = DateUtils.getServerTimeMillis();
    }

    public static class BatchUploadRequest {
        public List<UploadRequest> uploadImageResultCmdList;
    }


    /**
     * The field initializers read UserSession on every construction, so the session must be
     * available first. The values are a snapshot and do not follow later session changes.
     */
    public static class UploadRequest {
        /**
         * 固定值 e_ant_android
         */
        public String appName = "e_ant_android";
        /**
         * 营业点code
         */
        public String stationCode = UserSession.getInstance().getStationCode();
        /**
         * 营业点id
         */
        public String stationId = UserSession.getInstance().getStationId();
        /**
         * 业务时间(时间戳)
         */
        public long bizTime = System.currentTimeMillis();
        /**
         * Longitude and latitude are strings copied from the session at creation time.
         */
        public String operateLongitude = UserSession.getInstance().getLongitude();
        public String operateLatitude = UserSession.getInstance().getLatitude();
        /**
         * 快递品牌编码
         */
        public String expressBrandCode;
        /**
         * 图片业务类型
         */
        public String imageType;
        /**
         * 关联运单号
         */
        public String billCode;
        /**
         * 关联多个运单号
         */
        public List<String> billCodes;

        /**
         * 图片 cosKey
         */
        public String cosKey;
    }


    /**
     * cos临时密钥
     */
    public String cosKey;

    /**
     * 文件临时路径
     */
    public String filePath;


    public String cosUrl;
    /**
     * 快件入库 图片cosKey
     */
    public List<String> operateImageKeys;
}
