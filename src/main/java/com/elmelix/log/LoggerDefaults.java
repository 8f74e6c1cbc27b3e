/*
 * Holds a shared fallback that routes info-level messages to a logger's d method.
 */
package com.elmelix.log;

/**
 * @desc: 添加一个默认实现
 */
public final class LoggerDefaults {
    private LoggerDefaults() {
    }

    public static void i(ILogger logger, String msg) {
        logger.d(msg);
    }
}
