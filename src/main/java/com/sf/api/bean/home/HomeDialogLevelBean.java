/*
 * Holds a level number together with a DataBean whose generic bean field carries the payload for
 * that level.
 */
package com.sf.api.bean.home;

/**
 * 等级对象，根据等级显示不同的弹窗
 */
public class HomeDialogLevelBean {

    public int level;
    public HomeDialogLevelBean.DataBean data;

    public static class DataBean<T>{

        public T bean;

    }


}
