package com.sf.frame.base;

/**
 * 描    述：接口返回结果的基类，code 为 200 表示成功（ResultChecker 检查）。
 */
public class ApiResponse<T> {
    public int code;
    public String msg;
    public T data;
}
