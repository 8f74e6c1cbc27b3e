/*
 * Holds a captcha id together with its image string.
 */
package com.sf.api.bean;

public class CaptchaImageResult {
    public String captchaId;
    public String img;
}
