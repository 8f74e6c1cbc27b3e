package com.app.hubert.guide.listener;

import android.view.animation.Animation;

/**
 * Stand-in for NewbieGuide's AnimationListenerAdapter (com.github.huburt-Hu:NewbieGuide): an
 * animation listener that does nothing until overridden.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
