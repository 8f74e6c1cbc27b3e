/*
 * Holds the event name that EventTracker.sendEvent reports to MobclickAgent.
 */
package app.analytics;

import app.user.session.UserSession;

public class AnalyticsEvent {
    public String eventName;

    public AnalyticsEvent(String eventName) {
        UserSession.getInstance().getUserId();
        this.eventName = eventName;
    }
}
