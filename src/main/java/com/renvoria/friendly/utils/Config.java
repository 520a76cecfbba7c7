/*
 * Fixed tuning values for pull-to-refresh: the stretch ratio that triggers a refresh, drag
 * resistance and spring-back durations.
 */
package com.renvoria.friendly.utils;

public class Config {
    public static final float RatioOfHeaderHeightToRefresh = 1.2f;// 拉伸高度是刷新视图高度的倍数,则刷新
    public static final float Resistance = 1.7f;// 阻尼
    public static final int DurationToClose = 800;// 回弹动画所需时间
    //下拉刷新时：回弹到刷新视图所需时间
    public static final int DurationToCloseHeader = 800;
}
