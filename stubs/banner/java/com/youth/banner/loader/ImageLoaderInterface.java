// Stand-in for Banner 1.4.x (com.youth.banner:banner, not served; the served 2.x has another API).
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Makes a banner page's view and shows one image (path) in it. */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
