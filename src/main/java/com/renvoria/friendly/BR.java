package com.renvoria.friendly;

/** Variable ids of the app's layouts, as DataBinderMapperImpl's InnerBrLookup names them. */
public class BR {
    public static final int _all = 0;
    public static final int card = 1;
    public static final int group = 2;
    public static final int image = 3;
    public static final int map = 4;
    public static final int name = 5;
    public static final int profile = 6;
    public static final int row = 7;
    public static final int user = 8;
    public static final int value = 9;
}
