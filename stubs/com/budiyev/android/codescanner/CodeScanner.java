// Stand-in for the code-scanner library (com.budiyev.android:code-scanner, not served): a camera
// device with a QR decoder. There is no camera here: the scanner keeps its settings and callbacks,
// and decodes what its view is shown (CodeScannerView.show), a picture of a code, with ZXing.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;

import java.util.List;

public final class CodeScanner {
    private final CodeScannerView view;
    private List<BarcodeFormat> formats;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private ScanMode scanMode = ScanMode.SINGLE;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
        view.attach(this);
    }

    public void setCamera(int cameraId) {
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setAutoFocusMode(AutoFocusMode mode) {
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public void setAutoFocusEnabled(boolean enabled) {
    }

    public void setFlashEnabled(boolean enabled) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        this.errorCallback = callback;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void stopPreview() {
        previewActive = false;
    }

    /** A frame reached the view: decoded while the preview runs; SINGLE mode stops after a code. */
    void onFrame(android.graphics.Bitmap frame) {
        if (!previewActive) return;
        try {
            com.google.zxing.Result result = FrameDecoder.decode(frame, formats);
            if (result == null) return;
            if (scanMode == ScanMode.SINGLE) previewActive = false;
            if (decodeCallback != null) decodeCallback.onDecoded(result);
        } catch (RuntimeException e) {
            if (errorCallback != null) errorCallback.onError(e);
        }
    }
}
