// Stand-in for the Yandex runtime (not served; native): one process only.
package com.yandex.runtime;

import android.content.Context;

public class Runtime {
    public static boolean isMainProcess(Context context) {
        return true;
    }
}
