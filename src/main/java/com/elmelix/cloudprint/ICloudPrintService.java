package com.elmelix.cloudprint;

import java.util.Map;

/**
 * 打印业务相关服务
 */
public interface ICloudPrintService {

    /**
     * 打印图片时优先放到指令末尾
     */
    boolean shouldCloudPrintImageCommandToTail();

    /**
     * 是否需要自动更新
     */
    boolean updateOnline();

    /**
     * 云打印埋点
     */
    void fyEventTrack(String eventId, String eventDesc, Map<String, String> paramsMap);

}
