/* Stands in for the system's media provider (MediaStore), which MediaStore.Images.Media.insertImage writes to. */
package com.ralvevex.app7018.standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class StandInMediaStore extends ContentProvider {

  /**
   * Starts at 0, so the first insert gets id 1.
   */
  private final AtomicLong ids = new AtomicLong();

  /**
   * Registers the provider under MediaStore's authority, so content resolver calls for media URIs
   * reach it.
   */
  public static void install() {
    ProviderInfo info = new ProviderInfo();
    info.authority = MediaStore.AUTHORITY;
    Robolectric.buildContentProvider(StandInMediaStore.class).create(info);
  }

  @Override public boolean onCreate() { return true; }

  @Override public Uri insert(Uri uri, ContentValues values) {
    // Appends the next id to the table URI, so the first insert returns that URI plus "/1".
    Uri item = ContentUris.withAppendedId(uri, ids.incrementAndGet());
    // The first insert's file is "media-1" in the cache directory.
    File file = new File(getContext().getCacheDir(), "media-" + item.getLastPathSegment());
    // After this, opening an output stream on the returned URI writes to that file, and each
    // opening starts a new FileOutputStream on it.
    Shadows.shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
      try {
        return new FileOutputStream(file);
      } catch (FileNotFoundException e) {
        throw new IllegalStateException(e);
      }
    });
    return item;
  }

  /**
   * Each update reports one changed row and stores nothing.
   */
  @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 1; }

  @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }

  /**
   * Every URI reports the JPEG type.
   */
  @Override public String getType(Uri uri) { return "image/jpeg"; }

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
}
