package mos.core.lib.base.log.tags;

/**
 * Log tags of the app.
 */
public final class LogTags {

    public static final String TAG = "mosru";

    private LogTags() {
    }
}
