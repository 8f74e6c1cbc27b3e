/*
 * Generic response envelope with a success flag, a string code, a message and a payload of type T;
 * toString prints all four.
 */
package com.sf.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResultBean<T> {
    public boolean success;
    public String code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "BaseResult{" +
                "success=" + success +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }


    /**
     * ListResult is its own payload type, so its data field holds another ListResult, while list,
     * paging numbers and total sit directly on the class.
     */
    public static class ListResult<E> extends BaseResultBean<BaseResultBean.ListResult<E>> {
        public List<E> list;
        public long pageNumber;
        public long pageSize;
        /**
         * Gson fills total from an "amount" key, or from "total" when that key is sent instead.
         */
        @SerializedName(value = "amount", alternate = {"total"})
        public long total;
    }
}
