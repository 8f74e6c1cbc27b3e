package com.umeng.message.api;

/**
 * Stand-in for Umeng push's UPushSettingCallback (com.umeng.umsdk): the answer to enable or disable.
 */
public interface UPushSettingCallback {

    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
