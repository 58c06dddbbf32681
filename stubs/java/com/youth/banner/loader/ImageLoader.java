/* Stand-in for Banner 1.4's ImageLoader (see com.youth.banner.Banner): puts one image into a view. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Unlike Banner's ImageLoader, this stub provides no default createImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
