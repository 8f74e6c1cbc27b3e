package com.youth.banner.listener;

/**
 * Stand-in for banner's OnBannerListener (com.youth.banner): told which image was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
