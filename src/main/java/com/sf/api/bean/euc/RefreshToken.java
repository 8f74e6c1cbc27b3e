/*
 * Token refresh request; grant_type is preset to refresh_token, so a caller only sets
 * refresh_token.
 */
package com.sf.api.bean.euc;

public class RefreshToken {
    public String grant_type="refresh_token";
    public String refresh_token;
}
