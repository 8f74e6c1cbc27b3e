/*
 * Animator listener for the marker's first slide on the station location screen. It keeps the
 * activity reference, and its end callback only calls the superclass.
 */
package com.sf.business.module.home.personal.personalInformation.station.ftlocation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PanelAnimatorListener extends AnimatorListenerAdapter {

  final StationFTLocationActivity activity;

  PanelAnimatorListener(StationFTLocationActivity a) {
    super();
    this.activity = a;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
  }
}
