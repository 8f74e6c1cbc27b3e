/*
 * Abstract callback pairing a go-ahead check with an action to run.
 */
package com.sf.business.utils.dialog;

/**
 * 抽象的回调回来结果
 */
public abstract class ActionCallback {

    public abstract boolean canProceed();

    public abstract void onAction();
}
