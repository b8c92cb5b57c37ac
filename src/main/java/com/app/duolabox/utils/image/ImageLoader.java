/*
 * Static helper that hands a URL to the given Glide request manager and loads the result into the
 * image view.
 */
package com.app.duolabox.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(RequestManager requestManager, ImageView imageView, String url) {
        requestManager.load(url).into(imageView);
    }
}
