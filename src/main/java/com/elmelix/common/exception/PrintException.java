/*
 * Checked exception for printing failures, offering message, message-plus-cause and cause-only
 * constructors.
 */
package com.elmelix.common.exception;

public class PrintException extends Exception {
    public PrintException(String msg) {
        super(msg);
    }

    public PrintException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public PrintException(Throwable cause) {
        super(cause);
    }
}
