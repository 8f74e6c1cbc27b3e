/*
 * Reports whether an AOI scope request succeeded, with a message.
 */
package com.melravan.api.maps.model;

public interface AoiRequestCallBack {
    void onCallBack(boolean isSuccess, String msg);
}
