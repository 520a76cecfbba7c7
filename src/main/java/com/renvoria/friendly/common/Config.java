/*
 * Shared settings: password length limits (6 to 20) and pull-to-refresh tuning, namely drag
 * resistance, trigger distance as a multiple of header height, and the two close durations.
 */
package com.renvoria.friendly.common;

public class Config {

    public static int PWD_MAX_LENGTH = 20;
    public static int PWD_MIN_LENGTH = 6;

    /**
     * 阻尼系数
     */
    public static final float Resistance = 1.7f;
    /**
     * 刷新距离(header倍数)
     */
    public static final float RatioOfHeaderHeightToRefresh = 1.2f;
    /**
     * 回弹延时
     */
    public static final int DurationToCloseHeader = 800;
    /**
     * 头部回弹时间
     */
    public static final int DurationToClose = 800;
}
