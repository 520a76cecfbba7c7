// Stand-in for Matisse 0.5.x (com.zhihu.android:matisse, not served): an image picker.
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.EnumSet;
import java.util.Set;

/** The settings of the picker being opened, read by MatisseActivity. */
public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean countable;
    public int maxSelectable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int orientation;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public int themeId;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    /** The defaults: every image type, one image, no camera. */
    private void reset() {
        mimeTypeSet = EnumSet.allOf(MimeType.class);
        countable = false;
        maxSelectable = 1;
        capture = false;
        captureStrategy = null;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        thumbnailScale = 0.5f;
        imageEngine = null;
        themeId = 0;
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }
}
