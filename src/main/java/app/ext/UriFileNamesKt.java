/*
 * Derives a file name for a Uri. For content URIs it asks the content resolver for the display
 * name; for other schemes, or when that lookup gives nothing, it takes the text after the last '/'
 * of the path. getFileName passes that name through TextLinksKt.getFileExtension and returns the
 * result.
 */
package app.ext;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UriFileNamesKt {
    public static final String getFileName(Uri receiver, Context context) {
        String displayName = resolveDisplayName(receiver, context);
        // Null when neither the resolver nor the path yields a name.
        if(displayName == null) {
            return null;
        }
        return TextLinksKt.getFileExtension(displayName);
    }

    /**
     * Display name from the content resolver, otherwise the part of the path after the last '/'.
     */
    public static final String resolveDisplayName(Uri receiver, Context context) {
        String displayName;
        // Only the "content" scheme is queried; "file" and every other scheme go straight to the
        // path fallback.
        if(Intrinsics.areEqual(receiver.getScheme(), "content")) {
            Cursor cursor = context.getContentResolver().query(receiver, null, null, null, null);
            if(cursor != null) {
                try {
                    // Only the first row is read; an empty cursor leaves the display name null.
                    if(cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                    else {
                        displayName = null;
                    }
                } catch (Throwable e) {
                    if(cursor != null) {
                        cursor.close();
                    }
                    throw e;
                }
            }
            else {
                displayName = null;
            }
            if(cursor != null) {
                cursor.close();
            }
        }
        else {
            displayName = null;
        }
        // A null display name, from a missing row or a null column value, falls through to the
        // path.
        if(displayName != null) {
            return displayName;
        }
        String path = receiver.getPath();
        Integer slashIndex = null;
        if(path != null) {
            slashIndex = StringsKt.lastIndexOf(path, '/', StringsKt.getLastIndex(path), false);
        }
        // A null path returns null, and a path without '/' is returned whole. "/docs/report.pdf"
        // gives "report.pdf", while a path ending in '/' gives an empty string.
        if(slashIndex == null || slashIndex.intValue() == -1) {
            return path;
        }
        if(path == null) {
            path = null;
        }
        else {
            path = path.substring(slashIndex.intValue() + 1);
        }
        return path;
    }
}
