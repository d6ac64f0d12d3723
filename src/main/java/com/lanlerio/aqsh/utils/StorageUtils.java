/*
 * Gives file helpers: a named folder under the app's private files, and writing a byte array to a
 * path.
 */
package com.lanlerio.aqsh.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class StorageUtils {

    /** A folder of the app's files named after the key. */
    public static String getDirPath(Context context, String key) {
        // Relative to getFilesDir, so the folder is private to the app. The path is returned
        // whether or not the folder already existed.
        File dir = new File(context.getFilesDir(), key);
        dir.mkdirs();
        return dir.getPath();
    }

    public static boolean saveFile(byte[] data, String path) {
        File file = new File(path);
        // Missing parent folders are created first so the stream can open.
        file.getParentFile().mkdirs();
        // Without append the file is replaced. try-with-resources closes the stream on both
        // success and failure, and any IOException gives false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
