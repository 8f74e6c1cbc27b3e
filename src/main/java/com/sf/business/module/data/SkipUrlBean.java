/*
 * Serializable jump target: an inTime window, state and tag filters, an Android page name, a
 * redirect URL and a default selected index.
 */
package com.sf.business.module.data;

import java.io.Serializable;

public class SkipUrlBean implements Serializable {
    public long inTimeStart;
    public long inTimeEnd;
    public String state;
    public String specialTag;
    public String androidPage;
    public String redirectUrl;
    public String defaultSelectedIndex;
}
