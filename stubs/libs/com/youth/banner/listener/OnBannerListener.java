package com.youth.banner.listener;

/**
 * Stand-in for the unserved library com.youth.banner: told the index of the banner page tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
