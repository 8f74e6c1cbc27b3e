package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/**
 * Stand-in for NewbieGuide's OnLayoutInflatedListener (com.github.huburt-Hu:NewbieGuide): handed a
 * guide page's view once it is inflated.
 */
public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, Controller controller);
}
