/*
 * Answers media-store queries with the rows held in the static pictures list. Each insert gets a
 * new file path in the cache folder, and the path's index in saved becomes the row id that
 * openFile later resolves. Both lists are static, so every instance and test in the process shares
 * them.
 */
package com.valnovo.testhost;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** The device's media store for the apps' tests: its pictures' rows, and pictures saved into files. */
public class MediaProvider extends ContentProvider {
  /** Rows of path and folder (bucket) name. */
  public static final List<String[]> pictures = new ArrayList<>();
  /**
   * In insertion order; a file's index here is the id appended to its URI.
   */
  public static final List<File> saved = new ArrayList<>();

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
    // Each query returns every row with these two columns, whatever projection, selection or order
    // is asked for.
    MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA,
          MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
    for (String[] picture : pictures) {
      cursor.addRow(picture);
    }
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // The name uses the count before adding, so the first insert gets saved0.jpg and id 0. Only
    // the path is recorded here.
    saved.add(new File(getContext().getCacheDir(), "saved" + saved.size() + ".jpg"));
    return ContentUris.withAppendedId(uri, saved.size() - 1);
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    // The id indexes saved, so an id that was never inserted throws IndexOutOfBoundsException. A
    // write mode such as w includes create, so the file is made on first open.
    return ParcelFileDescriptor.open(saved.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
  }

  @Override
  public String getType(Uri uri) {
    return "image/jpeg";
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    // Reports one row changed but stores nothing.
    return 1;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    // Removes nothing and reports no rows deleted.
    return 0;
  }
}
