package app.ext;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UriFileNamesKt {
    /**
     * Returns null when no name is found; otherwise the name is passed to getFileExtension.
     */
    public static final String getFileName(Uri receiver, Context context) {
        String resolveDisplayName = resolveDisplayName(receiver, context);
        if(resolveDisplayName == null) {
            return null;
        }
        return TextLinksKt.getFileExtension(resolveDisplayName);
    }

    /**
     * Display name from the content resolver, otherwise the part of the path after the last '/'.
     */
    public static final String resolveDisplayName(Uri receiver, Context context) {
        String str;
        // Only content URIs are queried. Other schemes go straight to the path fallback.
        if(Intrinsics.areEqual(receiver.getScheme(), "content")) {
            Cursor query = context.getContentResolver().query(receiver, null, null, null, null);
            if(query != null) {
                try {
                    if(query.moveToFirst()) {
                        str = query.getString(query.getColumnIndex("_display_name"));
                    }
                    else {
                        str = null;
                    }
                } catch (Throwable e) {
                    // The cursor is closed before rethrowing, so a failed read does not leave it
                    // open.
                    if(query != null) {
                        query.close();
                    }
                    throw e;
                }
            }
            else {
                str = null;
            }
            if(query != null) {
                query.close();
            }
        }
        else {
            str = null;
        }
        // A null display name from the resolver also falls through to the path.
        if(str != null) {
            return str;
        }
        String path = receiver.getPath();
        Integer num = null;
        if(path != null) {
            num = StringsKt.lastIndexOf(path, '/', StringsKt.getLastIndex(path), false);
        }
        // A path with no '/' is returned whole, and a null path returns null.
        if(num == null || num.intValue() == -1) {
            return path;
        }
        if(path == null) {
            path = null;
        }
        else {
            // Example: "/docs/report.pdf" gives "report.pdf". A path ending in '/' gives "".
            path = path.substring(num.intValue() + 1);
        }
        return path;
    }
}
