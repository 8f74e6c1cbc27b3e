package com.sf.lbs.api.bean

/**
 * Wifi数据类
 * @param bssid wifi mac
 * @param rssi wifi 信号强度
 * @param ssid wifi ssid
 * @param connectState wifi 连接状态
 * @param timeStamp wifi的时间戳
 * @param band 接入wifi的频带
 * @param channel 接入wifi的信道
 */
data class Wifi(val bssid:String,
        val rssi: Int,
        val ssid: String,
        val connectState: Int,
        val timeStamp:String,
        val band: Int,
        val channel: Int)
