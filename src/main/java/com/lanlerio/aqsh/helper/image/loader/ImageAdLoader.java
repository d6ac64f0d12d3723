/*
 * Builds Glide image requests step by step. with or request returns a fresh ImageAdRequest, its
 * setters store the url, cache key, headers, images and callbacks, and into starts the load. The
 * settings are read only inside into, so every setter must be called before it; a setter called
 * afterwards does not affect that load. Each ImageAdRequest serves one load.
 */
package com.lanlerio.aqsh.helper.image.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.lanlerio.aqsh.core.rx.AdCallback;

/**
 * Loads an ad or a phone book picture from a url into an ImageView (Glide): with request headers
 * (the login cookie), a cache key, placeholder and error images, and callbacks when it failed or
 * is ready. The request's setters have two names each, as the screens call them.
 */
public final class ImageAdLoader {
    /**
     * A stateless singleton; all state lives in each request.
     */
    private static final ImageAdLoader INSTANCE = new ImageAdLoader();

    public static ImageAdLoader getInstance() {
        return INSTANCE;
    }

    public ImageAdRequest with(Context context) {
        return new ImageAdRequest(context);
    }

    /**
     * Same as with; the activity serves as the Glide context.
     */
    public ImageAdRequest request(Activity activity) {
        return with(activity);
    }

    /**
     * Wraps Glide's LazyHeaders builder; the headers are built only when into runs with a url.
     */
    public static final class ImageAdHeaders {
        private final LazyHeaders.Builder builder = new LazyHeaders.Builder();

        public static ImageAdHeaders create() {
            return new ImageAdHeaders();
        }

        /**
         * A null or empty cookie is skipped, so no empty Cookie header is sent. A second call adds
         * another Cookie value rather than replacing the first.
         */
        public ImageAdHeaders addCookie(String cookie) {
            if (!TextUtils.isEmpty(cookie)) {
                builder.addHeader("Cookie", cookie);
            }
            return this;
        }
    }

    public static final class ImageAdRequest {
        private final Context context;
        /**
         * Null means no url; into then loads a null model, so Glide shows the error image and the
         * listener's onException runs.
         */
        private String url;
        /**
         * When set, the key becomes the Glide signature, so changing it makes the same url load
         * fresh; when it is null, Glide's default key is used.
         */
        private String cacheKey;
        /**
         * Starts empty, so into can always build headers even if headers() is never called.
         */
        private ImageAdHeaders headers = ImageAdHeaders.create();
        /**
         * 0 means no image, because Glide treats resource id 0 as none; the same holds for error.
         */
        private int placeholder;
        private int error;
        private AdCallback onFail;
        private AdCallback onReady;

        ImageAdRequest(Context context) {
            this.context = context;
        }

        /**
         * Only stores the url; nothing loads until into runs.
         */
        public void load(String url) {
            this.url = url;
        }

        public void url(String url) {
            load(url);
        }

        public void setUrl(String url) {
            load(url);
        }

        public void cacheKey(String key) {
            cacheKey = key;
        }

        public void setCacheKey(String key) {
            cacheKey(key);
        }

        /**
         * Replaces the default headers; the value must not be null when a url is set, because into
         * reads its builder.
         */
        public void headers(ImageAdHeaders headers) {
            this.headers = headers;
        }

        public void placeholder(int resId) {
            placeholder = resId;
        }

        public void error(int resId) {
            error = resId;
        }

        public void onFail(AdCallback callback) {
            onFail = callback;
        }

        public void onFailed(AdCallback callback) {
            onFail(callback);
        }

        public void onReady(AdCallback callback) {
            onReady = callback;
        }

        public void onSuccess(AdCallback callback) {
            onReady(callback);
        }

        /**
         * A set url goes through GlideUrl so that the headers travel with it; a null url goes to
         * Glide directly as a null model, without headers.
         */
        public void into(ImageView view) {
            if (url == null) {
                into(Glide.with(context).load((String) null), view);
            } else {
                into(Glide.with(context).load(new GlideUrl(url, headers.builder.build())), view);
            }
        }

        /**
         * Applies the signature, images and listener to either request type, then starts loading
         * into the view.
         */
        private <T> void into(DrawableTypeRequest<T> request, ImageView view) {
            if (cacheKey != null) {
                request.signature(new StringSignature(cacheKey));
            }
            request.placeholder(placeholder).error(error).listener(new RequestListener<T, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, T model, Target<GlideDrawable> target, boolean isFirstResource) {
                    if (onFail != null) {
                        onFail.call();
                    }
                    // Returning false lets Glide carry on and show the error image; the callbacks
                    // only observe the result.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, T model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (onReady != null) {
                        onReady.call();
                    }
                    // Returning false lets Glide put the drawable into the view itself.
                    return false;
                }
            }).into(view);
        }
    }
}
