/*
 * Maps resource-update result codes to the messages passed to ResUpdateListener; any code not
 * listed gets the generic "资源更新异常".
 */
package com.elmelix.update.res;

/**
 * 资源更新的错误消息
 */
public final class ResultMessages {
    public static String getResultMessage(int resultCode) {
        String message = null;
        switch (resultCode) {
            // -5 is used as a literal by ResManager for empty requests, empty replies and empty
            // package lists.
            case -5:
                message = "资源文件无需更新";
                break;
            case ErrorCode.RES_DOWNLOAD_ERROR:
                message = "资源文件下载失败";
                break;
            case ErrorCode.RES_UNZIP_ERROR:
                message = "资源文件解压失败";
                break;
            case ErrorCode.API_ERROR:
                message = "获取资源接口请求失败";
                break;
            case ErrorCode.RES_RESPONSE_ERROR:
                message = "接口响应异常";
                break;
            case ErrorCode.RES_CHECK_ERROR:
                message = "资源文件校验失败";
                break;
            case ErrorCode.RES_UPDATE_OK:
                message = "资源更新成功";
                break;
            // Covers every code not matched above, including unrecognised error codes.
            default:
                message = "资源更新异常";
                break;
        }
        return message;
    }
}
