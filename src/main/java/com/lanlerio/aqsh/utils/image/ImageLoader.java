/*
 * Wraps Glide's request chain so a caller loads a url or file path into an ImageView, with
 * placeholder and error resources, in one call.
 */
package com.lanlerio.aqsh.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

public final class ImageLoader {

    /** Loads a url or file path into the view, with the placeholder and error images. */
    public static void load(Context context, String path, ImageView view, RequestListener<String, GlideDrawable> listener, int placeholder, int error) {
        // Glide.with ties the request to the context's lifecycle.
        Glide.with(context).load(path).placeholder(placeholder).error(error).listener(listener).into(view);
    }
}
