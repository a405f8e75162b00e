// Stand-in for Realm (served, but its native library cannot load on a JVM): the entry point of a
// small in-memory replacement. init keeps the application context.
package io.realm;

import android.content.Context;

public class Realm {
    private static Context applicationContext;

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    static Context getApplicationContext() {
        return applicationContext;
    }
}
