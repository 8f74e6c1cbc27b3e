/*
 * Holds an authorization code together with the timestamp at which it expires.
 */
package com.sf.api.bean.estation.parentAndChild;

/**
 * 父子站功能，获取授权码
 */
public class GetAuthorizationCodeBean {

    public String authorizationCode;  //授权码
    public Long expireTime;  //过期时间戳
}
