/*
 * Downloads one url into the song's file on a background thread. The file's current length is sent
 * as a Range start, and the response code decides whether bytes are appended, the file is
 * rewritten from the start, or the file counts as complete. After each buffer the mPause flag and
 * cancellation are checked. The outcome code goes to onPostExecute, which notifies the
 * DownloadListenerImpl first and the StateListener second; removeListener silences both.
 */
package com.talbebex.download.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url into the song's file, resuming from the bytes already there (a Range
 * request). A task made paused, or paused while it runs, stops and keeps what it has. The listener
 * hears progress and the outcome; the state listener (the queue) hears it after.
 */
public class DownloadTask extends AsyncTask<String, Integer, Integer> {
    private static final int RESULT_DONE = 0;
    private static final int RESULT_PAUSE = 1;
    private static final int RESULT_ERROR = 2;

    private DownloadListenerImpl mListener;
    private StateListener mStateListener;
    /**
     * volatile because pauseDownload is called from another thread while doInBackground reads the
     * flag in its loop.
     */
    private volatile boolean mPause;
    private String mTid;

    public DownloadTask(DownloadListenerImpl listener, boolean isPause) {
        mListener = listener;
        mPause = isPause;
    }

    public void setTid(String tid) {
        mTid = tid;
    }

    public void setStateListener(StateListener stateListener) {
        mStateListener = stateListener;
    }

    public void pauseDownload() {
        mPause = true;
    }

    public void removeListener() {
        mListener = null;
        mStateListener = null;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Copied to a local because removeListener can clear the field while this runs.
        DownloadListenerImpl listener = mListener;
        if (listener == null || mPause) {
            return RESULT_PAUSE;
        }
        File file = new File(listener.getFilePath());
        HttpURLConnection conn = null;
        try {
            long done = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (done > 0) {
                // Asks only for the missing bytes; e.g. a file of 1,000,000 bytes sends
                // "bytes=1000000-".
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            // HTTP 416 means the requested range starts past the end, which is taken to mean the
            // file is already whole.
            if (code == 416) {
                return RESULT_DONE;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                return RESULT_ERROR;
            }
            // Only a 206 partial reply continues the file; a 200 means the server sent everything,
            // so done drops to 0 and the file is overwritten.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            // E.g. 1,000,000 bytes on disk plus a 3,000,000-byte partial body gives a total of
            // 4,000,000; after 1,000,000 more bytes the progress is 50.
            long total = done + conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        publishProgress((int) (done * 100 / total));
                    }
                    // Checked after each write, so a pause keeps every byte already written for
                    // the next Range request.
                    if (mPause || isCancelled()) {
                        return RESULT_PAUSE;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return RESULT_DONE;
        } catch (IOException e) {
            return RESULT_ERROR;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mListener != null) {
            mListener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == RESULT_DONE) {
            if (mListener != null) {
                mListener.onFinish();
            }
            if (mStateListener != null) {
                mStateListener.onFinish(this);
            }
        } else if (result == RESULT_PAUSE) {
            if (mListener != null) {
                mListener.onPause();
            }
            if (mStateListener != null) {
                mStateListener.onPause();
            }
        } else {
            if (mListener != null) {
                mListener.onError();
            }
            if (mStateListener != null) {
                mStateListener.onError();
            }
        }
    }

    @Override
    protected void onCancelled(Integer result) {
        // A cancelled task reports a pause to the song listener only.
        if (mListener != null) {
            mListener.onPause();
        }
    }

    public interface StateListener {
        void onPause();

        void onError();

        void onFinish(DownloadTask task);
    }
}
