/*
 * Banner ad record, with the nested Body as the paging query for ads.
 */
package com.sf.api.bean.userSystem;

public class BannerBean {

    //广告id
    public long advertisingId;
    //广告编号
    public String code;
    //外链URL
    public String externalLinks;
    public boolean isSimple;
    //重定向URL
    public String redirectUrl;
    //展示图
    public String showPic;
    public String showPicUrl;
    //广告标题
    public String title;
    //广告位置
    public String position;
    public String specialTag;
    //跳转类型
    public String skipType;
    //状态(Enable =0：启用 	Disabled=1：停用)
    public boolean disabled;

    /**
     * Boxed, so it may be null when no order is given.
     */
    public Integer sortIndex;

    /**
     * position and appName start with fixed defaults; pageNumber and pageSize start at 0 and
     * belongApp at null unless set.
     */
    public static class Body {
        public String belongApp;
        //页码
        public long pageNumber;
        //展示条数
        public long pageSize;
        //广告位置
        public String position = "banner";
        //所属应用
        public String appName = "e_ant_android";
    }
}
