// Stand-in for Banner 1.4.x (com.youth.banner:banner, not served; the served 2.x has another API).
package com.youth.banner.listener;

/** Told of a tap on the page showing image position. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
