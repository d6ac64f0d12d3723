/*
 * Loads a remote ad image into a view with Glide. show stores the context and view, and update
 * reuses them for a new url.
 */
package com.lanlerio.aqsh.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows an ad image from its url in one image view; update() swaps the url.
 */
public class AdvImageHelper {
    private Context context;
    private ImageView imageView;

    public void show(Context context, ImageView imageView, String url) {
        this.context = context;
        this.imageView = imageView;
        update(url);
    }

    /**
     * Requires show to have run first, since it uses the stored context and view. It also makes
     * the view visible again if it had been hidden.
     */
    public void update(String url) {
        imageView.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).into(imageView);
    }
}
