/*
 * Groups the task query result into tasks that must be done and tasks that are optional, each with
 * its own list of pop-up windows, plus showCount.
 */
package com.sf.api.bean.home;

import java.util.List;

public class MyTaskResultBean {

    public List<MyTaskBean> mustToDoTask;
    public List<MyTaskBean> needToDoTask;
    public int showCount;
    public List<ToDoPopupWindow> mustToDoPopupWindows;
    public List<ToDoPopupWindow> needToDoPopupWindows;

}
