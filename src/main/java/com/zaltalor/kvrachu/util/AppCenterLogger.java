/*
 * Forwards each log call to App Center Analytics as an event named AppCenterLogger, whose single
 * property maps the numeric level, as text, to the message.
 */
package com.zaltalor.kvrachu.util;

import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.analytics.EventProperties;

public class AppCenterLogger implements Ln.Logger {

    @Override
    public void log(int logLevel, String message) {
        com.microsoft.appcenter.analytics.EventProperties properties = new EventProperties();
        properties.set(String.valueOf(logLevel), message);
        Analytics.trackEvent("AppCenterLogger", properties);
    }

}
