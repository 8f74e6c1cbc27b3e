/*
 * Request to switch light bars for a list of bill codes; trunOn starts false and operateSource
 * starts as app. Result holds a color and an expiry time.
 */
package com.sf.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName TurnOnLightBar
 *
 */

public class TurnOnLightBar implements Serializable {
    public List<String> billCodes;
    public boolean trunOn=false;
    public String operateSource="app";

    public static class Result implements Serializable {
        public String color;
        public String expireTime;
    }
}
