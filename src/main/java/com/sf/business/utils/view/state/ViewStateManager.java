package com.sf.business.utils.view.state;

/**
 * The state that screens keep for the out-warehouse search while its dialog is open. reset() is
 * called when the dialog closes; no screen keeps anything here yet, so there is nothing to drop.
 */
public class ViewStateManager {

    private static final ViewStateManager INSTANCE = new ViewStateManager();

    private ViewStateManager() {
    }

    public static ViewStateManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
