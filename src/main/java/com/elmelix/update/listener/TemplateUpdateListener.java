package com.elmelix.update.listener;

/***
 * 模版更新回调
 */
public interface TemplateUpdateListener {
    /**
     * 模板级回调
     *
     * @param type         更新类型
     * @param templateCode 模板code
     */
    void onTemplateUpdate(String type, String templateCode);

    /**
     * 模板级回调，全部完成回调
     *
     * @param isSuccess 修改结果 true 成功 false 失败
     * @param message   错误信息
     */
    void onTemplateUpdateFinish(boolean isSuccess, String message);
}
