package com.umeng.message.api;

/**
 * Stand-in for Umeng push's UPushRegisterCallback (com.umeng.umsdk): the answer to a registration.
 */
public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
