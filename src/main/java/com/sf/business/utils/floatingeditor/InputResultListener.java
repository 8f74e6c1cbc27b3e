/*
 * Receives confirmed text from the floating editor dialogs together with the tag passed when the
 * dialog was shown.
 */
package com.sf.business.utils.floatingeditor;

/**
 * 输入框回调函数
 *
 */
public interface InputResultListener {
    void onConfirm(String word, String jobTag);
}
