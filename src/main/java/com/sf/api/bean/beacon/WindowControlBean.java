/*
 * Describes one popup window (its content, type, how many times to show it, the next popup's id
 * and a forced flag) plus a request body that names one popup id or a list of ids along with a
 * version.
 */
package com.sf.api.bean.beacon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 弹窗管理
 */
public class WindowControlBean implements Serializable {
    public String content;//	内容
    public String type;//	弹窗类型
    public String typeName;//	弹窗类型名称
    public int popupNum;//	弹窗次数
    public int nextId;//	下一个弹窗id
    public int mustPopup;//	是否强制弹窗
    public boolean canCancel;

    /**
     * popupId and version are kept apart from the commented fields above and are also the values
     * the request body carries.
     */
    public int popupId;
    public long version;

    public static class RequestBody implements Serializable {
        public int id;//	弹窗id
        public ArrayList<Integer> ids;//	id集合
        public long version;
    }
}
