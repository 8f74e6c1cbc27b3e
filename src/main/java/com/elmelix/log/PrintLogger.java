/*
 * Static logging facade: each call asks the current provider for an ILogger and forwards to it, so
 * a provider swap takes effect on the next call. The debug flag kept here is the one DefaultLogger
 * reads to decide whether to print.
 */
package com.elmelix.log;

/**
 * @desc: SDK log
 */
public class PrintLogger {
    private static boolean isDebug = true;
    private static LoggerProvider sProvider = new LoggerProvider() {
        private final ILogger logger = new DefaultLogger();
        @Override
        public ILogger get() {
            return logger;
        }
    };

    public static void d(String log) {
        sProvider.get().d(log);
    }

    public static void e(String log, Throwable throwable) {
        sProvider.get().e(log, throwable);
    }

    public static void e(String log) {
        sProvider.get().e(log);
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void setLoggerProvider(LoggerProvider provider) {
        // A null provider is ignored and the previous one is kept, so setLoggerProvider never
        // leaves sProvider null.
        if (provider == null) {
            return;
        }
        sProvider = provider;
    }

}
