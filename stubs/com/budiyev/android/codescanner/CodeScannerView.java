// Stand-in for the code-scanner library's preview view (see CodeScanner): show(frame) puts a
// picture in front of the missing camera.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class CodeScannerView extends FrameLayout {
    private CodeScanner scanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void attach(CodeScanner scanner) {
        this.scanner = scanner;
    }

    public void show(Bitmap frame) {
        if (scanner != null) scanner.onFrame(frame);
    }
}
