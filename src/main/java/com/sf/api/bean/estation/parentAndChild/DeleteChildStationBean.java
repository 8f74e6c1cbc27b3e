/*
 * Request body listing the ids of the child stations that a parent station removes.
 */
package com.sf.api.bean.estation.parentAndChild;

/**
 * 父子站作用：父站删除子站
 */
public class DeleteChildStationBean {
    public String[] juniorStationIds;   //子站编号列表
}
