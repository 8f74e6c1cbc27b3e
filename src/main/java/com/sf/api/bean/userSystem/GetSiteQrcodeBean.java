/*
 * Site QR code record: text fields for the site and code, plus a Bitmap field for the rendered
 * image.
 */
package com.sf.api.bean.userSystem;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;

/**
 * 获取网点寄件二维码
 */
public class GetSiteQrcodeBean {
    private String id;
    private String networkId;    //网点编码 test 是
    private String networkName;  //网点名称 test 是
    /**
     * Nothing in this class turns qrcodeContent into sendQrCodeBitmap; the two are set separately.
     */
    private String qrcodeContent;
    private String qrcodeId;

    /**
     * Both flags false keep the bitmap out of Gson only when the Gson instance honours Expose
     * annotations; a default Gson ignores them.
     */
    @Expose(serialize = false, deserialize = false)
    public Bitmap sendQrCodeBitmap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getQrcodeContent() {
        return qrcodeContent;
    }

    public void setQrcodeContent(String qrcodeContent) {
        this.qrcodeContent = qrcodeContent;
    }

    public String getQrcodeId() {
        return qrcodeId;
    }

    public void setQrcodeId(String qrcodeId) {
        this.qrcodeId = qrcodeId;
    }
}
