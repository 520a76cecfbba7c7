// Stand-in for Matisse 0.5.x (com.zhihu.android:matisse, not served): an image picker.
package com.zhihu.matisse.internal.entity;

/** Where camera photos go: authority is the app's FileProvider; public ones are media-scanned. */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
