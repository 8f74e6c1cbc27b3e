/*
 * Request body for cancelling an account, read and written through plain getters and setters.
 */
package com.sf.api.bean;

import java.io.Serializable;

/**
 * @ClassName CancelAccountBean
 * @Description 注销
 *
 */

public class CancelAccountBean implements Serializable {
    public String getAppName() {
        return appName;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getCode() {
        return code;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getType() {
        return type;
    }

    /**
     * appName, cancelReason, feedback and type start with fixed values that are sent unless a
     * setter replaces them.
     */
    private String appName = "e_ant_android";
    private String cancelReason = "驿站注销";
    /**
     * code is the only field without a default and stays null until setCode is called.
     */
    private String code;
    private String feedback = "驿站注销";
    private String type = "deregister";

    public void setAppName(String appName){
        this.appName=appName;
    }

    public void setCancelReason(String cancelReason){
        this.cancelReason=cancelReason;
    }

    public void setCode(String code){
        this.code=code;
    }

    public void setFeedback(String feedback){
        this.feedback=feedback;
    }

    public void setType(String type){
        this.type=type;
    }
}
