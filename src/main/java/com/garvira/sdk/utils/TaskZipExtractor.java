/*
 * Unpacks a zip file into an output directory on an AsyncTask worker thread and reports through
 * ZipListener. Entries are read in order from one ZipInputStream. Each entry is resolved and
 * refused if it falls outside the target directory, then created as a directory or written as a
 * file. A failure on one entry marks the whole run failed, but extraction continues. Listener
 * callbacks run on the worker thread.
 */
package com.garvira.sdk.utils;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TaskZipExtractor extends AsyncTask{

    private String mZip;
    private String mOut;
    private ZipListener mListener;
    private boolean mReplace;
    public TaskZipExtractor(String zipName,String outPathString,boolean replace, ZipListener listener){
        mZip = zipName;
        mOut = outPathString;
        mListener = listener;
        mReplace = replace;
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        try (FileInputStream fstream = new FileInputStream(mZip);
             ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fstream))) {
            // An empty output path means the current directory; the canonical form resolves .. and
            // symbolic links so it can be compared with entry paths.
            String basePath = new File(mOut.isEmpty() ? "." : mOut).getCanonicalPath();
            ZipEntry entry;
            boolean failed = false;
            while ((entry = zis.getNextEntry()) != null) {
                try {
                    int size;
                    byte[] buffer = new byte[4096];
                    String strEntry = entry.getName();
                    // Entry names are appended directly, so a non-empty output path must end with
                    // a separator.
                    File entryFile = new File(mOut + strEntry);
                    String entryPath = entryFile.getCanonicalPath();
                    // With base /data/out and entry ../x, the entry resolves to /data/x, which
                    // lacks the prefix /data/out/ and is refused. Appending the separator also
                    // rejects a sibling such as /data/outer. An entry resolving to the base itself
                    // is refused too.
                    if (!entryPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
                        throw new IOException("Entry outside of target directory: " + strEntry);
                    }
                    if (entry.isDirectory()) {
                        entryFile.mkdirs();
                        continue;
                    }
                    // The parent is created first because entries may list files before, or
                    // without, their directory entries.
                    File entryDir = new File(entryFile.getParent());
                    if (!entryDir.exists()) {
                        entryDir.mkdirs();
                    }

                    try (FileOutputStream fos = new FileOutputStream(entryFile);
                         BufferedOutputStream bos = new BufferedOutputStream(fos, buffer.length)) {
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so the loop copies exactly one entry.
                        while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
                            bos.write(buffer, 0, size);
                        }
                        bos.flush();
                    }
                } catch(Exception ex) {
                    // A refused or unwritten entry: the others are still unpacked, but the archive
                    // is reported as failed.
                    ex.printStackTrace();
                    failed = true;
                }
            }
            // Failure is reported once at the end; files written before and after a bad entry
            // remain on disk.
            if (failed) {
                mListener.onFailure();
            } else {
                mListener.onSuccess();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            mListener.onFailure();
        }
        return null;
    }

    public interface ZipListener{
        void onSuccess();
        void onFailure();
    }
}
