/*
 * Two static helpers with no shared state: one turns a meta-data value into an int, the other
 * copies a folder tree out of the app's assets into a directory.
 */
package com.garvira.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Meta-data gives a number as an Integer and anything else as text; text that is no whole
     * number, and a missing value, give 0.
     */
    public static int checkInt(Object value) {
        // Covers Integer and any other Number; a Double such as 2.7 is cut to 2 by intValue.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // String.valueOf turns null into the text null, which fails to parse and gives 0;
            // Boolean true fails the same way. trim lets " 2 " give 2.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Copies the asset folder assetFolder, subfolders included, into targetDir. An asset that
     * lists no children is taken for a file; a listed name may hold a path ("sub/b.txt").
     */
    public static void copyFolderFromAssets(Context context, String assetFolder, String targetDir) throws IOException {
        AssetManager assets = context.getAssets();
        for (String name : assets.list(assetFolder)) {
            String assetPath = assetFolder + "/" + name;
            File target = new File(targetDir, name);
            String[] children = assets.list(assetPath);
            if (children != null && children.length > 0) {
                copyFolderFromAssets(context, assetPath, target.getAbsolutePath());
                continue;
            }
            // Creates any missing folders, which is needed when targetDir does not exist yet or
            // when a listed name contains a path.
            target.getParentFile().mkdirs();
            // try-with-resources closes both streams even if a read or write throws; the
            // IOException then propagates, leaving a partly written file and stopping the rest of
            // the copy.
            try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            }
        }
    }
}
