/*
 * Logging contract with debug, info and error levels, the error level with or without a throwable.
 */
package com.elmelix.log;

import com.elmelix.db.annotation.Keep;

/**
 * @desc: LOG接口
 */
@Keep
public interface ILogger {
    void d(String log);
    void e(String log, Throwable throwable);
    void e(String log);
    void i(String log);
}
