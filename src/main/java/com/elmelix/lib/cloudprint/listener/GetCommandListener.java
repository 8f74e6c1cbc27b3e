package com.elmelix.lib.cloudprint.listener;

import com.elmelix.db.annotation.Keep;

import java.util.List;

/**
 * @desc: 指令查询回调
 */
@Keep
public interface GetCommandListener {
    /**
     * 请求成功时回调
     *
     * @param commands 指令
     */
    void onSuccess(List<String> commands);

    /**
     * 请求异常时回调
     *
     * @param code   错误码
     * @param reason 失败原因
     */
    void onFailed(String code, String reason);
}
