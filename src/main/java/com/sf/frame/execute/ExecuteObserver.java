/*
 * Provides a base callback that splits a result into onSuccess or onFail. onNext routes an
 * exception from onSuccess into onError. onError converts any Throwable through
 * ExecuteException.convertExecuteException and passes its code and message to onFail. The observer
 * can also carry an optional data object for the caller.
 */
package com.sf.frame.execute;

import androidx.annotation.NonNull;

import app.shared.Logger;

public abstract class ExecuteObserver<T> {
    private final static String TAG  = "ExecuteObserver";
    private              Object data = null;

    public ExecuteObserver() {
    }

    public ExecuteObserver(Object data) {
        this.data = data;
    }

    public <D> void setData(D data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public <D> D getData() {
        if (data != null) {
            return (D) data;
        }
        return null;
    }

    protected abstract void onSuccess(T data) throws Exception;

    protected abstract void onFail(int code, String msg) throws Exception;

    public void onError(@NonNull Throwable e) throws Throwable {
        Logger.debug(TAG, "onError " + e.toString());

        e.printStackTrace();
        ExecuteException executeException = ExecuteException.convertExecuteException(e);
        try {
            Logger.error("code: " + executeException.getCode() + " msg: " + executeException.getMsg());
            // An exception thrown by onFail is printed and swallowed, so it never reaches the
            // caller.
            onFail(executeException.getCode(), executeException.getMsg());
        } catch (Exception failException) {
            failException.printStackTrace();
        }
    }

    public void onNext(@NonNull T t) throws Throwable {
        try {
            onSuccess(t);
        } catch (Exception e) {
            onError(e);
        }
    }
}
