/*
 * Resolves the Uris that pickers return into file paths, deletes a file or a whole folder tree,
 * and takes the extension off a name. getPath reads file: Uris directly. For content: Uris it
 * reads the MediaStore DATA column, either by mapping a document id to a media table or by
 * querying the Uri itself. Any Uri that cannot be resolved gives "" and not null, so callers only
 * need a length check.
 */
package melvovia.edotor.allin.one.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public class CommonMethods {

    /**
     * The file path behind a file: or MediaStore Uri, or "" when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        // A file: Uri already holds the path, with escapes decoded, so no query is made.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return "";
        }
        // A document id looks like "video:42": the prefix picks the external MediaStore table and
        // the part after the last ':' becomes the _id argument, so "video:42" queries the video
        // table with _id=42. Any other prefix gives "".
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return "";
            }
            return getDataColumn(context, contentUri, "_id=?", new String[]{split[split.length - 1]});
        }
        // Other content Uris are queried as they are; a provider without a DATA column makes
        // getColumnIndex return -1, which leads to "".
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources accepts a null resource and skips close, so a null cursor just falls
        // through to the "" return.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            int column = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            if (column >= 0 && cursor.moveToFirst()) {
                String path = cursor.getString(column);
                return path == null ? "" : path;
            }
        }
        return "";
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        // listFiles is null for a plain file or an unreadable folder, which ends the recursion;
        // children are removed first because File.delete fails on a folder that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * The extension without the dot, or "" when the name has none.
     */
    public static String getFileExt(String fileName) {
        // Only the last dot counts, so "clip.v1.mp4" gives "mp4", and a name ending in '.' gives
        // "".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
