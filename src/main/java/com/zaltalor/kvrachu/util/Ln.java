package com.zaltalor.kvrachu.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Static logger over android.util.Log. The tag is the app's package; until a {@link BaseConfig}
 * is made, every level is logged. An optional {@link Logger} gets a copy of each line logged.
 */
public class Ln {

    private static final String DEFAULT_TAG = "kvrachu";

    private static int minimumLogLevel = Log.VERBOSE;
    private static String tag = DEFAULT_TAG;
    private static Logger logger;

    private Ln() {
    }

    public static void d(Object message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void e(Object message) {
        log(Log.ERROR, null, message);
    }

    public static void e(Throwable throwable) {
        log(Log.ERROR, throwable, throwable != null ? throwable.getMessage() : null);
    }

    public static void i(Object message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void setLogger(Logger logger) {
        Ln.logger = logger;
    }

    public static void v(Object message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    /**
     * With arguments, a message holding '%' is a format; any other message is followed by the
     * arguments, separated by spaces.
     */
    private static String format(Object message, Object... args) {
        String text = String.valueOf(message);
        if (args == null || args.length == 0) {
            return text;
        }
        if (text.indexOf('%') >= 0) {
            return String.format(Locale.US, text, args);
        }
        StringBuilder builder = new StringBuilder(text);
        for (Object arg : args) {
            builder.append(' ').append(arg);
        }
        return builder.toString();
    }

    private static void log(int level, Throwable throwable, Object message, Object... args) {
        if (level < minimumLogLevel) {
            return;
        }
        String text = format(message, args);
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(level, tag, text);
        if (logger != null) {
            logger.log(level, text);
        }
    }

    /**
     * Receives every line that passes the level filter, with its android.util.Log level.
     */
    public interface Logger {
        void log(int logLevel, String message);
    }

    /**
     * Configures Ln for the application: its package is the tag, and a release (not debuggable)
     * build logs from INFO up.
     */
    public static class BaseConfig {

        @Inject
        public BaseConfig(Application context) {
            String packageName = context.getPackageName();
            ApplicationInfo info = context.getApplicationInfo();
            boolean debuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            Ln.tag = packageName != null ? packageName : DEFAULT_TAG;
            Ln.minimumLogLevel = debuggable ? Log.VERBOSE : Log.INFO;
        }
    }
}
