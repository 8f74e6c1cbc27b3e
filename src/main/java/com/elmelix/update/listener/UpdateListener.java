package com.elmelix.update.listener;

/**
 * 描述：页面更新回调
 */
public abstract class UpdateListener implements TemplateUpdateListener, ResUpdateListener {

    /**
     * 是否正在更新
     */
    public abstract boolean isUpdating();

    /**
     * 更新开始
     */
    public abstract void updateBegin();

    /**
     * 加载静态资源失败
     */
    public abstract void onLoadFail(String message);

}
