/*
 * Answers content queries from two static in-memory lists of column-to-value maps, one for audio
 * and one for video, chosen by whether the URI path contains "/audio/". Tests fill the lists,
 * directly or through addAudio. They then register the class for the "media" authority so that
 * queries come here. query builds a MatrixCursor from whatever rows are present at that moment.
 * The lists are shared by every test in the run, so a test that adds rows has to clear them
 * afterwards. Type lookups, inserts, updates and deletes change nothing and return null or zero.
 */
package com.talbebex.production;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's media library for the tests: the rows a test puts here are what MediaStore answers
 * for audio and video (register it for the "media" authority).
 */
public class LocalMediaProvider extends ContentProvider {
    /**
     * Each setupContentProvider call creates a fresh provider instance, so rows live in static
     * lists rather than in instance fields, and every instance sees the same rows.
     */
    public static final List<Map<String, String>> AUDIO = new ArrayList<>();
    public static final List<Map<String, String>> VIDEO = new ArrayList<>();

    /** Puts a recording on the phone (its file, title and duration in ms) and registers the library. */
    public static void addAudio(File file, String title, String durationMs) {
        Map<String, String> row = new HashMap<>();
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Audio.Media.DURATION, durationMs);
        // A fixed date-added value, so every audio row carries that column as well.
        row.put(MediaStore.Audio.Media.DATE_ADDED, "1500000000");
        AUDIO.add(row);
        // Registering again on every add does no harm, because the new instance holds no state of
        // its own and reads the same static rows.
        Robolectric.setupContentProvider(LocalMediaProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any path without "/audio/" gets the video rows. Selection, its arguments and sort order
        // are ignored, so every row of the chosen list comes back in the order it was added.
        List<Map<String, String>> rows = uri.getPath().contains("/audio/") ? AUDIO : VIDEO;
        // Without a projection the columns are the first row's keys, in HashMap order. A row
        // lacking a requested column gets null in that cell. An empty list with no projection
        // yields a cursor with no columns and no rows.
        String[] columns = projection != null ? projection
                : rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, String> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
