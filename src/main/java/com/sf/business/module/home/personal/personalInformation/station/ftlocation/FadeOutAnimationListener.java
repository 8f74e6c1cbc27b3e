/*
 * Hides the station location screen's tip view when its fade-out animation ends. Without this, the
 * view would come back at full opacity, because the alpha animation does not keep its final state.
 */
package com.sf.business.module.home.personal.personalInformation.station.ftlocation;

import android.view.View;
import android.view.animation.Animation;

import com.app.hubert.guide.listener.AnimationListenerAdapter;

class FadeOutAnimationListener extends AnimationListenerAdapter {
  final StationFTLocationActivity activity;

  FadeOutAnimationListener(StationFTLocationActivity a) {
    super();
    this.activity = a;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    super.onAnimationEnd(animation);
    activity.binding.tipView.setVisibility(View.GONE);
  }
}
