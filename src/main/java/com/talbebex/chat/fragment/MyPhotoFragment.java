/*
 * Shows one image chat message's picture in a full-size ImageView and reports to a listener which
 * local file was shown, or that nothing could be. initPhoto picks the first source that works: the
 * message's local file if it exists on disk, then a cache file named after the remote uri, then a
 * download on a worker thread whose result is posted back through the main-thread handler. Both
 * found files and finished downloads go through showPhoto, which decodes a scaled-down bitmap and
 * calls the listener. initPhoto uses the views set in onCreateView, so it must be called after
 * that. onDestroyView clears pending posts and the view fields, and the posted result checks for
 * that before touching views.
 */
package com.talbebex.chat.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talbebex.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * Shows the picture of one image chat message full screen. A picture that is on this device is
 * shown at once; otherwise it is downloaded once into the cache (chat_photo/) and shown from there.
 * The listener hears the local file's uri, or that there was none to show.
 */
public class MyPhotoFragment extends Fragment {

    /**
     * Set in onCreateView and nulled in onDestroyView, so they are non-null only while the view
     * exists.
     */
    private ImageView mIvPhoto;
    private ProgressBar mPbLoading;
    /**
     * Bound to the main looper, so the download result updates views on the UI thread; its queue
     * is emptied in onDestroyView.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_photo, container, false);
        mIvPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        mPbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        return view;
    }

    /**
     * The cast throws ClassCastException unless the message content is an ImageMessage.
     */
    public void initPhoto(Message message, final PhotoDownloadListener listener) {
        ImageMessage imageMessage = (ImageMessage) message.getContent();
        Uri localUri = imageMessage.getLocalUri();
        // The file itself must exist, not just the uri, so a deleted local copy falls through to
        // the remote one.
        if (localUri != null && localUri.getPath() != null && new File(localUri.getPath()).exists()) {
            showPhoto(new File(localUri.getPath()), listener);
            return;
        }
        final Uri remoteUri = imageMessage.getRemoteUri();
        // With neither a usable local file nor a remote uri there is nothing to show, so the
        // listener hears an error.
        if (remoteUri == null) {
            listener.onDownloadError();
            return;
        }
        // The cache name is the hex of the remote uri string's hashCode, e.g. a hash of -1 gives
        // "ffffffff"; urls with equal hashes share one file.
        final File target = new File(new File(getActivity().getCacheDir(), "chat_photo"),
                Integer.toHexString(remoteUri.toString().hashCode()));
        // download only renames a fully written temp file into place, so an existing target is
        // treated as complete and reused without a request.
        if (target.exists()) {
            showPhoto(target, listener);
            return;
        }
        // Hidden again in the posted result, whether or not the download worked.
        mPbLoading.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread so the network read stays off the main thread.
                final boolean downloaded = download(remoteUri.toString(), target);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result that arrives after onDestroyView finds the views nulled and is
                        // dropped.
                        if (mPbLoading == null) {
                            return;
                        }
                        mPbLoading.setVisibility(View.GONE);
                        if (downloaded) {
                            showPhoto(target, listener);
                        } else {
                            listener.onDownloadError();
                        }
                    }
                });
            }
        }, "chat_photo").start();
    }

    /**
     * A file that exists but does not decode is reported as an error, and the listener never gets
     * its uri.
     */
    private void showPhoto(File file, PhotoDownloadListener listener) {
        Bitmap bitmap = decode(file);
        if (bitmap == null) {
            listener.onDownloadError();
            return;
        }
        mIvPhoto.setImageBitmap(bitmap);
        listener.onDownloaded(Uri.fromFile(file));
    }

    /**
     * Decodes at no more than twice the screen's size in each direction.
     */
    private Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size into outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // Worked example: a 1080x1920 screen gives maxSide 3840; for an 8000x6000 picture sample
        // goes 1 (8000 > 3840), 2 (4000 > 3840), 4 (2000 and 1500 fit), so it decodes at about
        // 2000x1500.
        int maxSide = 2 * Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        // If the file is not an image the bounds stay -1, the loop never runs, and the second
        // decode returns null.
        while (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // inSampleSize is a power of two here, since sample only ever doubles from 1.
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * Copies the picture into target through a temporary file, so a broken download leaves no
     * file behind.
     */
    private static boolean download(String url, File target) {
        File temp = new File(target.getPath() + ".tmp");
        // Creates the chat_photo folder on first use; if that fails nothing is read.
        if (!target.getParentFile().exists() && !target.getParentFile().mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new URL(url).openStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            // Success is whether the finished temp file could be renamed to target.
            return temp.renameTo(target);
        } catch (IOException e) {
            e.printStackTrace();
            // The output stream is closed before the delete so the partial temp file can be
            // removed.
            closeQuietly(out);
            temp.delete();
            return false;
        } finally {
            // Runs on every path; closing a stream twice has no effect under the Closeable
            // contract.
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * Null-tolerant and swallows close errors, so cleanup never throws.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending post from this handler, including a queued download
        // result.
        mHandler.removeCallbacksAndMessages(null);
        mIvPhoto = null;
        mPbLoading = null;
        super.onDestroyView();
    }

    /**
     * onDownloaded gets the file uri of the picture just shown; onDownloadError covers no source,
     * a failed download and a failed decode.
     */
    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }
}
