/*
 * Downloads one URL to a file on an AsyncTask worker thread and reports the outcome through
 * DownLoaderListener. The output file name is the last path segment of the URL, appended to the
 * output prefix. Both listener methods are called on the worker thread, not the UI thread.
 */
package com.garvira.sdk.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TaskDownLoader extends AsyncTask {
    private String mURL;
    private String mOut;
    private DownLoaderListener mListener;
    public TaskDownLoader(String url,String out, DownLoaderListener downLoaderListener){
        mURL = url;
        mOut = out;
        mListener = downLoaderListener;
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            URL url = new URL(mURL);
            File mFile = new File(url.getFile());
            // Plain concatenation, so the prefix must end with a separator: prefix /sdcard/dl/ and
            // URL path /files/update.apk give /sdcard/dl/update.apk. URL.getFile also keeps any
            // query string in the name.
            String mOutFile = mOut+mFile.getName();
            HttpURLConnection mHttpURLConnection = (HttpURLConnection) url.openConnection();
            byte[] dataBuffer = new byte[10];//网络传输大小
            try (InputStream mInputStream = mHttpURLConnection.getInputStream();
                 FileOutputStream stream = new FileOutputStream(new File(mOutFile))) {
                int length = -1;
                // Copies until read returns -1 at end of stream. An HTTP error status makes
                // getInputStream throw, which reaches onFailure.
                while ((length = mInputStream.read(dataBuffer))!=-1){
                    stream.write(dataBuffer,0,length);
                    stream.flush();
                }
            } finally {
                // Disconnects whether the copy finished or threw; the streams are closed before
                // this finally runs.
                mHttpURLConnection.disconnect();
            }
            // Reached only after the whole body was written and the streams closed.
            mListener.onSuccess(mOutFile);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            mListener.onFailure();
        }
        return null;
    }
    public interface DownLoaderListener{
        void onSuccess(String path);
        void onFailure();
    }
}
