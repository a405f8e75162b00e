// Stand-in for the code-scanner library (see CodeScanner).
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Throwable error);
}
