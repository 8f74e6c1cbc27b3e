/*
 * Describes one channel of a network video recorder. It has three nested payloads: RtspBody for a
 * time-ranged stream query, Update pairing a channel number with a name, and Body for a channel
 * count request.
 */
package com.sf.api.bean.estation;

import java.io.Serializable;

public class NVRChannelsInfoBean implements Serializable {
    public static class RtspBody implements Serializable {
        /**
         * The times are boxed Longs, so either end of the range may be left null.
         */
        public Long deviceId;
        public String channelNum;// 多个通道编号使用"-"连接，如1-2-3,默认MAX_TIME范围内第一个录制的视频
        public Long startTime;//开始时间
        public Long endTime;//结束时间
    }

    public Long deviceId;
    public Long stationId;
    public String channelNum;
    public String channelName;

    public static class Update implements Serializable {
        public Long deviceId;
        public String channelNum;
        public String channelName;
    }

    /**
     * channelNumCount is a plain int, so an unset Body sends 0, which is the all-channels case.
     */
    public static class Body implements Serializable {
        public Long deviceId;
        //默认是0 全部通道 1 0个通道 64 64个通道
        public int channelNumCount;
    }
}
