/*
 * Describes one to-do pop-up window, including its text, type, count and must-show flag, and the
 * Android buttons it shows.
 */
package com.sf.api.bean.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @describe 待办弹窗
 */
public class ToDoPopupWindow {

    public String typeName;
    public String type;
    public ArrayList<Buttons> buttonsAndroid;
    public String content;
    public int popupNum;
    public boolean isMustShow;

    /**
     * A button's tap target, given as skipType and skipUrl.
     */
    public static class Buttons implements Serializable {

        public String title;
        public String skipType;
        public String skipUrl;
        /**
         * Free-form key/value parameters for the jump; values are typed as Object, so the reader
         * must cast them.
         */
        public HashMap<String,Object> params;

    }
}
