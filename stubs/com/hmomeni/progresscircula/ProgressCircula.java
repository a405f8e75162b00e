// Stand-in for ProgressCircula (com.hmomeni.progresscircula, a JitPack library, not served): a
// progress ring shown as a horizontal platform ProgressBar. Only the members the app calls.
package com.hmomeni.progresscircula;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressCircula extends ProgressBar {

    public ProgressCircula(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /**
     * Starts a new run of the ring from zero (the name its callers use).
     */
    public void c() {
        setIndeterminate(false);
        setProgress(0);
    }
}
