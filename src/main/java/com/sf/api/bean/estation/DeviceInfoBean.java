package com.sf.api.bean.estation;

import java.io.Serializable;

/**
 * The ids and the access time are boxed and stay null when absent.
 */
public class DeviceInfoBean implements Serializable {
    public Long deviceId;  //设备id,Long 终端ID
    public String stationId;  //站点编码
    public Long accessTime;  //接入时间  终端注册接入时间
    public String channel;  //渠道
    public String channelName;  //渠道名称 ‘ALLINPAY’, ‘通联’;\n‘BESTPAY’, ‘翼支付’;\n‘WX’,’微信’;\n‘ALIPAY’,’支付宝’;\n'SAOLEI','扫雷支付'
    public String deviceType;  //POS厂商 取字典值:‘SUNMI’, ‘商米’;‘CHANPAY’,’畅 \n捷通’;\n‘OUTSOURCE’,’外置’;\n‘TELPO’,’天波’
    public String name;  //终端名称
    public String snCode;  //终端唯一身份标识包括sn整条码或者mac地址String
    public String macAddress;  //终端唯一身份表示,包括自动获取的安卓标识String
    public String os;  //终端操作系统版本String
    public String appVersion;  //APP版本String
    public String articleAssets;  //商品名称String
    public String supplier;  //供应商
    public String version;  //当前升级版本（分二级版本升级）String

    /**
     * Which fields apply depends on deviceType. ip and port go with WIRED_POS; manufacturer,
     * userName and password go with VIRTUAL_POS.
     */
    public static class Body {

        /**
         * Boxed, so it can be left null; its note marks it as not required.
         */
        public Long deviceId;  //Long	否
        public String name;  //String	是终端名称
        public String snCode;  //String	是sn码
        /**
         * deviceType=WIRED_POS或VIRTUAL_POS
         * power:255255255255255255
         * gates:x.x.x.x
         * deviceType=PRINT
         * power:255255255255
         * gates:x.x.x.x:9100
         */
        public String deviceType;  //String	是终端类型，取值于服务器返回的枚举

        /**
         * deviceType=WIRED_POS
         * power:powerId,格式为255255255255255255
         * port:X
         * ip:x.x.x.x
         */
        public String ip;  //POS的ip
        /**
         * deviceType=WIRED_POS
         * power:powerId,格式为255255255255255255
         * port:X
         * ip:x.x.x.x
         */
        public String port;  //端口
        /**
         * deviceType=VIRTUAL_POS
         * power:powerId,格式为255255255255255255
         * 设备id
         * supplier:供应商
         * userName:用户名
         * password:密码
         */
        public String manufacturer;  //设备id
        /**
         * deviceType=VIRTUAL_POS
         * power:powerId,格式为255255255255255255
         * supplier:供应商
         * userName:用户名
         * password:密码
         */
        public String userName;  //用户名

        /**
         * deviceType=VIRTUAL_POS
         * power:powerId,格式为255255255255255255
         * supplier:供应商
         * userName:用户名
         * password:密码
         */
        public String password;  //密码

        /**
         * POS供应商编码：供应商编码：SDK_NSIGHT:不加密密码，SDK_NSIGHT_MD5:md5加密密码
         * KQ_NSIGHT:不加密密码，KQ_NSIGHT_MD5:md5加密密码
         * LAKALA：不加密密码拉卡拉,HEXINFENYING:不加密密码合信
         */
        public String supplier;  //供应商

    }


}
