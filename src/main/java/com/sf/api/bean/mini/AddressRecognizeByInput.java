/*
 * Request body carrying free-form address text for recognition.
 */
package com.sf.api.bean.mini;

public class AddressRecognizeByInput {

    /** 地址文字 */
    public String content;

}
