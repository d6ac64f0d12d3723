/*
 * Drops Glide's in-memory cache for the context; Glide expects this call on the main thread.
 */
package com.lanlerio.aqsh.utils.release;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Frees what showing the start ad kept in memory (the decoded ad images).
 */
public final class AdReleaser {

    public static void release(Context context) {
        Glide.get(context).clearMemory();
    }
}
