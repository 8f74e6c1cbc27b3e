/*
 * Carries one encryption configuration: rule, whitelist and not-encrypt lists plus hitOrder and
 * hitType, exposed through plain getters and setters with no checks.
 */
package com.elmelix.feature.bean;

import java.util.List;

public class EncryptBean {

    /**
     * Each list stays null until its setter runs, and the getter returns that same list object, so
     * a caller's edits to it show in this bean.
     */
    private List<EncryptRulesBean> encryptRules;
    private String hitOrder;
    /**
     * Reads as 0 if setHitType is never called.
     */
    private int hitType;
    private List<NotEncryptConfigBean> notEncryptConfig;
    private List<WhitelistConfigBean> whitelistConfig;

    public List<EncryptRulesBean> getEncryptRules() {
        return encryptRules;
    }

    public String getHitOrder() {
        return hitOrder;
    }

    public int getHitType() {
        return hitType;
    }

    public List<NotEncryptConfigBean> getNotEncryptConfig() {
        return notEncryptConfig;
    }

    public List<WhitelistConfigBean> getWhitelistConfig() {
        return whitelistConfig;
    }

    public void setEncryptRules(List<EncryptRulesBean> encryptRules) {
        this.encryptRules = encryptRules;
    }

    public void setHitOrder(String hitOrder) {
        this.hitOrder = hitOrder;
    }

    public void setHitType(int hitType) {
        this.hitType = hitType;
    }

    public void setNotEncryptConfig(List<NotEncryptConfigBean> notEncryptConfig) {
        this.notEncryptConfig = notEncryptConfig;
    }

    public void setWhitelistConfig(List<WhitelistConfigBean> whitelistConfig) {
        this.whitelistConfig = whitelistConfig;
    }

}
