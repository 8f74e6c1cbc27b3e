package com.petterp.floatingx.listener.control;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for FloatingX's IFxAppControl (io.github.petterpx:floatingx): shows the app's floating
 * view, takes it off a page and sets its tap listener.
 */
public interface IFxAppControl {

    void show();

    void detach(Activity activity);

    IFxConfigControl getConfigControl();

    void setClickListener(View.OnClickListener clickListener);
}
