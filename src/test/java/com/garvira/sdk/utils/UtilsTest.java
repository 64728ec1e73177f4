/*
 * Covers the asset copy, the meta-data int reading and the zip extractor, all inside Robolectric's
 * application files folder. The copy test expects an asset folder named nested that holds a.txt
 * and sub/b.txt, containing the lines a and b.
 */
package com.garvira.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void copiesNestedAssetFolder() throws Exception {
        String target = context.getFilesDir() + "/copy/";
        Utils.copyFolderFromAssets(context, "nested", target);
        assertEquals("a\n", read(new File(target, "a.txt")));
        // sub/b.txt exists only if the copy recursed into the sub folder.
        assertEquals("b\n", read(new File(target, "sub/b.txt")));
    }

    @Test
    public void checkIntReadsMetaDataKinds() {
        // One case per checkInt branch: an Integer, padded digits, text that is not a number, a
        // Boolean (neither a Number nor numeric text) and null.
        assertEquals(1, Utils.checkInt(1));
        assertEquals(2, Utils.checkInt(" 2 "));
        assertEquals(0, Utils.checkInt("debug"));
        assertEquals(0, Utils.checkInt(true));
        assertEquals(0, Utils.checkInt(null));
    }

    @Test
    public void zipExtractorUnpacksAndFailsOnEntriesOutsideItsFolder() throws Exception {
        File dir = context.getFilesDir();
        File zip = new File(dir, "t.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // One entry stays inside, one climbs out of unzip, and one goes into unzipx, a sibling
        // whose name starts with unzip, so a check on the string prefix alone would let it
        // through.
        for (String name : new String[]{"in/x.txt", "../out.txt", "../unzipx/y.txt"}) {
            out.putNextEntry(new ZipEntry(name));
            // Each entry holds its own name as content, which the asserts read back.
            out.write(name.getBytes("UTF-8"));
        }
        out.close();
        // A one-slot array lets the anonymous listener store the outcome; an empty string means
        // that no callback fired.
        final String[] result = {""};
        // doInBackground is called directly on the test thread, so the listener has already run by
        // the assert that follows.
        new TaskZipExtractor(zip.getPath(), dir + "/unzip/", true, new TaskZipExtractor.ZipListener() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onFailure() {
                result[0] = "failure";
            }
        }).doInBackground(new Object[0]);
        // The outcome is failure, yet in/x.txt, the first entry, stays unpacked; neither entry
        // that points outside reaches the disk.
        assertEquals("failure", result[0]);
        assertEquals("in/x.txt", read(new File(dir, "unzip/in/x.txt")));
        assertFalse(new File(dir, "out.txt").exists());
        assertFalse(new File(dir, "unzipx/y.txt").exists());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
