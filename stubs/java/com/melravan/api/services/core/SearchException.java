package com.melravan.api.services.core;

/**
 * Stand-in for the map search SDK's search failure. Its code is the result code the listeners get
 * (0 means success, so a failure reports 1).
 */
public class SearchException extends Exception {
    private static final int ERROR = 1;

    public SearchException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return ERROR;
    }
}
