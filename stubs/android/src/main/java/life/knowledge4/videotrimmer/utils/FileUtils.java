/* Stands in for k4l-video-trimmer's life.knowledge4.videotrimmer.utils.FileUtils: the file path behind a file:// or content:// URI. */
package life.knowledge4.videotrimmer.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FileUtils {
  public static String getPath(Context context, Uri uri) {
    if (uri == null) {
      return null;
    }
    if ("file".equalsIgnoreCase(uri.getScheme())) {
      return uri.getPath();
    }
    if (!"content".equalsIgnoreCase(uri.getScheme())) {
      return null;
    }
    if (DocumentsContract.isDocumentUri(context, uri)) {
      String docId = DocumentsContract.getDocumentId(uri);
      String[] split = docId.split(":", 2);
      switch (uri.getAuthority()) {
        case "com.android.externalstorage.documents":
          return "primary".equalsIgnoreCase(split[0]) && split.length > 1
              ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
        case "com.android.providers.downloads.documents":
          if (docId.startsWith("raw:")) {
            return docId.substring(4);
          }
          return docId.matches("\\d+") ? dataColumn(context, ContentUris.withAppendedId(
              Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null)
              : dataColumn(context, uri, null, null);
        case "com.android.providers.media.documents":
          Uri content = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
              : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
              : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
          return content == null || split.length < 2 ? null
              : dataColumn(context, content, "_id=?", new String[] {split[1]});
        default:
          return null;
      }
    }
    return dataColumn(context, uri, null, null);
  }

  private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
    String column = MediaStore.MediaColumns.DATA;
    try (Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, selection, args, null)) {
      if (cursor != null && cursor.moveToFirst()) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
      }
    } catch (RuntimeException e) {
      return null;
    }
    return null;
  }
}
