/*
 * Resolves the app's private download folder.
 */
package com.app.duolabox.k;

import android.content.Context;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The app's download folder (files/download), created when missing; the FileProvider serves it.
     */
    public static File getDownloadDir(Context context) {
        File dir = new File(context.getFilesDir(), "download");
        // mkdirs does nothing when the folder already exists; the File is returned either way.
        dir.mkdirs();
        return dir;
    }
}
