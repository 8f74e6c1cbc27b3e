/*
 * Gives ViewPager2 pages a depth effect: the page leaving to the left stays at full size, and the
 * page coming in from the right is pinned in place behind it while it fades in and grows from 75%
 * to full scale.
 */
package com.sf.business.module.personalCenter.device.light.manager.detail.adapter;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class DepthPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1f) { // [-Infinity, -1)
            view.setAlpha(0f);

        } else if (position <= 0f) { // [-1, 0]
            view.setAlpha(1f);
            // Every value the (0, 1] branch changes is reset here, because a view keeps its old
            // transform when it moves back into this range.
            view.setTranslationX(0f);
            view.setTranslationZ(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);

        } else if (position <= 1f) { // (0, 1]
            view.setAlpha(1f - position);
            // This offset cancels the scroll so the page stays in place. At position 0.5 the page
            // is moved left by half a width, with alpha 0.5.
            view.setTranslationX(pageWidth * -position);
            view.setTranslationZ(-1f);
            // Scale runs from 1 at position 0 to 0.75 at position 1. At 0.5 it is 0.75 + 0.5 *
            // 0.25 = 0.875.
            float scaleFactor = 0.75f + (1 - Math.abs(position)) * (1f - 0.75f);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else { // (1, +Infinity]
            view.setAlpha(0f);
        }
    }
}
