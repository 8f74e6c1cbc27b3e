/*
 * Runs a subclass's onDebouncedClick only when more than clickInterval milliseconds of
 * DateUtils.getServerTimeMillis time have passed since the last accepted click; otherwise it shows
 * a toast.
 */
package com.sf.business.utils.view;

import android.view.View;

import app.util2.ToastUtil;
import app.util2.DateUtils;

/**
 * 表示此按钮是防抖的
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public int clickInterval = 1 * 1000;
    private long lastClickTime;
    protected abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long clickTime = DateUtils.getServerTimeMillis();
        // Rejected clicks leave lastClickTime unchanged, so rapid tapping does not extend the
        // wait.
        if (clickTime - lastClickTime > clickInterval) {
            lastClickTime = clickTime;
            onDebouncedClick(v);
        } else {
            ToastUtil.getInstance().showToast("请勿频繁操作");
        }
    }
}
