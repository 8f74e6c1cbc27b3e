/*
 * Request that carries only the authorization code used to join a site.
 */
package com.sf.api.bean;

public class JoinSiteReq {
    public String authorizationCode;
}
