/*
 * Groups an access token, user id, and old and new password as public fields for a password-change
 * request, with no validation.
 */
package com.sf.api.bean.userSystem;

public class UpdateUserPasswordBody {
    public String accessToken;
    public String eUserId;
    public String newPwd;
    public String oldPwd;
}
