package com.sf.business.scan.infraredDevice.device;

import com.sf.frame.base.FrameBaseMarker;

/**
 * CK机器,广播传送过来的单号解析时需要剔除掉MMM=前缀,返回实体
 */
public class CHQRBean extends FrameBaseMarker {
    public String barcode;
    /** 运单号（二维码 JSON 的 k5） */
    public String k5;

}
