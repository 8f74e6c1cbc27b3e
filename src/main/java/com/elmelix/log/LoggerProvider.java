/*
 * Supplies the ILogger that PrintLogger fetches on every log call.
 */
package com.elmelix.log;

import com.elmelix.db.annotation.Keep;

/**
 * @desc: 外部提供接口
 */
@Keep
public interface LoggerProvider {
    ILogger get();
}
