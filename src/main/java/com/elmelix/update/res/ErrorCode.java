/*
 * Integer result codes for resource updates: zero means success, each failure has its own negative
 * value, and -1000 covers anything else.
 */
package com.elmelix.update.res;

public interface ErrorCode {
    int RES_UPDATE_OK = 0;

    // 接口返回错误
    int API_ERROR = -1;

    // 下载失败
    int RES_DOWNLOAD_ERROR = -2;

    // 解压错误
    int RES_UNZIP_ERROR = -3;

    // 校验失败
    int RES_CHECK_ERROR = -4;

    // 已经有正在更新的任务
    int RES_IS_UPDATE = -5;

    // 解析结果失败
    int RES_RESPONSE_ERROR = -6;

    // 其他错误
    int ERROR_OTHER = -1000;
}
